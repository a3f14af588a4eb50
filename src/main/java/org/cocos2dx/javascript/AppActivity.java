/*
 * Cocos2d-x activity that wires the game's Java-to-JS bridges and the ad adapters. onCreate sets
 * up the response callback, JS bridge, logger and AdBox helpers with this activity, and only then
 * hands it to ThirdSDKManger. Every later lifecycle event is passed on after the framework's own
 * handling.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.ads.tuyooads.thirdSDK.ThirdSDKManger;

import org.cocos2dx.AdBox.AdBoxInterface;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.SDKResponseCallback;
import org.cocos2dx.util.JavaToJsBridge;

/**
 * The game's main activity, opened by EnterActivity. It hands itself to every part that calls
 * the JS or shows ads, and its lifecycle to the ad adapters.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKResponseCallback.init(this);
        JavaToJsBridge.getInstance().init(this);
        AppLoggerEvent.getInstance().init(this);
        AdBoxInterface.getInstance().initAdBoxInterface(this);
        ThirdSDKManger.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThirdSDKManger.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdSDKManger.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdSDKManger.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdSDKManger.getInstance().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // The adapters hear of destruction before super.onDestroy tears the activity down, while
        // its views still exist.
        ThirdSDKManger.getInstance().onActivityDestory(this);
        super.onDestroy();
    }
}
