/*
 * Logs at info or error level under the fixed tag TYAdSdk. Only the info call accepts a caller's
 * tag.
 */
package com.ads.tuyooads.utils;

import android.util.Log;

/**
 * The ad SDK's log, under its own tag unless a tag is given.
 */
public class SDKLog {
    private static final String TAG = "TYAdSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
