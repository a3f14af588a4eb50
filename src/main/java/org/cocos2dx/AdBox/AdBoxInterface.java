/*
 * Connects the game's JavaScript layer to a native ad SDK for rewarded video, interstitial and
 * banner ads, with all state held in static fields or on one private instance. The host first
 * calls onApplicationCreate and then initAdBoxInterface with the Cocos2dx activity, which builds
 * the SDK config from string resources. JavaScript sends JSON commands through JSCallFunction,
 * which runs jsCall on the UI thread. The "initAdBox" command starts the SDK, and on success the
 * three ad objects are created with their listeners. Each forwarded listener event goes back as a
 * JSON command, Base64-encoded and evaluated as a call to app.ADInterface.acceptanceMessage on the
 * GL thread.
 */
package org.cocos2dx.AdBox;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.tuyooads.TYAdSdk;
import com.ads.tuyooads.channel.banner.BannerView;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.channel.interstitial.InterstitialAd;
import com.ads.tuyooads.channel.reward.RewardedVideo;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.utils.SDKLog;

import java.util.Map;

import org.cocos2d.cygly.R;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.sdk.JsonWrapper;
import org.cocos2dx.sdk.SDKManager;
import org.cocos2dx.sdk.SDKResponseCallback;
import org.cocos2dx.util.Log;

public class AdBoxInterface {
    /**
     * Set by initAdBoxInterface and also cast to Cocos2dxActivity by onCallJSFunction and
     * JSCallFunction to post work, so the context passed in must be a Cocos2dxActivity.
     */
    private static Context context_;
    private static AdBoxInterface instance = new AdBoxInterface();
    private static Application application;
    private static Activity activity;
    private static SdkConfig sdkConfig;
    /**
     * These default unit ids stay in use only when initAdBoxInterface2 does not build the config;
     * otherwise the string resources replace them.
     */
    private static String rewardedVideoId = "rewardedVideo:012";
    private static String interstitialId = "interstitial:011";
    private static String bannerId = "banner:012";
    /**
     * Every listener callback shares this one wrapper. Each sets the command and reads the JSON
     * string at once, and only that string is captured by the task that onCallJSFunction posts.
     */
    private static JsonWrapper jsonWrapper = new JsonWrapper();

    /**
     * Because the constructor is private, the static instance is the only one, so the instance
     * fields below act as shared global state alongside the static fields.
     */
    private AdBoxInterface() {}

    public static AdBoxInterface getInstance() {
        return instance;
    }

    /**
     * The cast to Activity means a context that is not an Activity fails here with
     * ClassCastException.
     */
    public  void initAdBoxInterface(Context context) {
        SDKLog.i("AdBoxInterface  initAdBoxInterface");
        context_ = context;
        activity = (Activity) context_;
        initAdBoxInterface2();
    }

    public  void initAdBoxInterface2() {
        SDKLog.i("AdBoxInterface  initAdBoxInterface2");
        // Only onApplicationCreate sets application, so it must run first. If it has not,
        // sdkConfig stays null and the default unit ids remain.
        if (application != null && activity != null) {
            // Every SDK setting comes from the app's string resources, read through the activity.
            sdkConfig = new SdkConfig.Builder()
                    .withAdid(activity.getString(R.string.Adid))
                    .withAdboxServerUrl(activity.getString(R.string.AdboxServerUr))
                    .withClientId(activity.getString(R.string.ty_clientId))
                    .withCloudId(activity.getString(R.string.ty_cloudId))
                    .withBiServerUrl(activity.getString(R.string.biLogServer))
                    .withDebug(true)
                    .build();
            rewardedVideoId = activity.getString(R.string.rewardedVideoId);
            interstitialId = activity.getString(R.string.interstitialId);
            bannerId = activity.getString(R.string.bannerId);
        }
  }

