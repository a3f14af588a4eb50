/*
 * Adapter that exposes a Gdt instance through the AdSdk interface and forwards each call to it.
 * Banner and interstitial calls go to Gdt's loadBannerTwo, interstitialLoadTwo and
 * interstitialShowTwo. onAttachBaseContext creates the Gdt object and registers this adapter with
 * AdSdks and ActivityLifes, so it must run before any other method here.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.third.Gdt;

public class GdtSDK extends AdSdk implements ActivityLife.onDestory {
    /**
     * Null until onAttachBaseContext runs; every delegating method dereferences it.
     */
    private Gdt gdt;

    @Override
    public void initSdk(ProviderConfig providerConfig, ThirdSDKManger.HInitListener listener) {
        gdt.initSdk(providerConfig, listener);
    }

    @Override
    public void loadBanner(Activity activity, AdConfig config, String appCodeId, BannerListener listener) {
        gdt.loadBannerTwo(activity, config, appCodeId, listener);
    }

    @Override
    public void interstitialLoad(Activity activity, AdConfig config, String appCodeId, InterstitialListener listener) {
        gdt.interstitialLoadTwo(activity, config, appCodeId, listener);
    }

    @Override
    public void interstitialShow() {
        gdt.interstitialShowTwo();
    }

    @Override
    public void rewardedLoad(Activity activity, AdConfig config, String appCodeId, RewardedVideosListener listener) {
        gdt.rewardedLoad(activity, config, appCodeId, listener);
    }

    @Override
    public void rewardedShow() {
        gdt.rewardedShow();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        gdt.onActivityCreate(activity);
    }

    @Override
    public void onAttachBaseContext(Application mApplication, Context mContext) {
        gdt = new Gdt();
        // Registering under the GUANGDIANTONG channel key lets ThirdSDKManger find this adapter
        // when the server lists that provider.
        AdSdks.get().regist(TuYooChannel.GUANGDIANTONG.getChannel(), this);
        // This registration is what lets ThirdSDKManger.onActivityDestory reach onActivityDestory
        // below.
        ActivityLifes.get().regist(this);
    }

    @Override
    public void onActivityDestory(Activity activity) {
        gdt.onDestory();
    }

}
