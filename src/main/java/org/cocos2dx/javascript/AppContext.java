/*
 * Application subclass that hands the app's lifecycle callbacks to the AloneSdk injector and, for
 * attach and create, to AdBoxInterface. Android calls attachBaseContext before onCreate, so both
 * SDKs see the base context before their create hooks run.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.tuyoo.alonesdk.AloneSdk;

import org.cocos2dx.AdBox.AdBoxInterface;

public class AppContext extends Application
{
    private static long curTimeStamp = 0;
    private static String TAG = "AppContext";
    private static int enterStatus = 0;
    private static boolean isLowMemory_ = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AloneSdk.getAppInjector().onCreate(this);
        AdBoxInterface.getInstance().onApplicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(context);
        // MultiDex is installed right after the base context is attached and before any SDK hook,
        // so classes kept in secondary dex files can be loaded when those hooks run.
        MultiDex.install(context);
        AloneSdk.getAppInjector().attachBaseContext(context, this);
        AdBoxInterface.getInstance().onAttachBaseContext(context, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AloneSdk.getAppInjector().onConfigurationChanged(newConfig);
    }
}
