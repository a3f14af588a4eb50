/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network):
 * its switchable log.
 */
package com.tuyoo.component.network.utils;

import android.util.Log;

public final class SDKLog {

    private static final String TAG = "TyNetwork";
    private static volatile boolean enabled;

    private SDKLog() {
    }

    public static void debug(boolean on) {
        enabled = on;
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }
}
