/*
 * TYAdSdk.init passes this listener straight to ThirdSDKManger.init, which reports through it.
 */
package com.ads.tuyooads.listener;

/**
 * Overall result of TYAdSdk.init: success once at least one channel has initialised.
 */
public interface InitListener {
    void onInitializationSuccess();

    void onInitializationFailed();
}
