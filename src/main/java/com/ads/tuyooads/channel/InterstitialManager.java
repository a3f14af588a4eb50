/*
 * Loads and shows interstitial ads through a set of ad SDKs from a single shared instance. Callers
 * use it in order: createAdView maps each initialized channel to its SDK, setADListener supplies
 * the receiver of outcomes, and loadAd fetches the unit's provider list on a new thread, then
 * tries the providers one after another or all at once, as the response's loadParallel flag says.
 * SerialHook and ParallelHook receive each SDK's results, record in shared fields which channel is
 * ready, and forward load, show, click and close events to the caller's listener. showAd reads
 * those fields on the UI thread to pick the SDK to show, and most steps post a BI event.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.ads.tuyooads.AdboxManager;
import com.ads.tuyooads.bi.ADBoxEventEnum;
import com.ads.tuyooads.cache.KVCache.PlayCache;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.InterstitialListener;
import com.ads.tuyooads.networks.EasyHttpManager;
import com.ads.tuyooads.queue.InitQueue;
import com.ads.tuyooads.sdk.InterstitialSdks;
import com.ads.tuyooads.sdk.SdkInterstitial;
import com.ads.tuyooads.utils.SDKLog;
import com.tuyoo.component.network.exception.ApiException;
import com.tuyoo.component.network.response.SimpleResponse;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialManager extends AdManager<InterstitialListener> {
    private static final String TAG = InterstitialManager.class.getSimpleName();
    /**
     * Channel id to SDK, filled by createAdView and read by both load modes and showAd; it is
     * never cleared, so entries from earlier createAdView calls stay, and a channel seen again
     * replaces its own entry.
     */
    private Map<String, SdkInterstitial> interstitialMap = new HashMap<>();
    /**
     * Scratch list refilled on each createAdView call and read only there.
     */
    private ArrayList<TuYooChannel> arrayList = new ArrayList<>();
    /**
     * The caller's listener; every outcome path calls it with no null check, so it must be set
     * before loadAd.
     */
    private InterstitialListener listener;
    /**
     * Provider entries from the last load response; serial mode removes each entry as it is tried,
     * so its length is the number of providers not yet tried.
     */
    private JSONArray mProviders;
    /**
     * The first provider entry of the response, treated as the top priority provider in parallel
     * mode.
     */
    private JSONObject levelTop;
    private AdConfig mConfig;

    /**
     * Non-top parallel providers that loaded in this load, without duplicates, in the order they
     * reported success. Safe to update from SDK callbacks on other threads.
     */
    private List<TuYooChannel> interstitialStatus = new CopyOnWriteArrayList<>();
    /**
     * Set when the top provider loads in a parallel load; cleared when showAd shows it or by the
     * next loadAd.
     */
    private TuYooChannel topSuccess;
    /**
     * True once the top provider has answered in this parallel load, by either loading or failing.
     */
    private volatile boolean topCallback;
    /**
     * Set once the caller has been given a load outcome; the checks on it keep later provider
     * results from reporting a second outcome.
     */
    private volatile boolean hasCallback;
    /**
     * Set to the provider count per load and decremented atomically on each parallel success,
     * failure or provider without an SDK; at zero or below, every provider has answered.
     */
    private final AtomicInteger parallelCount = new AtomicInteger();
    /**
     * The channel whose SDK first reported a load in a serial load; showAd shows it and the next
     * loadAd resets it.
     */
    private TuYooChannel serialSuccess;


    /**
     * The instance is built once, when getInstance first touches this holder class; class
     * initialization handles concurrent first calls.
     */
    private static final class CREATOR {
        private static final InterstitialManager ins = new InterstitialManager();
    }

    private InterstitialManager() {

    }

    public static InterstitialManager getInstance() {
        return CREATOR.ins;
    }

    /**
     * The list handed to InitQueue's getSuccessQueue is then walked, and each channel whose SDK
     * InterstitialSdks knows is stored under its channel id; channels with no SDK are only logged
     * and are skipped by every later lookup.
     */
    @Override
    public void createAdView(Activity activity) {
        this.mActivity = activity;
        arrayList.clear();
        InitQueue.getInstance().getSuccessQueue(arrayList);
        for (TuYooChannel channel : arrayList) {
            SdkInterstitial tuYooInterstitial = InterstitialSdks.get().getSDK(channel.getChannel());
            if (tuYooInterstitial != null) {
                interstitialMap.put(channel.getChannel(), tuYooInterstitial);
            } else {
                SDKLog.i("InterstitialManager createAdView don't find sdk channel ==> " + channel.getChannel());

            }
        }
    }

    /**
     * Keep this set before loadAd; the hooks forward to whatever listener is set when their
     * callback arrives.
     */
    @Override
    public void setADListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Needs createAdView to have found at least one SDK; otherwise it only logs an error and the
     * listener hears nothing. The request and the mode choice run on a new thread, so loadAd
     * returns at once.
     */
    @Override
    public void loadAd(AdConfig config) {
        this.mConfig = config;
        if (interstitialMap != null && interstitialMap.size() > 0) {
            // Reset before the request thread starts so callbacks from this load see fresh state,
            // and no channel of an earlier load is reported or shown.
            topCallback = false;
            hasCallback = false;
            topSuccess = null;
            serialSuccess = null;
            interstitialStatus.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestAdSlotInfo(mConfig);
                }
            }).start();

        } else {
            SDKLog.e("Please call createView before loadAd");
        }

    }

    @Override
    public void hideAd(TuYooChannel channel) {
    }

    /**
     * Posts the unit's load parameters to the ad box load endpoint and starts serial or parallel
     * loading from the answer; request and parse errors reach the listener as failures with code
     * -1.
     */
    private void requestAdSlotInfo(AdConfig config) {
        try {
            // A BI event is posted before the request is sent, with no slot, provider or mark.
            reportBiLog(generateJson("", null, ""), ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT);
            String url = "/api/adbox/1.4/load";
            EasyHttpManager.newInstance().post(url)
                    .upJson(AdboxManager.getInstance().prepareLoadParams(config.getUnitId()))
                    .excute(new SimpleResponse<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                SDKLog.i(TAG, "requestAdSlotInfo onSuccess :" + s);
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a value of 1 selects parallel loading; a missing flag
                                // defaults to 0, and it and any other value select serial.
                                int loadParallel = jsonObject.optInt("loadParallel", 0);
                                SDKLog.i("=============>load loadParallel " + loadParallel);
                                JSONArray providers = jsonObject.getJSONArray("providers");
                                mProviders = providers;
                                // The counter starts at the full provider count because each
                                // parallel success, failure or provider without an SDK takes one
                                // off; serial mode does not read it.
                                parallelCount.set(providers.length());
                                // getJSONObject(0) throws on an empty providers array, which the
                                // catch below turns into a failed callback with code -1.
                                levelTop = providers.getJSONObject(0);

                                if (loadParallel == 1) {
                                    loadAdByParallel();
                                } else {
                                    loadAdBySerial();
                                }

                                // The success BI event is posted after loading has been started,
                                // with providers and slotIds sent as empty strings.
                                JSONObject uj = generateJson("", null, "");
                                uj.put("providers", "");
                                uj.put("slotIds", "");
                                reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT_SUCESS);

                            } catch (Exception e) {
                                // A missing providers array or any other parse error lands here
                                // and is reported as a failure with code -1.
                                listener.onInterstitialFailed(e.getMessage(), -1);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            try {
                                // The caller hears of the network error before the BI event is
                                // built, so a failure while building it does not hide the error.
                                listener.onInterstitialFailed(e.getMessage(), -1);
                                SDKLog.i(TAG, "requestAdSlotInfo onError :" + e.getMessage());
                                JSONObject uj = generateJson("", null, "");
                                uj.put("errCode", e.getCode());
                                uj.put("errMsg", e.getMessage());
                                reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT_FAIL);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    });


        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request itself.
            listener.onInterstitialFailed(e.getMessage(), -1);
            e.printStackTrace();
        }
    }

    // Takes and removes the first provider; if no sdk is available for it, retries with the rest.
    private void loadAdBySerial() {
        // range emits index 0 first; the map removes that entry and take(1) stops the stream, so
        // each call tries exactly one provider. Example: providers A, B, C gives a load of A and
        // leaves B, C in mProviders.
        Flowable.range(0, mProviders.length())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer integer) throws Exception {
                        JSONObject jsonItem = mProviders.getJSONObject(integer);
                        mProviders.remove(integer);
                        return jsonItem;
                    }
                })
                .filter(new Predicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject jsonObject) throws Exception {
                        return jsonObject != null;
                    }
                })
                .take(1)
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        JSONObject params = jsonObject.optJSONObject("params");
                        String slotId = params.optString("slotId");
                        String provider = jsonObject.optString("provider");
                        // The provider string maps to a channel whose id is the key into
                        // interstitialMap.
                        TuYooChannel channel = AdboxManager.getInstance().getChannelByProvider(provider);
                        // One hook per attempt; it carries the slot id for BI and decides on the
                        // next step when the SDK answers.
                        SerialHook hook = new SerialHook(slotId);

                        SdkInterstitial tuYooInterstitial = interstitialMap.get(channel.getChannel());

                        if (tuYooInterstitial != null) {
                            SDKLog.i("\r\n");
                            SDKLog.i("============begin load interstitial============");
                            SDKLog.i("============" + channel.getChannel() + "\n");
                            SDKLog.i("============begin end interstitial============");
                            SDKLog.i("\r\n");
                            hook.setTuYooChannel(channel);
                            // The outcome arrives later on the hook, which either records the
                            // success or moves on to the next provider.
                            tuYooInterstitial.interstitialLoad(mActivity, mConfig, slotId, hook);

                            JSONObject uj = generateJson("", null, "serial");
                            reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD);
                        } else if (mProviders.length() > 0) {
                            SDKLog.i("=========>123123123");
                            loadAdBySerial();
                        } else {
                            // Reached when the last remaining provider has no SDK, so no provider
                            // was ever asked to load.
                            listener.onInterstitialFailed("No corresponding sdk found，please check config", -1);
                        }

                    }
                });

    }

    /**
     * Starts every provider at once, each with its own ParallelHook; the outcome is decided in the
     * hooks as results come in, using parallelCount, topCallback and interstitialStatus.
     */
    private void loadAdByParallel() {
        Flowable.range(0, mProviders.length())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer integer) throws Exception {
                        return mProviders.getJSONObject(integer);
                    }
                }).filter(new Predicate<JSONObject>() {
            @Override
            public boolean test(JSONObject jsonObject) throws Exception {
                return jsonObject != null;
            }
        }).subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                JSONObject params = jsonObject.optJSONObject("params");
                String slotId = params.optString("slotId");
                String provider = jsonObject.optString("provider");
                TuYooChannel channel = AdboxManager.getInstance().getChannelByProvider(provider);
                // Each provider gets its own hook so results can be told apart by channel.
                ParallelHook hook = new ParallelHook(slotId);

                SdkInterstitial tuYooInterstitial = interstitialMap.get(channel.getChannel());

                if (tuYooInterstitial != null) {
                    SDKLog.i("\r\n");
                    SDKLog.i("============begin load interstitial============");
                    SDKLog.i("============" + channel.getChannel() + "\n");
                    SDKLog.i("============begin end interstitial============");
                    SDKLog.i("\r\n");
                    hook.setTuYooChannel(channel);
                    // Results arrive on the hook in any order, possibly while later providers in
                    // this loop are still being started.
                    tuYooInterstitial.interstitialLoad(mActivity, mConfig, slotId, hook);
                    JSONObject uj = generateJson("", null, "parallel");
                    reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD);
                } else {
                    // A provider that is not loaded counts as answered, so the load still ends: in
                    // success when a lower provider has loaded, else in failure.
                    if (parallelCount.decrementAndGet() <= 0 && !hasCallback) {
                        hasCallback = true;
                        if (interstitialStatus.size() > 0) {
                            listener.onInterstitialLoaded();
                        } else {
                            listener.onInterstitialFailed("No corresponding sdk found，please check config", -1);
                        }
                    }
                    SDKLog.i("No corresponding sdk found ：" + channel.getChannel());
                }
            }
        });

    }

    @Override
    public void showAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only feeds the show BI event; it stays null when nothing is shown, and the event
                // then has no provider key.
                TuYooChannel shownChannel = null;
                // Parallel priority: the top provider if it loaded, otherwise the first lower
                // provider that loaded. Each is dropped once shown, so the next call uses the
                // following one.
                if (topSuccess != null) {
                    SdkInterstitial tuYooInterstitial = interstitialMap.get(topSuccess.getChannel());
                    if (tuYooInterstitial != null) {
                        shownChannel = topSuccess;
                        tuYooInterstitial.interstitialShow();
                        topSuccess = null;
                    } else {
                        SDKLog.i("InterstitialManager showAd top == null");
                    }
                } else if (interstitialStatus.size() > 0) {
                    TuYooChannel tuYooChannel = interstitialStatus.get(0);
                    if (tuYooChannel != null) {
                        SdkInterstitial tuYooInterstitial = interstitialMap.get(tuYooChannel.getChannel());
                        if (tuYooInterstitial != null) {
                            shownChannel = tuYooChannel;
                            tuYooInterstitial.interstitialShow();
                            interstitialStatus.remove(tuYooChannel);
                        } else {
                            SDKLog.i("InterstitialManager showAd top == null" + interstitialMap.get(tuYooChannel.getChannel()));
                        }
                    } else {
                        SDKLog.i("InterstitialManager showAd interstitialStatus.get(0) == null" + interstitialStatus);
                    }
                }

                // serialSuccess is only set by SerialHook, and loadAd resets it along with the
                // parallel fields, so this branch applies to serial loads.
                if (serialSuccess != null) {
                    SdkInterstitial serialTuYooInterstitial = interstitialMap.get(serialSuccess.getChannel());
                    if (serialTuYooInterstitial != null) {
                        shownChannel = serialSuccess;
                        serialTuYooInterstitial.interstitialShow();
                    }
                }

                // The show event is posted whether or not an SDK was asked to show.
                JSONObject uj = generateJson("", shownChannel, "");
                reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW);
            }
        });

    }


    @Override
    public void setUnitId(String unitId) {
        // unitId goes into each BI payload as policyId; the load request and the hooks use
        // mConfig's unit id instead.
        this.unitId = unitId;
    }

    /**
     * Receives one serial attempt's SDK callbacks and forwards them to the caller's listener,
     * tagging BI events with its slot id and channel.
     */
    private class SerialHook extends InterstitialListener {
        private TuYooChannel tuYooChannel;
        private String slotId;

        public SerialHook(String slotId) {
            this.slotId = slotId;
        }

        public void setTuYooChannel(TuYooChannel tuYooChannel) {
            this.tuYooChannel = tuYooChannel;
        }

        @Override
        public void onInterstitialLoaded() {
            // Only the first success in a load is reported and remembered for showAd.
            if (!hasCallback) {
                serialSuccess = tuYooChannel;
                listener.onInterstitialLoaded();
                hasCallback = true;
            }
            // Recorded on every success, including those after the first.
            AdboxManager.getInstance().setLoadSuccessChannel(mConfig.getUnitId());

            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS);

        }

        @Override
        public void onInterstitialFailed(String msg, int code) {
            // The failed channel is recorded before falling back to the next provider.
            AdboxManager.getInstance().setLoadFailChannel(mConfig.getUnitId(), tuYooChannel);
            // A failed provider falls back to the next remaining one; only when the list is empty
            // does the caller hear of the failure.
            if (mProviders.length() > 0) {
                loadAdBySerial();
            } else {
                // The caller gets the last provider's message and code.
                listener.onInterstitialFailed(msg, code);
            }
            try {
                JSONObject uj = generateJson(slotId, tuYooChannel, "serial");
                uj.put("errCode", code);
                uj.put("errMsg", msg);

                reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInterstitialShown() {
            // Each show adds to the channel's interstitial count in the ad cache before the caller
            // is told.
            AdboxManager.getInstance().getAdCache().addCount(tuYooChannel.getChannel(), PlayCache.AdType.INTERSTITIAL);
            listener.onInterstitialShown();

            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS);

            super.onInterstitialShown();
        }

        @Override
        public void onInterstitialClicked() {
            listener.onInterstitialClicked();
            super.onInterstitialClicked();

            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLICK);
        }

        @Override
        public void onInterstitialClosed() {
            listener.onInterstitialClosed();
            super.onInterstitialClosed();

            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLOSE);
        }
    }

    /**
     * Receives one parallel attempt's SDK callbacks; the load outcome waits for the top provider
     * unless it fails or every provider has answered.
     */
    private class ParallelHook extends InterstitialListener {
        private TuYooChannel tuYooChannel;
        private String slotId;

        public ParallelHook(String slotId) {
            this.slotId = slotId;
        }

        public void setTuYooChannel(TuYooChannel tuYooChannel) {
            this.tuYooChannel = tuYooChannel;
        }

        @Override
        public void onInterstitialLoaded() {
            AdboxManager.getInstance().setLoadSuccessChannel(mConfig.getUnitId());
            // Taken first so the checks below see how many providers have yet to answer.
            int left = parallelCount.decrementAndGet();
            SDKLog.i("adbox interstitial load success >>" + tuYooChannel.getChannel() + ", "
                    + AdboxManager.getInstance().formatProviderByJSONObject(levelTop).getProvider());
            // The top channel is worked out again from levelTop on each callback.
            TuYooChannel topChannel = AdboxManager.getInstance().getChannelByProvider(
                    AdboxManager.getInstance().formatProviderByJSONObject(levelTop).getProvider());
            // A top success is reported at once, even while lower providers are still loading, and
            // showAd will prefer it.
            if (tuYooChannel.getChannel().equals(topChannel.getChannel())) {
                SDKLog.i("adbox interstitial level top load success >>>" + tuYooChannel.getChannel());
                listener.onInterstitialLoaded();
                topCallback = true;
                topSuccess = tuYooChannel;
                hasCallback = true;
            } else {
                if (!tuYooChannel.getChannel().equals(topChannel.getChannel())) {
                    // Each lower channel is kept only once, in the order its success came in.
                    if (!interstitialStatus.contains(tuYooChannel)) {
                        interstitialStatus.add(tuYooChannel);
                    }
                }
            }

            SDKLog.i("adbox interstitial video load success >>" + topCallback + ", " + interstitialStatus.size() + "， " + hasCallback);
            // Top already failed and a lower provider has loaded, so report success now. Example:
            // top A, then B, C; B loads, then A fails; with one loaded provider stored, the caller
            // is told loaded.
            if (topCallback && interstitialStatus.size() > 0) {
                if (!hasCallback) {
                    listener.onInterstitialLoaded();
                    hasCallback = true;
                }
            }

            // Every provider has answered; if any lower provider loaded and nothing was reported
            // yet, report success.
            if (left <= 0) {
                if (interstitialStatus.size() > 0) {
                    if (!hasCallback) {
                        listener.onInterstitialLoaded();
                        hasCallback = true;
                    }
                }
            }

            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS);
        }

        @Override
        public void onInterstitialFailed(String msg, int code) {
            AdboxManager.getInstance().setLoadFailChannel(mConfig.getUnitId(), tuYooChannel);
            // Failures count toward the answered total just as successes do.
            int left = parallelCount.decrementAndGet();
            TuYooChannel topChannel = AdboxManager.getInstance().getChannelByProvider(
                    AdboxManager.getInstance().formatProviderByJSONObject(levelTop).getProvider());
            // topCallback is raised only while no outcome has been sent, which lets a lower
            // provider that already loaded be reported.
            if (tuYooChannel.getChannel().equals(topChannel.getChannel())) {
                if (!hasCallback) {
                    SDKLog.i("adbox reward leveltop load failed >>");
                    topCallback = true;
                }
            }

            // A lower provider that already loaded is reported once the top has failed or every
            // provider has answered.
            if ((topCallback || left <= 0) && interstitialStatus.size() > 0 && !hasCallback) {
                listener.onInterstitialLoaded();
                hasCallback = true;
            }
            // All providers answered with no success reported; the caller gets this last failure's
            // message and code. Example: two providers both fail, and the second failure takes the
            // counter to 0.
            if (left <= 0) {
                if (!hasCallback) {
                    listener.onInterstitialFailed(msg, code);
                    hasCallback = true;
                }
            }

            try {
                JSONObject uj = generateJson(slotId, tuYooChannel, "parallel");
                uj.put("errCode", code);
                uj.put("errMsg", msg);

                reportBiLog(uj, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInterstitialShown() {
            AdboxManager.getInstance().getAdCache().addCount(tuYooChannel.getChannel(), PlayCache.AdType.INTERSTITIAL);
            listener.onInterstitialShown();

            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS);

            super.onInterstitialShown();
        }

        @Override
        public void onInterstitialClicked() {
            listener.onInterstitialClicked();

            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLICK);

            super.onInterstitialClicked();
        }

        @Override
        public void onInterstitialClosed() {
            listener.onInterstitialClosed();
            super.onInterstitialClosed();

            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLOSE);
        }
    }

    /**
     * BI errors are caught and logged so a failed report never stops a load or a show.
     */
    private void reportBiLog(JSONObject ujson, int event) {
        try {
            AdboxManager.postBIString(event, ujson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the common BI payload; empty mark and slot id are left out, and provider only when a
     * channel is given. Example: generateJson("", null, "serial") holds policyId, adType, userId,
     * ctime and mark.
     */
    private JSONObject generateJson(String slotId, TuYooChannel tuYooChannel, String mark) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("policyId", unitId);
            jsonObject.put("adType", "interstitial");
            jsonObject.put("userId", AdboxManager.getInstance().getUserId());
            // Seconds since the epoch, as a string.
            jsonObject.put("ctime", String.valueOf(System.currentTimeMillis() / 1000L));
            if (!TextUtils.isEmpty(mark)) jsonObject.put("mark", mark);
            if (!TextUtils.isEmpty(slotId)) jsonObject.put("slotId", slotId);
            if (tuYooChannel != null) {
                jsonObject.put("provider", AdboxManager.getInstance().getProviderByChannel(tuYooChannel));
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when a put fails, so a BI event may carry no fields.
        return new JSONObject();
    }

}
