/**
 * Stand-in for the GDT ad SDK's splash (com.qq.e), for builds and runs without the real SDK: the
 * constructor fetches and shows at once, putting a blue full-size view in the container.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /**
     * On fill adds its view to the container, calls onADPresent and onADExposure, removes the
     * view, then calls onADDismissed; otherwise calls onNoAD. fetchDelay is ignored.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        AdError error = AdError.noFill(appId, posId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        View view = new View(container.getContext());
        view.setBackgroundColor(0xFF1E88E5);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        container.removeView(view);
        // This stub never calls onADTick and removes the view at once, while the real splash stays
        // up and counts down before it is dismissed.
        listener.onADDismissed();
    }
}
