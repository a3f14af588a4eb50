/*
 * An adapter's banner calls: load into the given activity under the app's code id, then show or
 * hide the banner.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.BannerListener;

/**
 * 横幅广告能力
 */
public interface SdkBanner extends SDK {
    void loadBanner(Activity activity, AdConfig config, String appCodeId, BannerListener listener);

    void bannerShow(BannerListener bannerListener);

    void bannerHide();
}
