/*
 * Holds one channel's per-type counts and day stamps. DateUtil.isCacheItemAlive compares today
 * against expireTime to decide whether the counts still apply.
 */
package com.ads.tuyooads.model;

/**
 * Gson model of one channel's play counts in PlayCache. The days are yyyyMMdd integers: the day
 * the entry was made, the day it expires and the day it was last counted.
 */
public class CacheAd {
    private String channel;
    private AdTypeEntity adType;
    private Integer createTime;
    /**
     * These are boxed Integers, so a stored entry that lacks a field reads back as null, and
     * unboxing expireTime in isCacheItemAlive would then throw NullPointerException.
     */
    private Integer expireTime;
    private Integer updateTime;

    public CacheAd(String channel, AdTypeEntity adType, Integer createTime, Integer expireTime, Integer updateTime) {
        this.channel = channel;
        this.adType = adType;
        this.createTime = createTime;
        this.expireTime = expireTime;
        this.updateTime = updateTime;
    }

    public AdTypeEntity getAdType() {
        return adType;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public void setUpdateTime(Integer updateTime) {
        this.updateTime = updateTime;
    }
}
