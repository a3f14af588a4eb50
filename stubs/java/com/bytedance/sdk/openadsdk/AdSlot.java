/**
 * Stand-in for the Pangolin SDK's ad request: keeps the code id and the reward name and amount;
 * the other builder values are accepted and ignored.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Its three fields are package-private with no getters, unlike Pangolin's AdSlot, which exposes
 * its builder values, including size and user id, through public getters.
 */
public final class AdSlot {
    final String codeId;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
    }

    public static final class Builder {
        private String codeId;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
