/*
 * Holds the SDK's settings: the debug flag, ad and game identifiers, and server URLs. Values are
 * set only through the nested Builder, whose build copies each field into a new instance. The
 * outer class exposes getters and no setters, so a built config does not change afterwards.
 */
package com.ads.tuyooads.channel.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ads.tuyooads.channel.TuYooChannel;

import java.util.Map;

public class SdkConfig {

    private boolean debug;
    private String test;
    private String adid;
    private String adboxServerUrl;
    private String gameId;
    private String clientId;
    private String cloudId;
    private String biServerUrl;
    private String trackDeviceId;

    public boolean isDebug() {
        return debug;
    }

    public String getTest() {
        return test;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdboxServerUrl() {
        return adboxServerUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getBiServerUrl() {
        return biServerUrl;
    }

    /**
     * Null and empty both come back as "", so callers such as the init request can put the result
     * straight into parameters without a null check.
     */
    public String getTrackDeviceId() {
        return TextUtils.isEmpty(trackDeviceId) ? "" : trackDeviceId;
    }

    @Override
    public String toString() {
        return "SdkConfig{" +
                "debug=" + debug +
                ", test='" + test + '\'' +
                ", adid='" + adid + '\'' +
                ", adboxServerUrl='" + adboxServerUrl + '\'' +
                ", gameId='" + gameId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", cloudId='" + cloudId + '\'' +
                ", biServerUrl='" + biServerUrl + '\'' +
                '}';
    }

    public static final class Builder {
        private boolean debug;
        private String test;
        private String adid;
        private String adboxServerUrl;
        private String gameId;
        private String clientId;
        private String cloudId;
        private String biServerUrl;

        private String trackDeviceId;

        private Map<TuYooChannel, String> channel;

        /**
         * Static factory with the same name as the class, so callers can write
         * SdkConfig.Builder.Builder().withDebug(true) and so on, ending with build().
         */
        public static Builder Builder() {
            return new Builder();
        }

        /**
         * Each with method stores one value and returns this, so calls chain in any order; a
         * repeated call keeps the last value.
         */
        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withTest(@NonNull String test) {
            this.test = test;
            return this;
        }

        public Builder withAdid(@NonNull String adid) {
            this.adid = adid;
            return this;
        }

        public Builder withAdboxServerUrl(@NonNull String adboxServerUrl) {
            this.adboxServerUrl = adboxServerUrl;
            return this;
        }

        public Builder withGameId(@NonNull String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withClientId(@NonNull String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withCloudId(@NonNull String cloudId) {
            this.cloudId = cloudId;
            return this;
        }

        public Builder withBiServerUrl(@NonNull String url) {
            this.biServerUrl = url;
            return this;
        }

        public Builder withrackDeviceId(@NonNull String trackDeviceId) {
            this.trackDeviceId = trackDeviceId;
            return this;
        }

        /**
         * Copies the builder's current values into a fresh SdkConfig, so the builder can be
         * changed and built again without touching configs already built.
         */
        public SdkConfig build() {
            SdkConfig config = new SdkConfig();
            config.debug = debug;
            config.test = test;
            config.adid = adid;
            config.adboxServerUrl = adboxServerUrl;
            config.clientId = clientId;
            config.gameId = gameId;
            config.cloudId = cloudId;
            config.biServerUrl = biServerUrl;
            config.trackDeviceId = trackDeviceId;
            return config;
        }
    }

}
