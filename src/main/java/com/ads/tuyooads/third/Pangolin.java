/*
 * Wraps the TTAdSdk library for banner, full-screen and rewarded video ads; the full-screen ad is
 * offered to callers as an interstitial. init configures the library from a ProviderConfig and
 * reports the result to an HInitListener, tagged as TuYooChannel.CHUANSANJIA. Each load method
 * builds an AdSlot, asks a fresh TTAdNative for one ad and forwards the library's callbacks to the
 * caller's listener. Loaded full-screen and rewarded ads stay in fields until interstitialShow or
 * rewardedShow plays them. mActivity is shared by every method and is overwritten by
 * onActivityCreate and by each load call.
 */
package com.ads.tuyooads.third;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.tuyooads.R;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;
import com.ads.tuyooads.utils.SDKLog;
import com.ads.tuyooads.utils.Utils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class Pangolin {
    /**
     * Latest rewarded ad from rewardedLoad; each successful load replaces it, and rewardedShow
     * plays whatever is held here.
     */
    private TTRewardVideoAd rewardVideo;
    /**
     * Latest full-screen ad from interstitialLoad; each successful load replaces it, and
     * interstitialShow plays it.
     */
    private TTFullScreenVideoAd fullScreenVideo;
    /**
     * Latest banner from loadBanner, replaced on each successful load.
     */
    private TTBannerAd bannerAd;

    /**
     * Activity used to create the ad loaders, to read the app name and to show ads; set by
     * onActivityCreate and by each load method, and null until one of them runs.
     */
    private Activity mActivity;

    /**
     * Reads mActivity both as the init context and for the app name resource, so onActivityCreate
     * or a load call must have set it first. Success is reported as soon as TTAdSdk.init returns;
     * only a Resources.NotFoundException from the app name lookup becomes a failure callback.
     */
    public void init(ProviderConfig providerConfig, ThirdSDKManger.HInitListener listener) {
        try {
            TTAdSdk.init(mActivity,
                new TTAdConfig.Builder()
                    .appId(providerConfig.getAppId())
                    .useTextureView(true)
                    .appName(mActivity.getResources().getString(R.string.app_name))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(providerConfig.isDebug())
                    .directDownloadNetworkType(4, 5)
                    .supportMultiProcess(false)
                    .build());
            // Runs on the calling thread before init returns, so the caller's listener can fire
            // while initSdk is still on the stack.
            listener.onInitializationSuccess(TuYooChannel.CHUANSANJIA);
        } catch (Resources.NotFoundException e) {
            // The failure code is always -1 here; the message is the exception's text.
            listener.onInitializationFailed(-1, e.toString(), TuYooChannel.CHUANSANJIA);
            e.printStackTrace();
        }
    }

    /**
     * Only stores the activity; later init, load and show calls use it.
     */
    public void onActivityCreate(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Requests one banner sized from config. The listener gets the banner view on load and a click
     * callback later, or the library's error message and code.
     */
    public void loadBanner(final Activity activity, AdConfig config, String appCodeId, final BannerListener listener) {
        this.mActivity = activity;

        // The casts truncate, e.g. a configured width of 320.9 becomes 320.
        int buttonWidth = (int) config.getWidth();
        int buttonHight = (int) config.getHight();
        //未设置宽高时使用默认值
        if (buttonWidth <= 0) {
            // Width and height fall back independently: a config with width 0 and height 200
            // requests 690 x 200.
            buttonWidth = 690;
        }
        if (buttonHight <= 0) {
            buttonHight = 388;
        }

        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(appCodeId)
            .setImageAcceptedSize(buttonWidth, buttonHight)
            .setSupportDeepLink(true)
            .build();
        // A new TTAdNative is created for each request, from the activity just stored.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        ttAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                SDKLog.i("===>onError" + i + ";==>" + s);
                listener.onBannerFailed(s, i);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                bannerAd = ttBannerAd;
                SDKLog.i("========>onBannerAdLoad");
                // The listener receives the library's banner view before the interaction listener
                // is attached; nothing here adds the view to a layout.
                listener.onBannerLoaded(bannerAd.getBannerView());
                // Only clicks are forwarded; show events are ignored.
                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        listener.onBannerClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }
                });
            }
        });
    }

    /**
     * Loads one full-screen video ad and reports it through the InterstitialListener;
     * interstitialShow plays it later.
     */
    public void interstitialLoad(Activity activity, AdConfig config, String appCodeId, final InterstitialListener listener) {
        this.mActivity = activity;

        // Orientation value 2 is requested for HORIZONTAL and 1 for any other configured
        // orientation.
        int orientation = config.getOrientation().equals(AdConfig.Orientation.HORIZONTAL) ? 2 : 1;
        // The accepted image size is the screen width and height, each passed through Utils.dp2px.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(appCodeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(Utils.dp2px(activity, Utils.screenWidth(activity)), Utils.dp2px(activity, Utils.screenHight(activity)))
            .setOrientation(orientation)
            .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onInterstitialFailed(s, i);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The field is set before onInterstitialLoaded, so a show triggered from inside
                // that callback finds the ad.
                fullScreenVideo = ttFullScreenVideoAd;
                listener.onInterstitialLoaded();
                // Show, bar click and close map to shown, clicked and closed; completion and skip
                // are not reported.
                fullScreenVideo.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onInterstitialShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onInterstitialClicked();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onInterstitialClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Loads one rewarded video ad using the reward name, amount, user id and extra from config;
     * rewardedShow starts playback later.
     */
    public void rewardedLoad(Activity activity, final AdConfig config, String appCodeId, final RewardedVideosListener listener) {
        this.mActivity = activity;

        // Same orientation rule as interstitialLoad: 2 for HORIZONTAL, otherwise 1.
        int horizontal = config.getOrientation() == AdConfig.Orientation.HORIZONTAL ? 2 : 1;
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(appCodeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(Utils.dp2px(activity, Utils.screenWidth(activity)), Utils.dp2px(activity, Utils.screenHight(activity)))
            .setRewardName(config.getRewardName()) //奖励的名称
            .setRewardAmount(config.getRewardCount())  //奖励的数量
            .setUserID(config.getUserId())//用户id
            .setMediaExtra(config.getExtra()) //附加参数
            .setOrientation(horizontal)//期望视频的播放方向
            .build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                SDKLog.i("Pangolin reward onError code：" + i + "， msg：" + s);
                listener.onRewardedVideoLoadFailure(s, i);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stored before onRewardedVideoLoadSuccess, so the listener can call rewardedShow
                // from inside that callback.
                rewardVideo = ttRewardVideoAd;
                SDKLog.i("Pangolin reward onRewardVideoAdLoad");
                listener.onRewardedVideoLoadSuccess();
                rewardVideo.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        SDKLog.i("Pangolin reward onAdShow");
                        listener.onRewardedVideoStarted();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        SDKLog.i("Pangolin reward onAdVideoBarClick");
                        listener.onRewardedVideoClicked();
                    }

                    @Override
                    public void onAdClose() {
                        SDKLog.i("Pangolin reward onAdClose");
                        listener.onRewardedVideoClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        SDKLog.i("Pangolin reward onVideoComplete");
                        // Completion passes back the config's extra, the same value sent to the
                        // library as media extra, not anything the library returns.
                        listener.onRewardedVideoCompleted(config.getExtra());
                    }

                    @Override
                    public void onVideoError() {
                        SDKLog.i("Pangolin reward onVideoError");
                        listener.onRewardedVideoPlaybackError();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                SDKLog.i("Pangolin reward onRewardVideoCached");
            }
        });
    }

    /**
     * Plays the last loaded full-screen ad on mActivity. Does nothing if no ad has loaded yet or
     * no activity is known.
     */
    public void interstitialShow() {
        if (fullScreenVideo != null && mActivity != null) {
            fullScreenVideo.showFullScreenVideoAd(mActivity);
        }
    }

    /**
     * Same as interstitialShow for the rewarded ad: nothing happens until both an ad and an
     * activity are present.
     */
    public void rewardedShow() {
        if (rewardVideo != null && mActivity != null) {
            rewardVideo.showRewardVideoAd(mActivity);
        }
    }

    private FrameLayout addRootView(Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        activity.addContentView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }
}
