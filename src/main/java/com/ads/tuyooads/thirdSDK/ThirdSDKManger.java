/*
 * Loads the ad-network adapters by reflection, passes application and activity lifecycle calls on
 * to them, and runs an init sequence that fetches the enabled providers from the ad server and
 * initializes each matching adapter. onAttachBaseContext must run first: it instantiates every
 * class named in mapSdks, and those adapters register themselves in AdSdks, which init later
 * queries by channel. init works on a background thread that blocks on initCountDownLatch twice,
 * first for the server response and then for every channel's callback. It then reports one overall
 * result to the InitListener.
 */
package com.ads.tuyooads.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ads.tuyooads.AdboxManager;
import com.ads.tuyooads.bi.ADBoxEventEnum;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.ProviderConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.listener.InitListener;
import com.ads.tuyooads.networks.EasyHttpManager;
import com.ads.tuyooads.queue.InitQueue;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.AdSdks;
import com.ads.tuyooads.sdk.SDK;
import com.ads.tuyooads.utils.SDKLog;
import com.tuyoo.component.network.exception.ApiException;
import com.tuyoo.component.network.response.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSDKManger {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ThirdSDKManger mInstance = new ThirdSDKManger();

    /**
     * Context from onAttachBaseContext; null before that call.
     */
    private Context mContext;

    /**
     * Every adapter created by reflection, in creation order; onApplicationCreate and
     * onActivityCreate are sent to all of them.
     */
    private List<SDK> sdks;
    /**
     * Maps a channel key to a simple class name in package com.ads.tuyooads.thirdSDK.
     */
    private HashMap<String, String> mapSdks;

    /**
     * Provider entries from the server response. Set to an empty array if the request failed or
     * the providers array could not be read.
     */
    private JSONArray providers;

    //初始化config
    private SdkConfig sdkConfig;

    //防止同步问题
    private CountDownLatch initCountDownLatch;
    //第三方渠道初始化成功标志
    private boolean hasSuccess;

    /**
     * The latch starts at 1, so the init thread waits for exactly one server answer.
     */
    private ThirdSDKManger() {
        sdks = new ArrayList<>();
        mapSdks = new HashMap<>();
        initCountDownLatch = new CountDownLatch(1);
        hasSuccess = false;

        initMap();
    }

    public static ThirdSDKManger getInstance() {
        return mInstance;
    }

    public void onAttachBaseContext(Context mContext, Application mApplication) {
        this.mContext = mContext;
        // MultiDex.install runs before any adapter class is loaded by name, so classes outside the
        // main dex can be found.
        MultiDex.install(this.mContext);

        // HashMap key order is unspecified, so adapters are created and attached in no fixed
        // order.
        Set<String> map = mapSdks.keySet();
        for (String aMap : map) {
            attach(this.mContext, aMap, mApplication);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    private void initMap() {
        mapSdks.put(TuYooChannel.BAIDU.getChannel(), "BdAdsSDK");
        mapSdks.put(TuYooChannel.GUANGDIANTONG.getChannel(), "GdtSDK");
        mapSdks.put(TuYooChannel.CHUANSANJIA.getChannel(), "PangolinSDK");
        mapSdks.put(TuYooChannel.ADMOB.getChannel(), "AdmobSDK");
        mapSdks.put(TuYooChannel.FACEBOOK.getChannel(), "AudNetSDK");
        mapSdks.put(TuYooChannel.IRONSOURCE.getChannel(), "ISourceSDK");
        mapSdks.put(TuYooChannel.OPPO.getChannel(), "OppoSDK");
        mapSdks.put(TuYooChannel.VIVO.getChannel(), "VivoSDK");
        mapSdks.put(TuYooChannel.HUAWEI.getChannel(), "HuaWeiSDK");
        mapSdks.put(TuYooChannel.APPLOVIN.getChannel(), "ApplovinSDK");
        mapSdks.put(TuYooChannel.UNITY.getChannel(), "UnitySDK");
        mapSdks.put(TuYooChannel.VUNGLE.getChannel(), "VungleSDK");
        mapSdks.put(TuYooChannel.UNION4399.getChannel(), "Union4399SDK");
        mapSdks.put(TuYooChannel.MYTARGET.getChannel(), "MyTargetSDK");
    }

    private void attach(Context mContext, String key, Application mApplication) {
        SDK sdk = createSdk(key);
        // A class that cannot be created yields null and the channel is skipped. Created adapters
        // receive the application first and then the context, the reverse of this method's
        // parameter order.
        if (sdk != null) {
            sdk.onAttachBaseContext(mApplication, mContext);
        }
    }

    /**
     * Reaches only adapters created in onAttachBaseContext; called before that, the list is empty
     * and nothing happens.
     */
    public void onApplicationCreate(Application application) {
        for (SDK sdk : sdks) {
            sdk.onApplicationCreate(application);
        }
    }

    /**
     * Builds the full class name from the map, e.g. the GUANGDIANTONG key gives
     * com.ads.tuyooads.thirdSDK.GdtSDK, and creates it with its no-argument constructor.
     * Reflection errors, such as a class absent from the build, are caught and logged, and the
     * result stays null.
     */
    private SDK createSdk(String type) {
        String name = mapSdks.get(type);
        SDK sdk = null;
        try {
            sdk = (SDK) Class.forName("com.ads.tuyooads.thirdSDK." + name).newInstance();
        } catch (Exception e) {
            SDKLog.i("attachBaseContext====>" + e);
        }

        // Only a successfully created instance is added to sdks.
        if (sdk != null) {
            sdks.add(sdk);
            SDKLog.i("create sdk ==>type:[" + type + "]\tname:[" + name + "]");
        } else {
            SDKLog.i("don't find sdk  ==>type:[" + type + "]\tname:[" + name + "]");
        }
        return sdk;
    }

    //生命周期回调接口
    public void onActivityCreate(Activity activity) {
        // Unlike the lifecycle methods below, this one goes to every created adapter rather than
        // only to ActivityLifes registrations.
        for (SDK sdk : sdks) {
            sdk.onActivityCreate(activity);
        }
    }

    /**
     * Start, resume, pause, stop and destroy reach only objects registered with ActivityLifes,
     * such as GdtSDK for destroy.
     */
    public void onActivityStart(Activity activity) {
        for (ActivityLife.onStart sdk : ActivityLifes.get().getStart()) {
            sdk.onActivityStart(activity);
        }
    }

    public void onActivityResume(Activity activity) {
        for (ActivityLife.onResume sdk : ActivityLifes.get().getResume()) {
            sdk.onActivityResume(activity);
        }
    }

    public void onActivityPause(Activity activity) {
        for (ActivityLife.onPause sdk : ActivityLifes.get().getPause()) {
            sdk.onActivityPause(activity);
        }
    }

    public void onActivityStop(Activity activity) {
        for (ActivityLife.onStop sdk : ActivityLifes.get().getStop()) {
            sdk.onActivityStop(activity);
        }
    }

    public void onActivityDestory(Activity activity) {
        for (ActivityLife.onDestory sdk : ActivityLifes.get().getDestory()) {
            sdk.onActivityDestory(activity);
        }
    }

    /**
     * 初始化
     */
    public void init(final SdkConfig config, final InitListener listener) {
        //config初始化埋点
        try {
            // A failure while building or posting this event is only printed and does not stop
            // init.
            JSONObject json = new JSONObject();
            json.put("adboxServer", config.getAdboxServerUrl());
            AdboxManager.postBIString(ADBoxEventEnum.ADBOX_EVENT_CONFIG_INIT, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be set up before the thread below calls requestInitConfig on EasyHttpManager.
        EasyHttpManager.newInstance().init(config.getAdboxServerUrl());

        //初始化config
        sdkConfig = config;

        // The fetch and channel initialization run on this new thread, so the InitListener
        // callbacks arrive here and not on the caller's thread.
        new Thread(new Runnable() {
            // Decremented by the channels' callbacks and by this thread, so it is atomic.
            private final AtomicInteger length = new AtomicInteger();

            @Override
            public void run() {
                //1.拉去可使用的渠道
                EasyHttpManager.newInstance().requestInitConfig(sdkConfig).excute(new SimpleResponse<String>() {
                    // Any JSON error in this callback, including a missing providers key, leaves
                    // providers empty, so no channel is initialized.
                    @Override
                    public void onSuccess(String response) {
                        SDKLog.i("ThirdSDKManager init success ==>" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            providers = json.getJSONArray("providers");
                            JSONObject json1 = new JSONObject();
                            json1.put("adboxServer", config.getAdboxServerUrl());
                            AdboxManager.postBIString(ADBoxEventEnum.ADBOX_EVENT_CONFIG_SUCCESS, json1);
                            initCountDownLatch.countDown();
                        } catch (JSONException e) {
                            providers = new JSONArray();
                            initCountDownLatch.countDown();
                            e.printStackTrace();
                        }
                    }

                    // On a request error the provider list is empty and the loop below does
                    // nothing.
                    @Override
                    public void onError(ApiException e) {
                        try {
                            providers = new JSONArray();
                            JSONObject json = new JSONObject();
                            json.put("adboxServer", config.getAdboxServerUrl());
                            AdboxManager.postBIString(ADBoxEventEnum.ADBOX_EVENT_CONFIG_FAIL, json);
                            SDKLog.i("=========> error msg11" + e.getMessage());
                            initCountDownLatch.countDown();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                // Any exception in the steps below, e.g. an entry without a params object, ends
                // init with onInitializationFailed at once, without waiting for channels already
                // started.
                try {
                    //阻塞,直到获取到配置文件
                    initCountDownLatch.await();
                    // A fresh latch, released by the last channel to answer, so the result waits
                    // for the channels' callbacks.
                    initCountDownLatch = new CountDownLatch(1);
                    // length starts at the number of provider entries, and each channel callback
                    // or skipped entry decrements it.
                    length.set(providers.length());
                    // Example: with three entries, one of them without an adapter, length starts
                    // at 3. The skip brings it to 2, and the two channel callbacks bring it to 1
                    // and then 0; the last callback releases the latch.
                    for (int i = 0; i < providers.length(); i++) {
                        // Each entry needs a provider string and a params object. appKey (at entry
                        // level) and appId (inside params) are optional and default to empty
                        // strings, e.g. an entry with appKey "k" and params {"appId": "a"} gives a
                        // ProviderConfig with appId "a" and appKey "k".
                        final String provider = providers.getJSONObject(i).getString("provider");
                        JSONObject params = providers.getJSONObject(i).getJSONObject("params");
                        String appKey = "";
                        String appId = "";
                        if (providers.getJSONObject(i).has("appKey")) {
                            appKey = providers.getJSONObject(i).getString("appKey");
                        }
                        if (params.has("appId")) {
                            appId = params.getString("appId");
                        }
                        AdboxManager adboxManager = AdboxManager.getInstance();
                        // AdboxManager maps the provider name to a TuYooChannel, and the channel
                        // key then finds the adapter registered in AdSdks during
                        // onAttachBaseContext.
                        TuYooChannel channel = adboxManager.getChannelByProvider(provider);
                        AdSdk sdk = channel == null ? null : AdSdks.get().getSDK(channel.getChannel());
                        // When the provider has no channel, or AdSdks has no adapter for it, the
                        // entry is skipped, counts as answered, and no event is posted.
                        if (sdk == null) {
                            length.decrementAndGet();
                        } else {
                            // The debug and test flags come from the SdkConfig passed to init and
                            // are the same for every channel.
                            final ProviderConfig pConfig = new ProviderConfig.Builder()
                                .withAppId(appId)
                                .withAppKey(appKey)
                                .withDebug(config.isDebug())
                                .withTest(config.getTest())
                                .build();
                            //初始化sdk
                            sdk.initSdk(pConfig, new HInitListener() {
                                // Callbacks may come on any thread, or even before initSdk
                                // returns, as Pangolin.init does. That is why the count is atomic
                                // and was set before the loop started.
                                @Override
                                public void onInitializationSuccess(TuYooChannel channel) {
                                    SDKLog.i("ThirSDKManager init listener success " + channel.getChannel());
                                    //将初始化成功的渠道存入队列
                                    InitQueue.getInstance().addInitSuccessChannel(channel);
                                    //渠道初始化成功埋点
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("channelAppId", pConfig.getAppId());
                                        json.put("provider", provider);
                                        AdboxManager.postBIString(ADBoxEventEnum.ADBOX_EVENT_ADS_INIT_SUCCESS, json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // One successful channel is enough for overall success, e.g.
                                    // one success and two failures still lead to
                                    // onInitializationSuccess.
                                    hasSuccess = true;
                                    //需等所有渠道都走完回调才可放行
                                    if (length.decrementAndGet() <= 0) {
                                        initCountDownLatch.countDown();
                                    }
                                }

                                // A failure only records and counts the channel; it never clears
                                // hasSuccess.
                                @Override
                                public void onInitializationFailed(int code, String msg, TuYooChannel channel) {
                                    //初始化失败的listener
                                    InitQueue.getInstance().addInitFailedChannel(channel);
                                    //渠道初始化失败埋点
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("channelAppId", pConfig.getAppId());
                                        json.put("provider", provider);
                                        AdboxManager.postBIString(ADBoxEventEnum.ADBOX_EVENT_ADS_INIT_FAIL, json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //需等所有渠道都走完回调才可放行
                                    if (length.decrementAndGet() <= 0) {
                                        initCountDownLatch.countDown();
                                    }
                                }
                            });

                            //渠道初始化埋点
                            try {
                                // Posted after initSdk returns, so for a channel that answers
                                // synchronously, its success or fail event is posted before this
                                // init event.
                                JSONObject json = new JSONObject();
                                json.put("channelAppId", pConfig.getAppId());
                                json.put("provider", provider);
                                AdboxManager.postBIString(ADBoxEventEnum.ADBOX_EVENT_ADS_INIT, json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //阻塞等待初始化成功
                    if (length.get() > 0) {
                        // Skipped when every entry was skipped or has already answered; otherwise
                        // it waits, with no timeout, for the last callback.
                        initCountDownLatch.await();
                    }

                    //返回第三方渠道初始化总体情况
                    if (hasSuccess) {
                        listener.onInitializationSuccess();
                    } else {
                        listener.onInitializationFailed();
                    }
                } catch (Exception e) {
                    listener.onInitializationFailed();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Per-channel init result that adapters report to. Each initSdk call should lead to exactly
     * one call of one of these methods, because each call lowers the count of channels still to
     * answer; an adapter that never calls back leaves init waiting.
     */
    public interface HInitListener {
        void onInitializationSuccess(TuYooChannel channel);

        void onInitializationFailed(int code, String msg, TuYooChannel channel);
    }
}
