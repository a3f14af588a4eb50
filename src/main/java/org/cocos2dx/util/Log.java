/*
 * Passes each message straight to android.util.Log at info, debug or error level under the
 * caller's tag.
 */
package org.cocos2dx.util;

/**
 * The game's log, over android.util.Log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
