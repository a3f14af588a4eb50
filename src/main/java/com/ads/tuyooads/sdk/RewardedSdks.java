/*
 * Looks up an adapter by channel key and returns it typed as SdkRewarded, or null when no adapter
 * has registered under that key.
 */
package com.ads.tuyooads.sdk;

/**
 * The adapters of AdSdks seen as SdkRewarded, so one registration serves every ad type.
 */
public class RewardedSdks {
    private static final RewardedSdks ins = new RewardedSdks();

    public static RewardedSdks get() {
        return ins;
    }

    public SdkRewarded getSDK(String channel) {
        return AdSdks.get().getSDK(channel);
    }
}
