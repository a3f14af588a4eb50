/**
 * Stand-in for a loaded Pangolin full-screen video: showing plays its whole life at once
 * (onAdShow, onVideoComplete, onAdClose) on the interaction listener, if one is set.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the activity, while the real SDK opens its video screen from it.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onVideoComplete();
        l.onAdClose();
    }
}
