/*
 * Holds one network's app id, key, debug flag and test string for its adapter. Only the app id and
 * the debug flag can be read back. build copies all four Builder fields into a new object, so one
 * Builder can produce several equal configs.
 */
package com.ads.tuyooads.channel.config;

import android.support.annotation.NonNull;

/**
 * One ad network's settings from the adbox init answer, handed to its adapter's initSdk. Only
 * set through Builder.build().
 */
public class ProviderConfig {

    private String appId;
    private String appKey;
    private boolean debug;
    private String test;

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private String appId;
        private String appKey;
        private boolean debug;
        private String test;

        public Builder withAppId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * debug stays false when withDebug is never called.
         */
        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withTest(String test) {
            this.test = test;
            return this;
        }

        public ProviderConfig build() {
            ProviderConfig config = new ProviderConfig();
            config.appId = appId;
            config.appKey = appKey;
            config.debug = debug;
            config.test = test;
            return config;
        }
    }
}
