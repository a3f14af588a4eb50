/**
 * Stand-in for the Pangolin SDK's ad loader. A load fills when TTAdSdk.init was given a non-empty
 * app id and the slot has a non-empty code id; otherwise the listener gets onError. All callbacks
 * come synchronously on the calling thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdNative {
    /** Error code for a load that cannot fill (no init, empty app id or empty code id). */
    static final int ERROR_NO_FILL = 20001;

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * This stub calls the listener before returning, while the real SDK loads over the network and
     * answers later, so calling code must not count on a result being there when a load call
     * returns.
     */
    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        String error = fillError(slot);
        if (error != null) {
            listener.onError(ERROR_NO_FILL, error);
            return;
        }
        listener.onBannerAdLoad(new TTBannerAd(context));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = fillError(slot);
        if (error != null) {
            listener.onError(ERROR_NO_FILL, error);
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String error = fillError(slot);
        if (error != null) {
            listener.onError(ERROR_NO_FILL, error);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
        listener.onRewardVideoCached();
    }

    /** Why a load with this slot cannot fill, or null when it fills. */
    private static String fillError(AdSlot slot) {
        TTAdConfig config = TTAdSdk.config();
        if (config == null) {
            return "TTAdSdk.init was not called";
        }
        if (isEmpty(config.appId)) {
            return "app id is empty";
        }
        if (slot == null || isEmpty(slot.codeId)) {
            return "code id is empty";
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
