/*
 * Routes the app's calls into the ad SDK: lifecycle callbacks go to ThirdSDKManger, the user id
 * goes to AdboxManager, and init goes to both in turn. There is one instance, built lazily by the
 * holder class the first time getInstance runs.
 */
package com.ads.tuyooads;

import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;

/**
 * Front door of the ad SDK: the app hands its lifecycle, init and user id through here.
 * AppLoggerEvent reaches getInstance and setUserId by reflection, so both stay public.
 */
public class TYAdSdk {

    /**
     * Holder idiom: the JVM builds ins once, on first access to this class, so no lock is needed.
     */
    private static final class CREATOR {
        private static final TYAdSdk ins = new TYAdSdk();
    }

    private TYAdSdk() {
    }

    public static TYAdSdk getInstance() {
        return CREATOR.ins;
    }

    public void onAttachBaseContext(Context context, Application application) {
        ThirdSDKManger.getInstance().onAttachBaseContext(context, application);
    }

    public void onApplicationCreate(Application application) {
        ThirdSDKManger.getInstance().onApplicationCreate(application);
    }

    /**
     * AdboxManager comes first: ThirdSDKManger posts its first BI event through it.
     */
    public void init(Context context, SdkConfig config, InitListener listener) {
        AdboxManager.getInstance().init(context, config);
        ThirdSDKManger.getInstance().init(config, listener);
    }

    public void setUserId(String userId) {
        AdboxManager.getInstance().setUserId(userId);
    }
}
