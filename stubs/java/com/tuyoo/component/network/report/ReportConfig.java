/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network):
 * where and as whom BI events are reported.
 */
package com.tuyoo.component.network.report;

public class ReportConfig {

    private final String clientId;
    private final String cloudId;
    private final String gameId;
    private final String userId;
    private final String url;

    private ReportConfig(Builder b) {
        clientId = b.clientId;
        cloudId = b.cloudId;
        gameId = b.gameId;
        userId = b.userId;
        url = b.url;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getUserId() {
        return userId;
    }

    /** The BI server URL. */
    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String clientId;
        private String cloudId;
        private String gameId;
        private String userId;
        private String url;

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withCloudId(String cloudId) {
            this.cloudId = cloudId;
            return this;
        }

        public Builder withGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withBIServer(String url) {
            this.url = url;
            return this;
        }

        public ReportConfig build() {
            return new ReportConfig(this);
        }
    }
}
