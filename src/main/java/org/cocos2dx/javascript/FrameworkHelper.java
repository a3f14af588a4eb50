/*
 * Evaluates a JS call in the Cocos engine with jsonStr placed, unescaped, between double quotes,
 * so the payload must contain no raw double quote.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FrameworkHelper {

    /**
     * Hands the SDK's encoded payload to the game's JS, as AdBoxInterface does for the ads.
     */
    public static void onSDKCallJSFunction(String jsonStr) {
        Cocos2dxJavascriptJavaBridge.evalString("app.SDKInterface.acceptanceMessage(\"" + jsonStr + "\");");
    }
}
