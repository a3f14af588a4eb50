/*
 * Loads and shows rewarded video ads for one ad unit by spreading requests over several ad network
 * SDKs. createAdView builds a map from channel name to SDK instance. loadAd then fetches the
 * unit's provider order from the server on a new thread, and loads providers either one at a time
 * or all at once, as the response's loadParallel value chooses. Hook listeners sit between each
 * SDK and the app's listener: they decide when the round's single load result is reported,
 * remember which channel has an ad ready for showAd, send BI events for each step, and post the
 * reward to the server after a completed video is closed. createAdView must run before loadAd, and
 * the listener must be set before any result arrives.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.ads.tuyooads.AdboxManager;
import com.ads.tuyooads.bi.ADBoxEventEnum;
import com.ads.tuyooads.cache.KVCache.PlayCache;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.networks.EasyHttpManager;
import com.ads.tuyooads.queue.InitQueue;
import com.ads.tuyooads.sdk.AdSdk;
import com.ads.tuyooads.sdk.RewardedSdks;
import com.ads.tuyooads.sdk.SdkRewarded;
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

/**
 * Round state lives in the fields below, and loadAd resets most of it. rewardStatus and rewardMap
 * are the exceptions and persist across rounds.
 */
public class RewardedManager extends AdManager<RewardedVideosListener> {

    private static final String TAG = RewardedManager.class.getSimpleName();
    /**
     * App listener that receives forwarded events. Each hook binds the value held here when its
     * load starts, so replacing the listener affects only later loads.
     */
    private RewardedVideosListener listener;
    /**
     * Config of the latest loadAd call. SDK loads and setLoadSuccessChannel read its unit id, so a
     * new loadAd during a round changes what pending callbacks see.
     */
    private AdConfig mConfig;
    /**
     * Maps a channel name to the SDK object that loads and shows ads for it, and is filled by
     * createAdView. Entries are never removed, so a channel added once stays usable.
     */
    private Map<String, SdkRewarded> rewardMap = new HashMap<>();
    /**
     * Scratch list of channels that createAdView hands to InitQueue; it is read only there.
     */
    private ArrayList<TuYooChannel> rewardList = new ArrayList<>();
    /**
     * Holds, in load order, the parallel-mode channels whose ad loaded but which are not the top
     * provider. showAd takes from the front and a completed video removes its channel. loadAd does
     * not clear it, so ads loaded in earlier rounds remain available.
     */
    private List<TuYooChannel> rewardStatus = new CopyOnWriteArrayList<>();
    /**
     * hasCallback is set once the app has been given the round's load result, so later provider
     * results are not reported again. Fields are volatile, and the count and queue are safe to
     * update together, because loads start on a worker thread and SDK callbacks may arrive on
     * other threads.
     */
    private volatile boolean hasCallback = false;
    /**
     * Set when the top provider of a parallel round has answered, either by loading or by failing
     * before any result was given. Once it is set, a lower ad already queued may be reported.
     * loadAd and a completed parallel video clear it.
     */
    private volatile boolean topCallback = false;
    /**
     * Provider entries from the server response for the current round. Serial mode removes each
     * entry as it is tried, so the length is the number of providers still untried.
     */
    private JSONArray mProviders;
    /**
     * First provider entry of the response, treated as top priority. Parallel hooks compare their
     * channel with the channel of its provider.
     */
    private JSONObject levelTop;
    /**
     * Reward info set by the app. When it is non-null it replaces the SDK's reward string in the
     * next reward report, and it is then cleared.
     */
    private String extraRewardInfo;
    /**
     * Parallel providers that have not yet answered this round. It starts at the provider count,
     * and each skipped provider or load result decrements it; reaching zero lets the round end.
     */
    private final AtomicInteger parallelCount = new AtomicInteger();
    /**
     * Channel of the top provider when its ad loaded in parallel mode. showAd shows it before any
     * queued ad and then clears it.
     */
    private TuYooChannel topSuccess;
    /**
     * Channel whose serial load succeeded first for its hook. showAd shows it, and only loadAd
     * clears it.
     */
    private TuYooChannel serialSuccess;


