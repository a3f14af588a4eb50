/**
 * Stand-in for the GDT ad SDK's rewarded video (com.qq.e), for builds and runs without the real
 * SDK: fills when both ids are non-empty; showAD() plays a whole rewarded view at once.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers at once: onADLoad then onVideoCached on fill, onError otherwise. */
    public void loadAD() {
        AdError error = AdError.noFill(appId, posId);
        loaded = error == null;
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onADLoad();
            listener.onVideoCached();
        }
    }

    /** Does nothing before a fill. */
    public void showAD() {
        if (!loaded) {
            return;
        }
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }
}
