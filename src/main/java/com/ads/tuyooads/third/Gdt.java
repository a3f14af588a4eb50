/*
 * Adapts the com.qq.e ad library to this SDK's listeners for banner, interstitial, rewarded video
 * and splash ads. onActivityCreate stores the activity that the permission check and the splash
 * load use, and initSdk stores the appId that the banner, interstitial and rewarded loads pass to
 * the library. Each load method builds a new library object, keeps it in a field and maps its
 * callbacks onto the matching listener. Show methods act on the most recently loaded object. Two
 * families sit side by side: BannerView and InterstitialAD, and the unified Two variants.
 */
package com.ads.tuyooads.third;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.FrameLayout;

import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.listener.SplashListener;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;
import com.ads.tuyooads.utils.SDKLog;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class Gdt {

    /**
     * Set by onActivityCreate; initSdk on API 23 and above, and loadSplash, read it.
     */
    private Activity mActivity;

    /**
     * Set by initSdk; banner, interstitial and rewarded loads made before that pass null as the
     * app id.
     */
    private String appId;

    /**
     * Each of these holds only the object from the latest call of its load method.
     */
    private BannerView bannerView;
    private InterstitialAD interstitialAD;
    private RewardVideoAD rewardVideoAD;

    private UnifiedBannerView unifiedBannerView;
    private UnifiedInterstitialAD unifiedInterstitialAD;

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reports success right after storing the app id; any permission request is asynchronous and
     * its outcome does not change the result.
     */
    public void initSdk(ProviderConfig config, ThirdSDKManger.HInitListener initListener) {
        try {

            // Runtime permissions exist from API 23 (M); below that the manifest grants them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();
            }
            appId = config.getAppId();
            initListener.onInitializationSuccess(TuYooChannel.GUANGDIANTONG);
        } catch (Exception e) {
            initListener.onInitializationFailed(-1, e.toString(), TuYooChannel.GUANGDIANTONG);
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces bannerView. Callbacks read a local, so onADReceiv hands over the view
     * that its own call created.
     */
    public void loadBanner(final Activity activity, final AdConfig config, String posId, final BannerListener listener) {
        final BannerView view = new BannerView(activity, ADSize.BANNER, appId, posId);
        bannerView = view;
        // The refresh value 30 goes to the library before loading starts.
        bannerView.setRefresh(30);
        bannerView.setADListener(new BannerADListener() {
            @Override
            public void onNoAD(AdError e) {
                // A failure passes the library's message and code through unchanged.
                listener.onBannerFailed(e.getErrorMsg(), e.getErrorCode());

                SDKLog.i("guangdiantong banner onNoAD :" + e.getErrorMsg());
            }

            @Override
            public void onADReceiv() {
                listener.onBannerLoaded(view);
                SDKLog.i("guangdiantong banner onADReceiv");
            }

            // Exposure, close, leave-application and overlay events are only logged; the listener
            // hears only of load, failure and click.
            @Override
            public void onADExposure() {
                SDKLog.i("guangdiantong banner onADExposure");
            }

            @Override
            public void onADClosed() {
                SDKLog.i("guangdiantong banner onADClosed");
            }

            @Override
            public void onADClicked() {
                listener.onBannerClicked();
                SDKLog.i("guangdiantong banner onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("guangdiantong banner onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                SDKLog.i("guangdiantong banner onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                SDKLog.i("guangdiantong banner onADCloseOverlay");
            }
        });

        // The listener is attached before this call, so it is in place before any load callback
        // can fire.
        bannerView.loadAD();
    }

    /**
     * Replaces interstitialAD, so interstitialShow acts on the ad from the latest call.
     */
    public void interstitialLoad(Activity activity, final AdConfig config, String posId, final InterstitialListener listener) {

        // Built with the app id stored by initSdk and the given position id.
        interstitialAD = new InterstitialAD(activity, appId, posId);

        interstitialAD.setADListener(new InterstitialADListener() {

            @Override
            public void onADReceive() {
                listener.onInterstitialLoaded();
                SDKLog.i("guangdiantong Interstitial onADReceive");
            }

            @Override
            public void onNoAD(AdError e) {

                listener.onInterstitialFailed(e.getErrorMsg(), e.getErrorCode());

                SDKLog.i("guangdiantong Interstitial onNoAD :" + e.getErrorMsg());

            }

            @Override
            public void onADOpened() {
                // The listener's shown event follows the library's opened event, not exposure,
                // which is only logged.
                listener.onInterstitialShown();
                SDKLog.i("guangdiantong Interstitial onADOpened");
            }

            @Override
            public void onADExposure() {
                SDKLog.i("guangdiantong Interstitial onADExposure");
            }

            @Override
            public void onADClicked() {
                listener.onInterstitialClicked();
                SDKLog.i("guangdiantong Interstitial onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("guangdiantong Interstitial onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                listener.onInterstitialClosed();
                SDKLog.i("guangdiantong Interstitial onADClosed");
            }
        });
        interstitialAD.loadAD();
    }

    /**
     * Unlike the banner and interstitial, the listener goes into the constructor here, and loadAD
     * then starts the request.
     */
    public void rewardedLoad(Activity activity, final AdConfig config, String posId, final RewardedVideosListener listener) {
        rewardVideoAD = new RewardVideoAD(activity, appId, posId, new RewardVideoADListener() {
            // onADLoad only logs; load success is reported later, in onVideoCached, once the video
            // is cached.
            @Override
            public void onADLoad() {
                SDKLog.i("guangdiantong reward onADLoad");
            }

            @Override
            public void onVideoCached() {

                listener.onRewardedVideoLoadSuccess();
                SDKLog.i("guangdiantong reward onVideoCached");
            }

            @Override
            public void onADShow() {
                listener.onRewardedVideoStarted();
                SDKLog.i("guangdiantong reward onADShow");
            }

            @Override
            public void onADExpose() {
                SDKLog.i("guangdiantong reward onADExpose");
            }

            // The library's reward event is only logged; the reward signal passed on is
            // onRewardedVideoCompleted.
            @Override
            public void onReward() {
                SDKLog.i("guangdiantong reward onReward");
            }

            @Override
            public void onADClick() {
                listener.onRewardedVideoClicked();
                SDKLog.i("guangdiantong reward onADClick");
            }

            @Override
            public void onVideoComplete() {

                // Completion hands over config.getExtra(), taken from the AdConfig given to this
                // load call.
                listener.onRewardedVideoCompleted(config.getExtra());
                SDKLog.i("guangdiantong reward onVideoComplete");
            }

            @Override
            public void onADClose() {
                listener.onRewardedVideoClosed();
                SDKLog.i("guangdiantong reward onADClose");
            }

            @Override
            public void onError(AdError e) {


                // Every library error is reported as a load failure, whenever it arrives.
                listener.onRewardedVideoLoadFailure(e.getErrorMsg(), e.getErrorCode());

                SDKLog.i("guangdiantong reward adError :" + e.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Shows the latest interstitial; does nothing when none was created.
     */
    public void interstitialShow() {
        if (interstitialAD != null) {
            interstitialAD.show();
        }
    }

    /**
     * Shows the latest rewarded video; does nothing when none was created.
     */
    public void rewardedShow() {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }

    /**
     * Destroys the unified banner and the unified interstitial when present.
     */
    public void onDestory() {
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }

        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects each of the three permissions not yet granted.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // An empty list sends no request; otherwise the activity receives the result in
        // onRequestPermissionsResult with request code 1024.
        if (lackedPermission.size() != 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            mActivity.requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Shows a splash ad in a new full-screen layer over the stored mActivity. The library object
     * is not kept, and the final 0 is passed straight to the SplashAD constructor.
     */
    public void loadSplash(Activity activity, final AdConfig config, final SplashListener myListener) {
        new SplashAD(mActivity, addRootView(mActivity), "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            @Override
            public void onADDismissed() {
                myListener.onAdDismiss();

            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad maps to onError with the library's message and code; the exposure and tick
                // events are ignored.
                myListener.onError(adError.getErrorMsg(), adError.getErrorCode());
            }

            @Override
            public void onADPresent() {
                myListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                myListener.onAdClick();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADTick(long l) {

            }
        }, 0);
    }

    /**
     * Adds a MATCH_PARENT FrameLayout on top of the activity's current content and returns it as
     * the splash container; each call adds one more layer.
     */
    private FrameLayout addRootView(Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        activity.addContentView(
                frameLayout, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        return frameLayout;
    }

    /**
     * Unified-banner counterpart of loadBanner, with the same callback mapping; onADReceive hands
     * over this call's view.
     */
    public void loadBannerTwo(Activity activity, AdConfig config, String posId, final BannerListener listener) {
        // Callbacks read view[0], which holds this call's view; a newer call replaces only the
        // unifiedBannerView field.
        final UnifiedBannerView[] view = new UnifiedBannerView[1];
        // An array slot is used because a final local cannot be read inside the anonymous listener
        // passed in its own initializer, while an array element can be filled after construction.
        unifiedBannerView = view[0] = new UnifiedBannerView(activity, appId, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError e) {

                listener.onBannerFailed(e.getErrorMsg(), e.getErrorCode());

                SDKLog.i("guangdiantong banner2.0 onNoAD :" + e.getErrorMsg());

            }

            @Override
            public void onADReceive() {

                // view[0] is set as soon as the constructor returns, before loadAD runs.
                listener.onBannerLoaded(view[0]);

                SDKLog.i("guangdiantong banner2.0 onADReceiv");

            }

            @Override
            public void onADExposure() {
                SDKLog.i("guangdiantong banner2.0 onADExposure");
            }

            @Override
            public void onADClosed() {
                SDKLog.i("guangdiantong banner2.0 onADClosed");
            }

            @Override
            public void onADClicked() {
                listener.onBannerClicked();
                SDKLog.i("guangdiantong banner2.0 onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("guangdiantong banner2.0 onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                SDKLog.i("guangdiantong banner2.0 onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                SDKLog.i("guangdiantong banner2.0 onADCloseOverlay");
            }
        });
        // Refresh is set and loading started on the field, which at this point holds the view just
        // created.
        unifiedBannerView.setRefresh(30);
        unifiedBannerView.loadAD();
    }

    /**
     * Unified counterpart of interstitialLoad: it replaces unifiedInterstitialAD with a new ad
     * whose listener goes into the constructor, then starts loading.
     */
    public void interstitialLoadTwo(Activity activity, AdConfig config, String posId, final InterstitialListener listener) {
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, appId, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                listener.onInterstitialLoaded();
                SDKLog.i("guangdiantong Interstitial2.0 onADReceive");
            }

            @Override
            public void onNoAD(AdError e) {

                listener.onInterstitialFailed(e.getErrorMsg(), e.getErrorCode());

                SDKLog.i("guangdiantong Interstitial2.0 onNoAD :" + e.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                listener.onInterstitialShown();
                SDKLog.i("guangdiantong Interstitial2.0 onADOpened");
            }

            @Override
            public void onADExposure() {
                SDKLog.i("guangdiantong Interstitial2.0 onADExposure");
            }

            @Override
            public void onADClicked() {
                listener.onInterstitialClicked();
                SDKLog.i("guangdiantong2.0 Interstitial onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                SDKLog.i("guangdiantong Interstitial2.0 onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                listener.onInterstitialClosed();
                SDKLog.i("guangdiantong Interstitial2.0 onADClosed");
            }
        });
        unifiedInterstitialAD.loadAD();
    }

    /**
     * Shows the latest unified interstitial; does nothing when none was created.
     */
    public void interstitialShowTwo() {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.show();
        }
    }
}
