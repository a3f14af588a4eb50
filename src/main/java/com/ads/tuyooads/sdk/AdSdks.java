/*
 * Maps a channel key to its adapter in a ConcurrentHashMap, which BannerSdks, InterstitialSdks and
 * RewardedSdks all share.
 */
package com.ads.tuyooads.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the adapters by channel key; each adapter registers itself in
 * onAttachBaseContext, and a later registration for the same channel replaces the earlier one.
 */
public class AdSdks {
    private static final AdSdks ins = new AdSdks();

    private final Map<String, AdSdk> sdks = new ConcurrentHashMap<>();

    public static AdSdks get() {
        return ins;
    }

    public void regist(String channel, AdSdk sdk) {
        // A null channel or sdk throws NullPointerException, because ConcurrentHashMap accepts no
        // null keys or values.
        sdks.put(channel, sdk);
    }

    /**
     * Returns null when no adapter registered for the channel.
     */
    public AdSdk getSDK(String channel) {
        return sdks.get(channel);
    }
}