    /**
     * Needs context_ and sdkConfig from initAdBoxInterface. The ad objects are built only in the
     * success callback, so load and show commands work only after initialization has succeeded.
     */
    public static void  initAdBox() {
        SDKLog.i("AdBoxInterface  initAdBox");
        TYAdSdk.getInstance().init(context_, sdkConfig, new InitListener() {
            @Override
            public void onInitializationSuccess() {
                SDKLog.i("", "========>>>> onInitializationSuccess");
                //初始化成功后开始获取广告
                getInstance().setInterstitialAd(activity);
                getInstance().setRewardedVideoAd(activity);
                getInstance().setBannerViewAd(activity);
                // The success notice is sent only after the three ad objects exist, so JavaScript
                // can issue load commands as soon as it receives initAdBoxSuc.
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.initAdBoxSuc);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onInitializationFailed() {
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.initAdBoxFail);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("", "========>>>> onInitializationFailed");
            }
        });
    }

    InterstitialAd interstitialAd = null;

    /**
     * Each call creates a new InterstitialAd that replaces the earlier one. Only the loaded,
     * failed and closed events reach JavaScript; the shown and clicked events are only logged.
     */
    public void setInterstitialAd(Activity activity) {
        SDKLog.i("AdBoxInterface  setInterstitialAd");
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setADListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoaded() {
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onInterstitialLoaded);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onInterstitialLoaded");
            }

            @Override
            public void onInterstitialFailed(String msg, int code) {
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onInterstitialFailed);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onInterstitialFailed" + ":" + msg + "::" + code);
            }

            @Override
            public void onInterstitialShown() {
                super.onInterstitialShown();
                SDKLog.i("AdBoxInterface  onInterstitialShown");
            }

            @Override
            public void onInterstitialClicked() {
                super.onInterstitialClicked();
                SDKLog.i("AdBoxInterface  onInterstitialClicked");
            }

            @Override
            public void onInterstitialClosed() {
                super.onInterstitialClosed();
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onInterstitialClosed);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onInterstitialClosed");
            }
        });
    }

    /**
     * The unit id is set both on the ad object and in the load config. The outcome arrives later
     * through onInterstitialLoaded or onInterstitialFailed, which report it to JavaScript.
     */
    public void loadInterstitialAd() {

        Log.i("paramsCheck", interstitialId);
        Log.d("jsCall", "loadInterstitialAd88888888");
        //加载插屏广告
        interstitialAd.setUnitId(interstitialId);
        interstitialAd.loadAd(new AdConfig.Builder()
                .withUnitId(interstitialId)
                .build());
    }

    public void showInterstitialAd() {
        //展示广告
        interstitialAd.showAd();
    }

    //激励视频广告
    RewardedVideo rewardedVideo = null;

    /**
     * Of the seven callbacks, only load success, load failure, closed and completed are forwarded
     * to JavaScript. The string that comes with the completed event is logged but not passed on.
     */
    public void setRewardedVideoAd(Activity activity) {
        rewardedVideo = new RewardedVideo(activity);
        rewardedVideo.setADListener(new RewardedVideosListener() {
            @Override
            public void onRewardedVideoLoadSuccess() {
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onRewardedVideoLoadSuccess);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onRewardedVideoLoadSuccess");
            }

            @Override
            public void onRewardedVideoLoadFailure(String s, int i) {
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onRewardedVideoLoadFailure);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onRewardedVideoLoadFailure" + ":" + s + "::" + i);
            }

            @Override
            public void onRewardedVideoStarted() {
                super.onRewardedVideoStarted();
                SDKLog.i("AdBoxInterface  onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoPlaybackError() {
                super.onRewardedVideoPlaybackError();
                SDKLog.i("AdBoxInterface  onRewardedVideoPlaybackError");
            }

            @Override
            public void onRewardedVideoClicked() {
                super.onRewardedVideoClicked();
                SDKLog.i("AdBoxInterface  onRewardedVideoClicked");
            }

            @Override
            public void onRewardedVideoClosed() {
                super.onRewardedVideoClosed();
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onRewardedVideoClosed);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onRewardedVideoClosed");
            }

            @Override
            public void onRewardedVideoCompleted(String s) {
                super.onRewardedVideoCompleted(s);
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onRewardedVideoCompleted);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onRewardedVideoCompleted" + s);
            }

        });
    }

    /**
     * withExtra hands the SDK the literal text "String" as extra data, and the same unit id goes
     * into both setUnitId and the load config.
     */
    public void loadRewardedVideoAd() {
        Log.i("paramsCheck", rewardedVideoId);
        //加载广告
        rewardedVideo.setUnitId(rewardedVideoId);
        rewardedVideo.loadAd(new AdConfig.Builder()
                .withUnitId(rewardedVideoId)
                .withExtra("String")
                .build());
    }

    public void showRewardedVideoAd() {
        //展示广告
        rewardedVideo.showAd();
    }

    /**
     * Computes dp * densityDpi / DENSITY_DEFAULT (160) in integer arithmetic, so the result
     * truncates. For example, 50 dp at 480 dpi gives 150 px, and at 420 dpi 21000 / 160 gives 131.
     * It reads the static activity, so initAdBoxInterface must have run first.
     */
    private int getPixelsFromDp(int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (dp * displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
    }

    //Banner视图广告
    BannerView bannerView = null;
    // The banner view now on screen, which hideBannerViewAd takes off.
    View bannerAdView = null;

    String Adid = "";

    /**
     * The activity parameter hides the static field, so a loaded banner is added to whichever
     * activity is passed here; initAdBox passes the static one.
     */
    public void setBannerViewAd(Activity activity) {
        //设置banner ad
        SDKLog.i("AdBoxInterface  setBannerViewAd");
        bannerView = new BannerView(activity);
        //设置监听
        bannerView.setADListener(new BannerListener() {
            @Override
            public void onBannerLoaded(View view) {
                SDKLog.i("AdBoxInterface  onBannerLoaded");
                // The banner is a full-width strip 50 dp high, pinned to the bottom centre above
                // the existing content. A banner already on screen is taken off first, so a second
                // load or a refresh does not stack views or add a view that has a parent.
                hideBannerViewAd();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelsFromDp(50));
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // addContentView places the view over the existing content inside the window's
                // content FrameLayout, which is why FrameLayout.LayoutParams is used.
                activity.addContentView(view, params);
                // Stored only after the view is attached, so the next onBannerLoaded or a hide
                // command can detach exactly this view.
                bannerAdView = view;
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onBannerLoaded);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBannerFailed(String errorMsg, int errorCode) {
                try {
                    jsonWrapper.setCmd(SDKResponseCallback.SDKResponseType.onBannerFailed);
                    onCallJSFunction(jsonWrapper.getJsonStr());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SDKLog.i("AdBoxInterface  onBannerFailed" + errorMsg + ";" + errorCode);
            }
        });
    }

    /**
     * Loading shows nothing by itself; the banner appears only when onBannerLoaded adds the view
     * the SDK returns.
     */
    public void loadBannerViewAd() {
        SDKLog.i("AdBoxInterface  loadBannerViewAd");
        //加载广告
        bannerView.setUnitId(bannerId);
        bannerView.loadAd(new AdConfig.Builder()
                .withUnitId(bannerId)
                .build());
    }

    /**
     * Does nothing when no banner is attached. Clearing the field after removal makes a repeated
     * call a no-op.
     */
    public void hideBannerViewAd() {
        if (bannerAdView != null) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            bannerAdView = null;
        }
    }

    /**
     * Called from SDK listener callbacks. The JSON is Base64-encoded inside the posted task before
     * it is placed in the quoted JS argument. Posting with runOnGLThread makes evaluation run on
     * the engine's GL thread and not on the caller's thread.
     */
    private static void onCallJSFunction(String jsonStr) {
        ((Cocos2dxActivity) context_).runOnGLThread(
                new Runnable() {
                    public void run() {
                        onADsdkCallJSFunction(org.cocos2dx.util.StringUtil.base64String(jsonStr.getBytes()));
                    }
                }
        );
    }

    /**
     * Builds the statement app.ADInterface.acceptanceMessage("<base64>"); and evaluates it, so the
     * JavaScript side receives Base64 text, not the raw JSON.
     */
    private static void onADsdkCallJSFunction(String jsonStr){
        StringBuffer buffer = new StringBuffer();
        buffer.append("app.ADInterface.acceptanceMessage(\"");
        buffer.append(jsonStr);
        buffer.append("\");");
        String data = buffer.toString() ;
        Log.d("AdBoxInterface onADsdkCallJSFunction001",data);
        Cocos2dxJavascriptJavaBridge.evalString(data);
        Log.d("AdBoxInterface onADsdkCallJSFunction002",data);
    }

    /**
     * This is the entry point for JavaScript commands. Dispatch moves to the UI thread, where ad
     * show calls and banner view removal then run.
     */
    public static void JSCallFunction(String dataStr) {

        ((Cocos2dxActivity) context_).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jsCall(dataStr);
            }
        });
    }

    /**
     * Parses the JSON into a map and switches on its "cmd" value. An empty map is logged and
     * ignored, and an unknown command matches no case and has no effect. Commands carry no other
     * parameters: unit ids come from the fields set during initialization.
     */
    public static void jsCall(String callbackStr) {
        Log.d("AdBoxInterface jsCall callbackStr::", callbackStr);
        Map dataMap = SDKManager.jsonToHaskMap(callbackStr);

        if (dataMap.isEmpty()) {
            Log.e("AdBoxInterface", "callJavaFunction-dataStr:NULL");
            return;
        }
        String cmd = dataMap.get("cmd").toString();
        Log.d("AdBoxInterface jsCall cmd::", cmd);
        switch (cmd) {
            case "initAdBox":
                getInstance();
                initAdBox();
                break;
            case "loadRewardedVideoAd":
                getInstance().loadRewardedVideoAd();
                break;
            case "showRewardedVideo":
                getInstance().showRewardedVideoAd();
                break;
            case "loadInterstitialAd":
                getInstance().loadInterstitialAd();
                break;
            case "showInterstitialAd":
                getInstance().showInterstitialAd();
                break;
            case "loadBannerViewAd":
                getInstance().loadBannerViewAd();
                break;
            case "hideBannerViewAd":
                getInstance().hideBannerViewAd();
                break;
        }
    }

    /**
     * Must run before initAdBoxInterface, because initAdBoxInterface2 builds the SDK config only
     * once the static application field is set, here through this.
     */
    public void onApplicationCreate(Application application) {
        TYAdSdk.getInstance().onApplicationCreate(application);
        this.application = application;
    }

    /**
     * Only forwards to the SDK and does not store application, so onApplicationCreate is still
     * required.
     */
    public void onAttachBaseContext(Context base, Application application) {
        TYAdSdk.getInstance().onAttachBaseContext(base, application);
    }

    /**
     * From here down, the activity lifecycle hooks have empty bodies and pass nothing on to the
     * SDK.
     */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

}
