/**
 * Plain stand-in for the Cocos2d-x JS bridge (org.cocos2dx.lib): there is no JS VM, so the
 * script is only logged, showing what the game's JS would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public final class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    private Cocos2dxJavascriptJavaBridge() {
    }

    /**
     * Returns void, unlike Cocos2d-x's native evalString, which returns an int.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
