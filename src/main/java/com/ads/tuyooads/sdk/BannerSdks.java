/*
 * Looks up an adapter by channel key and returns it typed as SdkBanner, or null if none has
 * registered.
 */
package com.ads.tuyooads.sdk;

/**
 * The adapters of AdSdks seen as SdkBanner, so one registration serves every ad type.
 */
public class BannerSdks {
    private static final BannerSdks ins = new BannerSdks();

    public static BannerSdks get() {
        return ins;
    }

    public SdkBanner getSDK(String channel) {
        return AdSdks.get().getSDK(channel);
    }
}
