/**
 * Stand-in for a loaded Pangolin rewarded video: showing plays its whole life at once (onAdShow,
 * onVideoComplete, onRewardVerify with the slot's reward, onAdClose) on the interaction listener,
 * if one is set.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int rewardAmount, String rewardName);
    }

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onVideoComplete();
        // This stub always reports the reward as verified, while the real SDK can report false
        // when its reward check fails.
        l.onRewardVerify(true, rewardAmount, rewardName);
        l.onAdClose();
    }
}
