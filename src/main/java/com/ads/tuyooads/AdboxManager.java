/*
 * Keeps one shared ad-box state: init stores the context and SdkConfig, maps provider names to
 * TuYooChannel values, and points TyReport at the configured BI server with the current user id.
 * Before each ad request, prepareLoadParams puts three things into one JSON string: channels that
 * failed init, the channel that last failed loading for the slot, and per-provider play counts
 * from the PlayCache. Load results come back through setLoadFailChannel and setLoadSuccessChannel,
 * so the next request for that slot can name the failed provider. init must run before
 * prepareLoadParams or postBIString, since both read the stored config.
 */
package com.ads.tuyooads;

import android.content.Context;

import com.ads.tuyooads.cache.KVCache.PlayCache;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.model.AdTypeEntity;
import com.ads.tuyooads.model.Provider;
import com.ads.tuyooads.queue.InitQueue;
import com.ads.tuyooads.utils.SDKLog;
import com.google.gson.Gson;
import com.tuyoo.component.network.android.TyDeviceInfo;
import com.tuyoo.component.network.report.ReportConfig;
import com.tuyoo.component.network.report.TyReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdboxManager {
    private static final String TAG = AdboxManager.class.getSimpleName();
    private static AdboxManager _instance;

    private PlayCache adCache;  //也是渠道缓存

    private TyDeviceInfo _deviceInfo;
    private String _userId = "";
    /**
     * Keys are the provider names that go into the request JSON. The map is static, so every
     * caller sees the same one, and a second init only rewrites the same entries.
     */
    public static Map<String,TuYooChannel> providerMap = new HashMap<>();
    /**
     * Holds, per slot id, the channel whose last load failed. A new failure replaces the entry and
     * a success clears it, so each slot has at most one channel.
     */
    private Map<String,TuYooChannel> preLoadFailChannel = new HashMap<>();
    private static Context _context;
    private static SdkConfig _config;

    /**
     * Snapshot of per-provider play counts, rebuilt by initChannelStatus at the start of each
     * prepareLoadParams and sent as providerCounts.
     */
    private JSONObject boxStatus;

    /**
     * Creating the PlayCache here needs ThirdSDKManger to already hold a context, because the
     * cache opens SharedPreferences from it.
     */
    private AdboxManager() {
        adCache = new PlayCache();
    }

    public static synchronized AdboxManager getInstance() {
        if (_instance == null) {
            _instance = new AdboxManager();
        }

        return  _instance;
    }

    /**
     * Order matters: the config must be stored before initBiConfig reads the client, cloud and
     * game ids and the BI server from it.
     */
    public void init(Context context, SdkConfig config) {
        initConfig(context, config);

        initDeviceInfo(context);

        initProviderMap();

        initBiConfig();
    }

    private void initConfig(Context context, SdkConfig config) {
        _context = context;
    
        _config = config;
    }

    private void initDeviceInfo(Context context) {
        _deviceInfo = TyDeviceInfo.newInstance(context);
    }

    private void initProviderMap() {
        providerMap.put("Pangolin", TuYooChannel.CHUANSANJIA);
        providerMap.put("AdMob", TuYooChannel.ADMOB);
        providerMap.put("FaceBook", TuYooChannel.FACEBOOK);
        providerMap.put("IronSource", TuYooChannel.IRONSOURCE);
        providerMap.put("GDT", TuYooChannel.GUANGDIANTONG);
        providerMap.put("Huawei", TuYooChannel.HUAWEI);
        providerMap.put("Vivo", TuYooChannel.VIVO);
        providerMap.put("Baidu", TuYooChannel.BAIDU);
        providerMap.put("Oppo", TuYooChannel.OPPO);
        providerMap.put("Applovin", TuYooChannel.APPLOVIN);
        providerMap.put("Unity", TuYooChannel.UNITY);
        providerMap.put("Vungle", TuYooChannel.VUNGLE);
        providerMap.put("Chartboost",TuYooChannel.CHARTBOOST);
        providerMap.put("Union4399",TuYooChannel.UNION4399);
        providerMap.put("MyTarget",TuYooChannel.MYTARGET);
    }

    private void initBiConfig() {
        ReportConfig reportConfig = new ReportConfig.Builder()
            .withClientId(_config.getClientId())
            .withCloudId(_config.getCloudId())
            .withGameId(_config.getGameId())
            .withUserId(_userId)
            .withBIServer(_config.getBiServerUrl())
            .build();
        TyReport.setReportConfig(reportConfig);
    }

    public String getAdid() {
        if (_config != null) {
            return _config.getAdid();
        } else {
            return "";
        }
    }

    /**
     * Rebuilds the whole report config so later reports carry the new user id. Until this is
     * called the id is the empty string, and init must have stored the config first.
     */
    public void setUserId(String userId) {
        _userId = userId;
        initBiConfig();
    }

    public String getUserId() {
        return _userId;
    }

    public TyDeviceInfo getDeviceInfo() {
        return _deviceInfo;
    }

    /**
     * Scans the keys in turn and returns the first one whose channel equals the argument, or null
     * when none does; each channel is mapped once above, so a match is unique.
     */
    public String getProviderByChannel(TuYooChannel channel){
        for(String key :providerMap.keySet())
        {
            if(providerMap.get(key).equals(channel))
            {
                return key;
            }
        }
        return null;
    }

    public TuYooChannel getChannelByProvider(String provider){
        return providerMap.get(provider);
    }

    public String prepareLoadParams(String slotId) {
        try {

            // Refreshes boxStatus first so providerCounts reflects the cache as of this request.
            initChannelStatus();

            ArrayList<TuYooChannel> initFailedQueue = new ArrayList<>();
            InitQueue.getInstance().getFailedQueue(initFailedQueue);
            JSONArray initBad = new JSONArray();
            for (TuYooChannel channel : initFailedQueue) {
                initBad.put(AdboxManager.getInstance().getProviderByChannel(channel));
            }

            JSONArray loadBad = new JSONArray();
            // At most one entry: the channel that last failed to load for this slot and has not
            // succeeded since.
            TuYooChannel preLoadFailChannel = AdboxManager.getInstance().getLoadFailChannel(slotId);
            if (preLoadFailChannel != null) {
                loadBad.put(AdboxManager.getInstance().getProviderByChannel(preLoadFailChannel));
            }

            // Dashes are stripped from the local UUID, so "ab-12-cd" is sent as "ab12cd".
            String deviceId = AdboxManager.getInstance().getDeviceInfo().getLocalUUID().replace("-", "").trim();
            String adid = AdboxManager.getInstance().getAdid();

            JSONObject params = new JSONObject();
            params.put("uuid", deviceId);
            params.put("adid", adid);
            params.put("slotId", slotId);
            params.put("initBad", initBad);
            params.put("loadBad", loadBad);
            params.put("providerCounts", boxStatus);
            // Reads _config without a null check, so init must have run first.
            params.put("deviceId",_config.getTrackDeviceId());
            SDKLog.i( "adbox request params ====>>>" + params.toString());
            return params.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws; callers then get an empty string rather than
        // null.
        return "";
    }

    public void setLoadFailChannel(String slotId, TuYooChannel channel) {
        preLoadFailChannel.put(slotId,channel);
    }

    public void setLoadSuccessChannel(String slotId) {
        preLoadFailChannel.remove(slotId);
    }

    public TuYooChannel getLoadFailChannel(String slotId) {
        return preLoadFailChannel.get(slotId);
    }

    public static void postBIString(final int eventId, final JSONObject params) {
        try {

            // Puts adid into the caller's own JSONObject, so the caller sees it too. An exception
            // here, such as _config still being null before init, is caught below; exceptions
            // inside the thread are not.
            params.put("adid", _config.getAdid());

            new Thread(new Runnable() {
                @Override
                public void run() {
                    TyReport.newInstance(_context).reprot(String.valueOf(eventId), params);
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initChannelStatus(){
        // Built in a local that shadows the field and assigned only after every provider is added.
        // A JSONException partway through therefore leaves the previous snapshot in place, which
        // is null on the first call.
        JSONObject boxStatus = null;
        try {
            boxStatus = new JSONObject();
            for(String key:providerMap.keySet())
            {
                AdTypeEntity type = getAdCache().get(providerMap.get(key).getChannel());
                JSONObject json = new JSONObject();
                // A null from the cache means no record or an expired one; both report zero for
                // all three types, giving e.g.
                // {"Vivo":{"banner":0,"interstitial":0,"rewardedVideo":0}}.
                if(type!=null) {
                    json.put("banner", type.getBanner());
                    json.put("interstitial", type.getInterstitial());
                    json.put("rewardedVideo", type.getReward());
                }else{
                    json.put("banner", 0);
                    json.put("interstitial", 0);
                    json.put("rewardedVideo", 0);
                }
                boxStatus.put(key,json);
            }

            this.boxStatus = boxStatus;
            SDKLog.i("======>:::::" + boxStatus.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public Provider formatProviderByJSONObject(JSONObject jsonObject){
        Provider provider = new Gson().fromJson(jsonObject.toString(), Provider.class);

        // Falls back to a default Provider when Gson yields null, so callers always get a non-null
        // result.
        if( provider != null ) {
            return provider;
        } else {
            return new Provider();
        }
    }

    public PlayCache getAdCache(){
        return adCache;
    }
}
