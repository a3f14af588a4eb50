/**
 * Stand-in for the GDT ad SDK's unified banner view (com.qq.e), for builds and runs without the
 * real SDK: a blue "AD" box that fills when both ids are non-empty.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends TextView {

    private final String appId;
    private final String posId;
    private int refresh;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(0xFF1E88E5);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("AD");
    }

    /** Only stored. */
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    /** Answers at once: onADReceive on fill, onNoAD otherwise; nothing after destroy(). */
    public void loadAD() {
        if (listener == null) {
            return;
        }
        AdError error = AdError.noFill(appId, posId);
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceive();
        }
    }

    /** Removes the view from its parent, if any, and drops the listener. */
    public void destroy() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        listener = null;
    }
}
