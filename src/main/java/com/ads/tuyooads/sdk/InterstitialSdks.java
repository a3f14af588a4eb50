/*
 * Looks up an adapter by channel key and returns it typed as SdkInterstitial, or null when no
 * adapter has registered under that key.
 */
package com.ads.tuyooads.sdk;

/**
 * The adapters of AdSdks seen as SdkInterstitial, so one registration serves every ad type.
 */
public class InterstitialSdks {
    private static final InterstitialSdks ins = new InterstitialSdks();

    public static InterstitialSdks get() {
        return ins;
    }

    public SdkInterstitial getSDK(String channel) {
        return AdSdks.get().getSDK(channel);
    }
}
