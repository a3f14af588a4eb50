/**
 * Stand-in for a loaded Pangolin banner: its view is a red TextView reading "AD". Clicks never
 * happen here, so the interaction listener is only stored.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TTBannerAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final TextView view;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        view = new TextView(context);
        view.setBackgroundColor(0xFFE53935);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("AD");
    }

    public View getBannerView() {
        return view;
    }

    /**
     * This stub never calls the listener, not even onAdShow, which the real banner reports once it
     * is shown.
     */
    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