    @Override
    public void createAdView(Activity mActivity) {
        // Every later SDK load and show receives this activity.
        this.mActivity = mActivity;
        // Clearing first means the loop walks only the channels added during this call.
        rewardList.clear();
        InitQueue.getInstance().getSuccessQueue(rewardList);
        for (TuYooChannel tuYooChannel : rewardList) {
            // Looks up the registered SDK object by channel name. A channel without one is logged
            // and skipped, so loadAd cannot use it later.
            SdkRewarded sdkRewarded = RewardedSdks.get().getSDK(tuYooChannel.getChannel());
            if (sdkRewarded != null) {
                // The cast requires the registered object to also be an AdSdk. A fresh instance
                // from newInstance is preferred, and the shared registered object is used when
                // newInstance returns null.
                SdkRewarded rewarded = (SdkRewarded) ((AdSdk) sdkRewarded).newInstance();
                if (rewarded != null) {
                    rewardMap.put(tuYooChannel.getChannel(), rewarded);
                } else {
                    rewardMap.put(tuYooChannel.getChannel(), sdkRewarded);
                }
            } else {
                SDKLog.i("RewardedManager createAdView don't find sdk channel ==> " + tuYooChannel.getChannel());
            }
        }
    }

    @Override
    public void setADListener(RewardedVideosListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(AdConfig config) {
        this.mConfig = config;
        // An empty map means createAdView found no SDK. The call then returns with only a log, and
        // the listener hears nothing.
        if (rewardMap == null || rewardMap.size() <= 0) {
            SDKLog.e("Please call createView before loadAd");
            return;
        }
        // Resets the result flags and remembered channels before the request, so callbacks from
        // the new round can report again. parallelCount and mProviders are set only when the
        // server answers.
        hasCallback = false;
        topSuccess = null;
        serialSuccess = null;
        topCallback = false;
        // The slot request runs on a new thread so that loadAd returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestAdSlotInfo(mConfig);
            }
        }).start();
    }

    private void requestAdSlotInfo(final AdConfig config) {
        try {
            // Reports the config request as a BI event before sending it.
            reportBiLog(generateJson("", null, ""), ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT);
            // Posts the unit's load parameters. The response lists the providers to try, in
            // priority order.
            EasyHttpManager
                    .newInstance()
                    .post("/api/adbox/1.4/load")
                    .upJson(AdboxManager.getInstance().prepareLoadParams(config.getUnitId()))
                    .excute(new SimpleResponse<String>() {
                        @Override
                        public void onSuccess(String response) {
                            SDKLog.i(TAG, "requestAdSlotInfo onSuccess :" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A loadParallel value of 1 selects parallel loading. Any other
                                // value, including a missing key read as 0, selects serial
                                // loading.
                                int loadParallel = jsonObject.optInt("loadParallel", 0);

                                SDKLog.i("=============>load loadParallel " + loadParallel);
                                // getJSONArray throws when providers is missing, and
                                // getJSONObject(0) throws when the array is empty. Both cases
                                // reach the catch, which reports failure with code -1 and starts
                                // no load.
                                JSONArray providers = jsonObject.getJSONArray("providers");
                                mProviders = providers;
                                // Counts every provider even in serial rounds, although only the
                                // parallel hooks read the count.
                                parallelCount.set(mProviders.length());
                                // Read before loadAdBySerial removes any entry, so it holds the
                                // response's first entry in both modes.
                                levelTop = providers.getJSONObject(0);
                                if (loadParallel == 1) {
                                    loadAdByParallel();
                                } else {
                                    loadAdBySerial();
                                }
                                // The success BI event is sent after the loads have started, with
                                // providers and slotIds sent as empty strings.
                                JSONObject generateJson = generateJson("", null, "");
                                generateJson.put("providers", "");
                                generateJson.put("slotIds", "");
                                reportBiLog(generateJson, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT_SUCESS);
                            } catch (JSONException e) {
                                listener.onRewardedVideoLoadFailure(e.getMessage(), -1);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            try {
                                SDKLog.i(TAG, "requestAdSlotInfo onError :" + e.getMessage());
                                // A network or server error ends the round at once with code -1,
                                // and the listener is told before the BI event is sent.
                                listener.onRewardedVideoLoadFailure(e.getMessage(), -1);
                                JSONObject generateJson = generateJson("", null, "");
                                generateJson.put("errCode", e.getCode());
                                generateJson.put("errMsg", e.getMessage());
                                reportBiLog(generateJson, ADBoxEventEnum.ADBOX_EVENT_ADS_SLOT_CONFIG_INT_FAIL);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is built or sent, and reports them with
            // code -1.
            listener.onRewardedVideoLoadFailure(e.getMessage(), -1);
            e.printStackTrace();
        }
    }

    /**
     * Serial mode starts one provider per call. The next call comes from a failed load or a
     * missing SDK, so providers are tried in response order until one loads or none is left.
     */
    private void loadAdBySerial() {
        // Takes the first remaining provider off the list and tries to load it
        Flowable.range(0, mProviders.length())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer integer) throws Exception {
                        JSONObject jsonObject = mProviders.getJSONObject(integer);
                        // Removing index 0 shifts the remaining entries forward, and take(1) stops
                        // the stream before a second index is read. With three entries, one call
                        // reads and removes the first, leaving two for the next call.
                        mProviders.remove(integer);
                        return jsonObject;
                    }
                })
                .filter(new Predicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject jsonObject) throws Exception {
                        return (jsonObject != null);
                    }
                })
                .take(1)
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                        SDKLog.i(TAG, "Rewarde Thread:" + Thread.currentThread());
                        String slotId = jsonObject.optJSONObject("params").optString("slotId");

                        // Maps the provider name to its channel. The SerialHook carries the slot
                        // id and channel so that its callbacks can log and report them.
                        TuYooChannel tuYooChannel = AdboxManager.getInstance().getChannelByProvider(jsonObject.optString("provider"));
                        SerialHook serialHook = new SerialHook(slotId);
                        SdkRewarded tuYooSDK = rewardMap.get(tuYooChannel.getChannel());
                        if (tuYooSDK != null) {
                            SDKLog.i("\r\n");
                            SDKLog.i("============begin load reward============");
                            SDKLog.i("============" + tuYooChannel.getChannel() + "\n");
                            SDKLog.i("============begin end reward============");
                            SDKLog.i("\r\n");
                            serialHook.setTuYooChannel(tuYooChannel);
                            serialHook.bindListner(listener);
                            // The hook receives every SDK callback for this load, and the BI load
                            // event is sent after the load call returns.
                            tuYooSDK.rewardedLoad(mActivity, mConfig, slotId, serialHook);
                            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD);
                        } else {
                            // When no SDK exists for this channel, the next provider is tried at
                            // once. When none is left, failure goes straight to the app listener.
                            if (mProviders.length() <= 0) {
                                listener.onRewardedVideoLoadFailure("No corresponding sdk found，please check config", -1);
                            } else {
                                loadAdBySerial();
                            }
                            SDKLog.i("No corresponding sdk found ：" + tuYooChannel.getChannel());
                        }
                    }
                });
    }

    /**
     * Parallel mode starts a load on every provider in one synchronous pass over mProviders and
     * leaves the array intact; the hooks then settle the single result.
     */
    private void loadAdByParallel() {
        Flowable.range(0, mProviders.length())
                .map(new Function<Integer, JSONObject>() {
                    @Override
                    public JSONObject apply(Integer integer) throws Exception {
                        return mProviders.getJSONObject(integer);
                    }
                })
                .filter(new Predicate<JSONObject>() {
                    @Override
                    public boolean test(JSONObject jsonObject) throws Exception {
                        return (jsonObject != null);
                    }
                })
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                        SDKLog.i(TAG, "Rewarde Thread:" + Thread.currentThread());
                        String slotId = jsonObject.optJSONObject("params").optString("slotId");

                        TuYooChannel tuYooChannel = AdboxManager.getInstance().getChannelByProvider(jsonObject.optString("provider"));
                        SdkRewarded tuYooSDK = rewardMap.get(tuYooChannel.getChannel());

                        ParallelHook parallelHook = new ParallelHook(slotId);
                        // A channel already in rewardStatus has an ad waiting from an earlier
                        // load. It is not loaded again and counts as answered.
                        if (tuYooSDK != null && !rewardStatus.contains(tuYooChannel)) {
                            SDKLog.i("\r\n");
                            SDKLog.i("============begin load reward============");
                            SDKLog.i("============" + tuYooChannel.getChannel() + "\n");
                            SDKLog.i("============begin end reward============");
                            SDKLog.i("\r\n");
                            parallelHook.setTuYooChannel(tuYooChannel);
                            parallelHook.bindListner(listener);
                            tuYooSDK.rewardedLoad(mActivity, mConfig, slotId, parallelHook);
                            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD);
                        } else {
                            // A provider that is not loaded counts as answered, so the round still
                            // ends: in success when an ad waits in rewardStatus, else in failure.
                            if (parallelCount.decrementAndGet() <= 0 && !hasCallback) {
                                hasCallback = true;
                                if (rewardStatus.size() > 0) {
                                    listener.onRewardedVideoLoadSuccess();
                                } else {
                                    listener.onRewardedVideoLoadFailure("No corresponding sdk found，please check config", -1);
                                }
                            }
                            SDKLog.i("No corresponding sdk found ：" + tuYooChannel.getChannel());
                        }
                    }
                });
    }


    @Override
    public void showAd() {
        // Showing runs on the UI thread. The BI show event names the last channel whose show call
        // ran, or no provider when none ran.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TuYooChannel channel = null;
                // Parallel priority is the top provider's ad first, then the oldest loaded entry
                // in rewardStatus. Each is dropped once shown so the next call uses the following
                // one.
                if (topSuccess != null) {
                    SdkRewarded rewarded = rewardMap.get(topSuccess.getChannel());
                    if (rewarded != null) {
                        channel = topSuccess;
                        rewarded.rewardedShow();
                        topSuccess = null;
                    }
                } else if (rewardStatus.size() > 0) {
                    TuYooChannel tuYooChannel = rewardStatus.get(0);
                    if (tuYooChannel != null) {
                        SdkRewarded rewarded = rewardMap.get(tuYooChannel.getChannel());
                        if (rewarded != null) {
                            channel = tuYooChannel;
                            rewarded.rewardedShow();
                            // By channel: a show that plays at once has already removed it.
                            rewardStatus.remove(tuYooChannel);
                        }
                    }
                }
                // serialSuccess is checked after the parallel choice above rather than instead of
                // it. When it is set, the BI event names the serial channel.
                if (serialSuccess != null) {
                    SdkRewarded rewarded = rewardMap.get(serialSuccess.getChannel());
                    if (rewarded != null) {
                        channel = serialSuccess;
                        rewarded.rewardedShow();
                    }
                }
                reportBiLog(generateJson("", channel, ""), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW);
            }
        });
    }

    @Override
    public void setUnitId(String unitId) {
        // unitId is sent as policyId in every BI event that generateJson builds.
        this.unitId = unitId;
    }

    public void setExtraRewardInfo(String extraRewardInfo) {
        this.extraRewardInfo = extraRewardInfo;
    }

    @Override
    public void hideAd(TuYooChannel channel) {

    }

    /**
     * A BI failure is only printed, so reporting never interrupts loading or showing.
     */
    private void reportBiLog(JSONObject json, int eventId) {
        try {
            AdboxManager.postBIString(eventId, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the common BI payload. ctime is in whole seconds, so 12345 ms gives "12". mark,
     * slotId and provider are added only when given, and a JSONException yields an empty object,
     * so callers always get one.
     */
    private JSONObject generateJson(String slotId, TuYooChannel tuYooChannel, String mark) {
        try {
            JSONObject object = new JSONObject();
            object.put("policyId", unitId);
            object.put("adType", "rewarded");
            object.put("userId", AdboxManager.getInstance().getUserId());
            object.put("ctime", String.valueOf(System.currentTimeMillis() / 1000L));
            if (!TextUtils.isEmpty(mark)) {
                object.put("mark", mark);
            }
            if (!TextUtils.isEmpty(slotId)) {
                object.put("slotId", slotId);
            }
            if (tuYooChannel != null) {
                object.put("provider", AdboxManager.getInstance().getProviderByChannel(tuYooChannel));
            }
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }


    /**
     * Sends the reward for a video that completed and was then closed to the server.
     */
    private void notifyServerShowReward(String extraReward) {
        try {
            JSONObject reward = new JSONObject();
            // The app's extraRewardInfo takes precedence over the SDK value, and with neither the
            // empty string is sent. Clearing it afterwards makes one app value apply to only one
            // reward.
            if (this.extraRewardInfo != null) {
                extraReward = extraRewardInfo;
            } else if (extraReward == null) {
                extraReward = "";
            }
            extraRewardInfo = null;
            // Dashes are stripped from the device UUID, so "ab-cd" becomes "abcd".
            reward.put("uuid", AdboxManager.getInstance().getDeviceInfo().getLocalUUID().replace("-", ""));
            reward.put("adid", AdboxManager.getInstance().getAdid());
            reward.put("userId", AdboxManager.getInstance().getUserId());
            reward.put("ctime", String.valueOf(System.currentTimeMillis() / 1000L));
            reward.put("rewardInfo", extraReward);
            // The server reply is only logged and never reaches the app listener; any exception
            // here is printed.
            EasyHttpManager
                    .newInstance()
                    .post("/api/adbox/reward")
                    .upJson(reward.toString())
                    .excute(new SimpleResponse<String>() {
                        @Override
                        public void onSuccess(String response) {
                            SDKLog.i(TAG, response);
                        }

                        @Override
                        public void onError(ApiException e) {
                            SDKLog.i(TAG, e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new hook is made for each provider in each parallel round and binds that provider's slot
     * id and channel. It forwards every SDK event to the app listener, adds BI events, and updates
     * the shared round fields that decide the single load result.
     */
    private class ParallelHook extends RewardedVideosListener {
        private RewardedVideosListener rebackListener;
        private TuYooChannel tuYooChannel;
        /**
         * onRewardedVideoCompleted sets this, and onRewardedVideoClosed sends the reward only when
         * it is set, so the server hears only of videos that completed before closing.
         */
        private boolean videoCompleteTag = false;
        private String extraReward;
        private String slotId;

        public ParallelHook(String slotId) {
            this.slotId = slotId;
        }

        public void setTuYooChannel(TuYooChannel tuYooChannel) {
            this.tuYooChannel = tuYooChannel;
        }

        public void bindListner(RewardedVideosListener listener) {
            this.rebackListener = listener;
        }

        /**
         * Worked example with providers A (top), B and C. B loads first: it is queued in
         * rewardStatus, parallelCount goes from 3 to 2, and nothing is reported yet. A then fails:
         * topCallback becomes true, the count goes to 1, and as B waits in the queue, success is
         * reported once. C then loads and is only queued. If A had loaded first, success would
         * have been reported at once, and B and C would only be queued.
         */
        @Override
        public void onRewardedVideoLoadSuccess() {
            AdboxManager.getInstance().setLoadSuccessChannel(mConfig.getUnitId());
            // The count drops before the top check, so a top success also counts as an answer.
            int left = parallelCount.decrementAndGet();
            SDKLog.i("adbox reward video load success >>" + tuYooChannel.getChannel() + ", " + AdboxManager.getInstance().formatProviderByJSONObject(levelTop).getProvider());
            // The top channel is derived again from levelTop on each callback, by mapping its
            // provider name to a channel.
            TuYooChannel topChannel = AdboxManager.getInstance().getChannelByProvider(AdboxManager.getInstance().formatProviderByJSONObject(levelTop).getProvider());
            if (tuYooChannel.getChannel().equals(topChannel.getChannel())) {
                SDKLog.i("adbox reward level top load success >>>" + tuYooChannel.getChannel());
                rebackListener.onRewardedVideoLoadSuccess();
                topCallback = true;
                topSuccess = tuYooChannel;
                hasCallback = true;
            } else if (!tuYooChannel.getChannel().equals(topChannel.getChannel()) && !rewardStatus.contains(tuYooChannel)) {
                rewardStatus.add(tuYooChannel);
            }

            SDKLog.i("adbox reward video load success >>" + topCallback + ", " + rewardStatus.size() + "， " + hasCallback);
            if (topCallback && rewardStatus.size() > 0 && !hasCallback) {
                rebackListener.onRewardedVideoLoadSuccess();
                hasCallback = true;
            }
            if (left <= 0 && rewardStatus.size() > 0 && !hasCallback) {
                rebackListener.onRewardedVideoLoadSuccess();
                hasCallback = true;
            }
            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS);
        }

        @Override
        public void onRewardedVideoLoadFailure(String message, int code) {
            SDKLog.i("adbox reward video load failed >>" + tuYooChannel.getChannel() + ", slotId:" + slotId);
            SDKLog.i("adbox reward video load failed >>" + message + ", code:" + code);
            // Marks the channel as failed for this unit in AdboxManager before the count drops.
            AdboxManager.getInstance().setLoadFailChannel(mConfig.getUnitId(), tuYooChannel);
            int left = parallelCount.decrementAndGet();
            TuYooChannel topChannel = AdboxManager.getInstance().getChannelByProvider(AdboxManager.getInstance().formatProviderByJSONObject(levelTop).getProvider());
            if (tuYooChannel.getChannel().equals(topChannel.getChannel())) {
                //加载失败
                if (!hasCallback) {
                    SDKLog.i("adbox reward leveltop load failed >>");
                    topCallback = true;
                }
            }
            // A lower provider's ad that waits in rewardStatus is reported once the top has failed
            // or every provider has answered. Failure is reported only when every provider has
            // answered and no result has been given yet. The message and code are from the last
            // provider to answer.
            if ((topCallback || left <= 0) && rewardStatus.size() > 0 && !hasCallback) {
                rebackListener.onRewardedVideoLoadSuccess();
                hasCallback = true;
            }
            if (left <= 0 && !hasCallback) {
                rebackListener.onRewardedVideoLoadFailure(message, code);
                hasCallback = true;
            }
            try {
                JSONObject object = generateJson(slotId, tuYooChannel, "parallel");
                object.put("errCode", code);
                object.put("errMsg", message);
                reportBiLog(object, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            super.onRewardedVideoStarted();
            // Adds a play for the channel to the play cache as soon as the video starts.
            AdboxManager.getInstance().getAdCache().addCount(tuYooChannel.getChannel(), PlayCache.AdType.REWARD);
            rebackListener.onRewardedVideoStarted();
            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS);
        }

        @Override
        public void onRewardedVideoPlaybackError() {
            super.onRewardedVideoPlaybackError();
            rebackListener.onRewardedVideoPlaybackError();
            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_FAIL);
        }

        @Override
        public void onRewardedVideoClicked() {
            super.onRewardedVideoClicked();
            rebackListener.onRewardedVideoClicked();
            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLICK);
        }

        @Override
        public void onRewardedVideoClosed() {
            super.onRewardedVideoClosed();
            rebackListener.onRewardedVideoClosed();
            // After sending, the tag and both reward strings are reset, so a second close without
            // a new completion sends nothing.
            if (videoCompleteTag) {
                notifyServerShowReward(extraReward);
                videoCompleteTag = false;
                extraReward = null;
                extraRewardInfo = null;
            }
            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLOSE);
        }

        @Override
        public void onRewardedVideoCompleted(String extraReward) {
            super.onRewardedVideoCompleted(extraReward);
            // Removing the channel from the queue and clearing the round flags lets later results
            // report again. showAd has already cleared topSuccess when it showed the top ad.
            rewardStatus.remove(tuYooChannel);
            topCallback = false;
            hasCallback = false;
            // Stored so that the close callback can send it to the server.
            this.extraReward = extraReward;
            rebackListener.onRewardedVideoCompleted(extraReward);
            videoCompleteTag = true;
            reportBiLog(generateJson(slotId, tuYooChannel, "parallel"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_COMPLETE);
        }
    }

    /**
     * A new hook is made for each provider tried in a serial round. Unlike ParallelHook it keeps
     * its own hasCallback, so only the first load result of this hook is reported, and a failure
     * moves the round to the next provider.
     */
    private class SerialHook extends RewardedVideosListener {
        private RewardedVideosListener rebackListener;
        private TuYooChannel tuYooChannel;
        private boolean videoCompleteTag = false;
        private String extraReward;
        private String slotId;
        /**
         * Shadows the manager's hasCallback. loadAd's reset does not touch it, and each new hook
         * starts at false.
         */
        private boolean hasCallback;

        public SerialHook(String slotId) {
            this.slotId = slotId;
            hasCallback = false;
        }

        public void bindListner(RewardedVideosListener listener) {
            this.rebackListener = listener;
        }

        public void setTuYooChannel(TuYooChannel tuYooChannel) {
            this.tuYooChannel = tuYooChannel;
        }

        @Override
        public void onRewardedVideoLoadSuccess() {
            AdboxManager.getInstance().setLoadSuccessChannel(mConfig.getUnitId());
            if (!hasCallback) {
                // Records the channel for showAd before the app is told.
                serialSuccess = tuYooChannel;
                rebackListener.onRewardedVideoLoadSuccess();
                hasCallback = true;
            }
            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_SUCCESS);
        }

        @Override
        public void onRewardedVideoLoadFailure(String message, int code) {
            SDKLog.i("adbox reward video load failed >>" + tuYooChannel.getChannel() + ", slotId:" + slotId);
            SDKLog.i("adbox reward video load failed >>" + message + ", code:" + code);
            // While untried providers remain, the next one is loaded and the app hears nothing.
            // Only the last provider's failure, with its message and code, reaches the app.
            if (mProviders.length() > 0) {
                loadAdBySerial();
            } else {
                if (!hasCallback) {
                    rebackListener.onRewardedVideoLoadFailure(message, code);
                    hasCallback = true;
                }
            }
            try {
                JSONObject object = generateJson(slotId, tuYooChannel, "serial");
                object.put("errCode", code);
                object.put("errMsg", message);
                reportBiLog(object, ADBoxEventEnum.ADBOX_EVENT_ADS_LOAD_FAIL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            super.onRewardedVideoStarted();
            AdboxManager.getInstance().getAdCache().addCount(tuYooChannel.getChannel(), PlayCache.AdType.REWARD);
            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_SUCCESS);
            rebackListener.onRewardedVideoStarted();
        }

        @Override
        public void onRewardedVideoPlaybackError() {
            super.onRewardedVideoPlaybackError();
            rebackListener.onRewardedVideoPlaybackError();
            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_FAIL);
        }

        @Override
        public void onRewardedVideoClicked() {
            super.onRewardedVideoClicked();
            rebackListener.onRewardedVideoClicked();
            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLICK);
        }

        @Override
        public void onRewardedVideoClosed() {
            super.onRewardedVideoClosed();
            rebackListener.onRewardedVideoClosed();
            if (videoCompleteTag) {
                notifyServerShowReward(extraReward);
                videoCompleteTag = false;
                extraReward = null;
                extraRewardInfo = null;
            }
            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_CLOSE);
        }

        @Override
        public void onRewardedVideoCompleted(String extraReward) {
            super.onRewardedVideoCompleted(extraReward);
            // Unlike the parallel hook, a serial completion leaves rewardStatus and the round
            // flags untouched.
            this.extraReward = extraReward;
            videoCompleteTag = true;
            rebackListener.onRewardedVideoCompleted(extraReward);
            reportBiLog(generateJson(slotId, tuYooChannel, "serial"), ADBoxEventEnum.ADBOX_EVENT_ADS_SHOW_COMPLETE);
        }
    }

}
