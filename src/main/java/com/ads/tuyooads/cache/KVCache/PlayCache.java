/*
 * Counts how often each channel served a banner, interstitial or rewarded ad. It stores one
 * Gson-encoded CacheAd per channel key in the app's package-named SharedPreferences. addCount
 * creates or updates the record and stamps it with today's date. get returns the counts only while
 * DateUtil.isCacheItemAlive accepts the record, and deletes it otherwise so the next addCount
 * starts a new one. AdboxManager reads these counts to report per-provider totals.
 */
package com.ads.tuyooads.cache.KVCache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ads.tuyooads.model.AdTypeEntity;
import com.ads.tuyooads.model.CacheAd;
import com.ads.tuyooads.thirdSDK.ThirdSDKManger;
import com.ads.tuyooads.utils.DateUtil;
import com.ads.tuyooads.utils.SDKLog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayCache {


    private final SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write; apply queues the save without blocking the caller.
     */
    private final SharedPreferences.Editor edit;

    public PlayCache() {
        Context context = ThirdSDKManger.getInstance().getContext();
        sharedPreferences = context.getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context
                .MODE_PRIVATE);
        edit = sharedPreferences.edit();

    }

    //添加缓存
    public void addCount(String channel,AdType adType){
        String cache = sharedPreferences.getString(channel, null);
        CacheAd cacheAd;
        // An existing record gets one counter raised and only its update time restamped; the other
        // dates set when it was created are kept. A malformed stored string makes Gson throw here,
        // and the exception reaches the caller.
        if(!TextUtils.isEmpty(cache)){
            cacheAd = new Gson().fromJson(cache, CacheAd.class);
            switch(adType){
                case BANNER:
                    cacheAd.getAdType().setBanner(cacheAd.getAdType().getBanner()+1);
                    break;
                case INTERSTITIAL:
                    cacheAd.getAdType().setInterstitial(cacheAd.getAdType().getInterstitial()+1);
                    break;
                case REWARD:
                    cacheAd.getAdType().setReward(cacheAd.getAdType().getReward()+1);
                    break;
                default:
                    break;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(System.currentTimeMillis());
            // Today as an eight-digit yyyyMMdd integer, the same form used for every date field of
            // the record.
            Integer time = Integer.valueOf(sdf.format(date));

            SDKLog.i("=========>>>> time"+time);
            cacheAd.setUpdateTime(time);
            String cAD = new Gson().toJson(cacheAd);
            SDKLog.i("play cache ==========>>> if "+cAD);
            SDKLog.i("play cache ==========>>> key "+channel);
            edit.putString(channel,cAD);
            edit.apply();
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date(System.currentTimeMillis());
            Integer time = Integer.valueOf(sdf.format(date));

            SDKLog.i("=========>>>> time"+time);

            // A new record starts from a fresh AdTypeEntity, then the switch below raises the one
            // counter for this ad type.
            cacheAd = new CacheAd(channel, new AdTypeEntity(), time, time + 1, time);
            switch(adType){
                case BANNER:
                    cacheAd.getAdType().setBanner(cacheAd.getAdType().getBanner()+1);
                    break;
                case INTERSTITIAL:
                    cacheAd.getAdType().setInterstitial(cacheAd.getAdType().getInterstitial()+1);
                    break;
                case REWARD:
                    cacheAd.getAdType().setReward(cacheAd.getAdType().getReward()+1);
                    break;
                default:
                    break;
            }
            String cAD = new Gson().toJson(cacheAd);
            SDKLog.i("play cache ==========>>> else "+cAD);
            SDKLog.i("play cache ==========>>> key "+channel);
            edit.putString(channel, cAD);
            edit.apply();
        }
    }

    //获取缓存
    public AdTypeEntity get(String channel){
        // A missing key gives "", which the isEmpty check treats the same as the null default used
        // in addCount.
        String cache = sharedPreferences.getString(channel, "");
        SDKLog.i("play cache ==========>>> cache"+cache+" key "+ channel);
        if(!TextUtils.isEmpty(cache)){
            CacheAd cacheAd = new Gson().fromJson(cache, CacheAd.class);
            SDKLog.i("play cache ==========>>> null"+cache);
            if(DateUtil.isCacheItemAlive(cacheAd)){
                SDKLog.i("play cache ==========>>> no"+cache);
                SDKLog.i("play cache ==========>>> no"+cacheAd.getAdType());
                return cacheAd.getAdType();
            }else{
                SDKLog.i("play cache ==========>>> yes"+cache);
                // An expired record is deleted, so the caller sees no counts and the next addCount
                // begins a new record.
                edit.remove(channel).apply();
                return null;
            }
        }else{
            return null;
        }
    }

    public enum AdType{
        BANNER,INTERSTITIAL,REWARD
    }
}
