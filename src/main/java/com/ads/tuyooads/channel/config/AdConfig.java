/*
 * Carries one load request's settings from the app to an adapter's load call. The Builder sets
 * only the unit id and extra. Width, hight, the reward fields and the user id have no setter, so
 * on every built config they keep their defaults: 0, 0, null, 0 and null.
 */
package com.ads.tuyooads.channel.config;

import android.support.annotation.NonNull;

/**
 * Settings of one ad load, only set through Builder.build(). Sizes left unset read as 0, so an
 * adapter uses its own default, and the orientation is VERTICAL unless set.
 */
public class AdConfig {

    private String unitId;
    private String extra;
    private float width;
    private float hight;
    private Orientation orientation = Orientation.VERTICAL;
    private String rewardName;
    private int rewardCount;
    private String userId;

    public String getUnitId() {
        return unitId;
    }

    public String getExtra() {
        return extra;
    }

    public float getWidth() {
        return width;
    }

    public float getHight() {
        return hight;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 期望的广告方向
     */
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public static final class Builder {
        private String unitId;
        private String extra;

        public Builder withUnitId(@NonNull String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder withExtra(@NonNull String extra) {
            this.extra = extra;
            return this;
        }

        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.unitId = unitId;
            config.extra = extra;
            return config;
        }
    }
}
