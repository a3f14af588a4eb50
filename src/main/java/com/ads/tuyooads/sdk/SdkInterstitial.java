/*
 * An adapter's interstitial calls: load into the given activity under the app's code id, then show
 * or hide the interstitial.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.InterstitialListener;

/**
 * 插屏广告能力
 */
public interface SdkInterstitial extends SDK {
    void interstitialLoad(Activity activity, AdConfig config, String appCodeId, InterstitialListener listener);

    void interstitialShow();

    void interstitialHide();
}
