/**
 * Stand-in for the Pangolin ad SDK's entry point (com.bytedance.sdk.openadsdk), for builds and runs
 * without the real SDK: init only remembers the config, whose app id decides whether loads fill.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The config given to the last init, or null before init. */
    static TTAdConfig config() {
        return config;
    }
}
