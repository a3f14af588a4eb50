/*
 * Abstract base for ad networks. It gives no-op defaults for the application lifecycle hooks, the
 * deprecated bannerShow and the three hide methods. initSdk and any other methods of the three
 * interfaces are left to subclasses.
 */
package com.ads.tuyooads.sdk;

import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;

/**
 * aip规约
 */
public abstract class AdSdk implements SdkBanner, SdkInterstitial, SdkRewarded {

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {
    }

    /**
     * 初始化，结果通过 initListener 回调
     */
    public abstract void initSdk(ProviderConfig config, ThirdSDKManger.HInitListener initListener);

    /**
     * 展示横屏广告
     */
    @Override
    @Deprecated
    public void bannerShow(BannerListener bannerListener) {
    }

    /**
     * 隐藏横屏广告
     */
    @Override
    public void bannerHide() {
    }

    /**
     * 隐藏插屏广告
     */
    @Override
    public void interstitialHide() {
    }

    /**
     * 隐藏激励视频广告
     */
    @Override
    public void rewardedHide() {
    }

    /**
     * 创建新的实例（多实例用）
     *
     * @return 新的sdk实例
     */
    public SDK newInstance() {
        // The base returns null, so a caller gets a new instance only from a subclass that
        // overrides this.
        return null;
    }
}
