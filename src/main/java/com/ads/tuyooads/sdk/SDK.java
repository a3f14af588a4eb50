/*
 * Lifecycle hooks that every adapter takes. SdkBanner, SdkInterstitial and SdkRewarded add their
 * per-type load, show and hide calls on top.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * One ad network adapter, as ThirdSDKManger creates it and hands it the app's lifecycle.
 */
public interface SDK {
    void onApplicationCreate(Application application);

    void onAttachBaseContext(Application application, Context context);

    void onActivityCreate(Activity activity);
}
