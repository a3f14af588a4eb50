/*
 * Adapter that exposes a Pangolin instance through the AdSdk interface. It forwards init, load,
 * show and activity-create calls to that instance and logs some of them. onAttachBaseContext
 * registers the adapter under the CHUANSANJIA channel so that ThirdSDKManger can look it up by
 * channel when the server lists that provider.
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
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.third.Pangolin;
import com.ads.tuyooads.utils.SDKLog;

public class PangolinSDK extends AdSdk {
    /**
     * Created together with the adapter, so unlike GdtSDK the delegate already exists before
     * onAttachBaseContext.
     */
    private Pangolin pangolin = new Pangolin();

    @Override
    public AdSdk newInstance() {
        // Each new instance carries its own Pangolin, with its own loaded ads and stored activity.
        return new PangolinSDK();
    }

    @Override
    public void loadBanner(Activity activity, AdConfig config, String appCodeId, BannerListener listener) {
        pangolin.loadBanner(activity, config, appCodeId, listener);
    }

    @Override
    public void interstitialLoad(Activity activity, AdConfig config, String appCodeId, InterstitialListener listener) {
        pangolin.interstitialLoad(activity, config, appCodeId, listener);
    }

    @Override
    public void interstitialShow() {
        SDKLog.i("===========>PangolinSDK interstitialShow:" + this.getClass().getSimpleName());
        pangolin.interstitialShow();
    }

    @Override
    public void rewardedLoad(Activity activity, AdConfig config, String appCodeId, RewardedVideosListener listener) {
        SDKLog.i("===========>PangolinSDK rewardedLoad:" + this.getClass().getSimpleName());
        pangolin.rewardedLoad(activity, config, appCodeId, listener);
    }

    @Override
    public void rewardedShow() {
        pangolin.rewardedShow();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Pangolin.init reads the activity stored by this call, so it has to run before initSdk.
        pangolin.onActivityCreate(activity);
    }

    @Override
    public void initSdk(ProviderConfig providerConfig, ThirdSDKManger.HInitListener listener) {
        SDKLog.i("===========> initSDK:" + this.getClass().getSimpleName());
        pangolin.init(providerConfig, listener);
    }

    @Override
    public void onAttachBaseContext(Application mApplication, Context mContext) {
        // The adapter can be found by channel key only after this registration.
        AdSdks.get().regist(TuYooChannel.CHUANSANJIA.getChannel(), this);
    }
}
