/*
 * Loads banner ads as a serial waterfall, one provider at a time. createAdView collects a banner
 * SDK for each channel that finished initialization. loadAd then posts the unit id to the load
 * endpoint on a background thread, and the returned providers array is used up one entry at a time
 * by loadAdBySerial. Each entry goes to its channel's SdkBanner together with a SerialHook; the
 * hook forwards success and clicks to the caller's listener and, on failure, tries the next
 * provider until the array is empty. createAdView must run before loadAd, or loadAd returns at
 * once.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ads.tuyooads.AdboxManager;
import com.ads.tuyooads.bi.ADBoxEventEnum;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.BannerListener;
import com.ads.tuyooads.networks.EasyHttpManager;
import com.ads.tuyooads.queue.InitQueue;
import com.ads.tuyooads.sdk.BannerSdks;
import com.ads.tuyooads.sdk.SdkBanner;
import com.ads.tuyooads.utils.SDKLog;
import com.tuyoo.component.network.exception.ApiException;
import com.tuyoo.component.network.response.SimpleResponse;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerManager extends AdManager<BannerListener> {

    private static final String TAG = "BannerManager";

    /**
     * Holder-class singleton: the JVM creates the instance on the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    private static final class CREATOR {
        private static final BannerManager ins = new BannerManager();
    }

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        return CREATOR.ins;
    }

    /**
     * Keyed by channel name; createAdView only adds or overwrites entries, so keys from earlier
     * calls stay.
     */
    private Map<String, SdkBanner> sdkMap = new HashMap<>();
    private ArrayList<TuYooChannel> arrayList = new ArrayList<>();
    private BannerListener listener;
    /**
     * Shared by the load thread and the SDK callbacks; entries are removed as they are tried, so
     * its length is the number of providers left.
     */
    private JSONArray providers = new JSONArray();
    private AdConfig mConfig;

    @Override
    public void createAdView(Activity mActivity) {
        this.mActivity = mActivity;
        //从初始化队列中获取所有成功的渠道
        arrayList.clear();
        // Fills arrayList with the successfully initialized channels, which is why the list is
        // cleared first.
        InitQueue.getInstance().getSuccessQueue(arrayList);
        // 为每个成功初始化的渠道查找对应的banner sdk
        for (TuYooChannel channel : arrayList) {
            SdkBanner sdk = BannerSdks.get().getSDK(channel.getChannel());
            if (sdk != null) {
                sdkMap.put(channel.getChannel(), sdk);
            } else {
                SDKLog.i("BannerManager createAdView don't find sdk channel ==> " + channel.getChannel());
            }
        }
    }

    @Override
    public void setADListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(final AdConfig config) {
        // Returns without calling the listener, so a caller that skipped createAdView gets no
        // failure callback.
        if (sdkMap == null || sdkMap.size() <= 0) {
            SDKLog.e("Please call initSDK before loadAd");
            return;
        }
        // The slot-config request runs off the calling thread; all later listener calls come from
        // network or SDK callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestAdSlotInfo(config);
            }
        }).start();
    }

    private void requestAdSlotInfo(final AdConfig mConfig) {

        // Kept for the later sdk.loadBanner calls; a second loadAd replaces it for any waterfall
        // still running.
        this.mConfig = mConfig;
        String unitId = mConfig.getUnitId();
        //拼接json
        try {
            // An empty slotId and a null channel are both skipped by generateJson, so this event
            // carries only the base fields.
            JSONObject object = generateJson("", null);
            reportBiLog(object, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT);
            EasyHttpManager.newInstance()
                    .post("/api/adbox/1.4/load")
                    .upJson(AdboxManager.getInstance().prepareLoadParams(unitId))
                    .excute(new SimpleResponse<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                SDKLog.i("=============>load response " + response);
                                JSONObject object = new JSONObject(response);
                                // getJSONArray throws if the key is missing, and the catch below
                                // reports that as a banner failure with code -1.
                                providers = object.getJSONArray("providers");
                                //开始串行获取广告
                                loadAdBySerial();
                                // The success event is reported after the first provider has been
                                // dispatched, not before.
                                JSONObject object2 = generateJson(null, null);
                                object2.put("providers", "");
                                object2.put("slotIds", "");
                                reportBiLog(object2, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT_SUCESS);
                            } catch (JSONException e) {
                                listener.onBannerFailed(e.getMessage(), -1);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            try {
                                listener.onBannerFailed(e.getMessage(), -1);
                                SDKLog.i(TAG, "requestAdSlotInfo onError :" + e.getMessage());
                                JSONObject object3 = generateJson(null, null);
                                object3.put("errCode", e.getCode());
                                object3.put("errMsg", e.getMessage());
                                reportBiLog(object3, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT_FAIL);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 串行方式加载广告
     */
    private void loadAdBySerial() {
        try {

            // Because take(1) stops after the first emission, only index 0 is read and removed on
            // each call. Example: with three providers, one call removes the first entry and two
            // remain, the old second entry now at index 0. An empty array emits nothing, so no
            // listener call is made.
            Flowable<JSONObject> flowable = Flowable.range(0, providers.length()).map(new Function<Integer, JSONObject>() {
                @Override
                public JSONObject apply(Integer integer) throws Exception {
                    //从列表中取出当前项，然后从原列表中移除。
                    JSONObject object = providers.getJSONObject(integer);
                    providers.remove(integer);
                    return object;
                }
            }).filter(new Predicate<JSONObject>() {
                @Override
                public boolean test(JSONObject jsonObject) throws Exception {
                    return jsonObject != null;
                }
            }).take(1);

            flowable.subscribe(new Consumer<JSONObject>() {
                @Override
                public void accept(JSONObject object) throws Exception {
                    // The provider entry supplies the slot id under params.slotId and the provider
                    // name under provider.
                    String slotId = object.optJSONObject("params").optString("slotId");
                    SerialHook hook = new SerialHook(slotId);
                    String provider = object.optString("provider");
                    // A provider counts as usable only if it maps to a channel and that channel
                    // has an SDK in sdkMap.
                    TuYooChannel channel = AdboxManager.getInstance().getChannelByProvider(provider);
                    SdkBanner sdk = null;
                    if (channel != null) {
                        sdk = sdkMap.get(channel.getChannel());
                    }
                    //判断渠道是否可以用
                    if (sdk != null) {
                        SDKLog.i("\r\n");
                        SDKLog.i("============begin load banner============");
                        SDKLog.i("============" + channel.getChannel() + "\n");
                        SDKLog.i("============begin end banner============");
                        SDKLog.i("\r\n");
                        hook.setTuYooChannel(channel);
                        // From here the waterfall continues through the hook's callbacks rather
                        // than through this method.
                        sdk.loadBanner(mActivity, mConfig, slotId, hook);
                        reportBiLog(generateJson(slotId, channel), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD);
                    } else {
                        //判断库存中是否还有广告可填充
                        if (providers.length() <= 0) {
                            listener.onBannerFailed("No corresponding sdk found\uff0cplease check config", -1);
                        } else {
                            // Recursive call to try the next remaining provider straight away.
                            loadAdBySerial();
                        }
                        SDKLog.i("No corresponding sdk found \uff1a" + (channel != null ? channel.getChannel() : provider));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------钩子------------
    public class SerialHook extends BannerListener {
        private String slotId;
        private TuYooChannel tuYooChannel;

        public SerialHook(String slotId) {
            this.slotId = slotId;
        }

        public void setTuYooChannel(TuYooChannel channel) {
            this.tuYooChannel = channel;
        }

        @Override
        public void onBannerLoaded(View view) {
            listener.onBannerLoaded(view);
            reportBiLog(generateJson(slotId, tuYooChannel), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS);
        }

        @Override
        public void onBannerFailed(String message, int code) {
            // A failed provider moves the waterfall on, and the caller hears of a failure only
            // when no providers remain.
            if (providers.length() > 0) {
                loadAdBySerial();
            } else {
                listener.onBannerFailed("no ad fill", -1);
            }
            //上报广告失败
            try {
                JSONObject object = generateJson(slotId, tuYooChannel);
                object.put("errCode", code);
                object.put("errMsg", message);
                reportBiLog(object, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBannerClicked() {
            // Calls the base class first and then forwards to the caller's listener, so both see
            // the click.
            super.onBannerClicked();
            listener.onBannerClicked();
            reportBiLog(generateJson(slotId, tuYooChannel), ADBoxEventEnum.ADBOX_EVENT_ADS_CLICK);
        }

        @Override
        public void onBannerCollapsed() {
            super.onBannerCollapsed();
            listener.onBannerCollapsed();
        }
    }

    @Override
    public void setUnitId(String unitId) {
        // unitId is the inherited field that generateJson reports as policyId; requestAdSlotInfo's
        // local unitId comes from the config instead.
        this.unitId = unitId;
    }

    private void reportBiLog(JSONObject object, int event) {
        try {
            // Any exception from the BI post is caught here, so a failed report never breaks the
            // load flow.
            AdboxManager.postBIString(event, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the common BI payload. ctime is in whole seconds: 1700000000123 ms becomes
     * "1700000000". A JSONException returns an empty object instead of null, so callers can still
     * call put on it.
     */
    private JSONObject generateJson(String slotId, TuYooChannel channel) {
        try {
            JSONObject object = new JSONObject();
            object.put("policyId", unitId);
            object.put("adType", "banner");
            object.put("userId", AdboxManager.getInstance().getUserId());
            object.put("mark", "serial");
            object.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));

            // TextUtils.isEmpty treats both null and "" as empty, so neither adds a slotId key.
            if (!TextUtils.isEmpty(slotId)) {
                object.put("slotId", slotId);
            }
            if (channel != null) {
                // The channel is turned back into its provider name, matching the names in the
                // server's providers array.
                object.put("provider", AdboxManager.getInstance().getProviderByChannel(channel));
            }
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

}
