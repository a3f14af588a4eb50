package com.ads.tuyooads.listener;

/**
 * Only load success and failure must be implemented; the other callbacks default to doing
 * nothing.
 */
public abstract class RewardedVideosListener implements AdListener {
    /**
     * 广告加载成功
     */
    public abstract void onRewardedVideoLoadSuccess();

    /**
     * 广告加载失败
     */
    public abstract void onRewardedVideoLoadFailure(String msg, int errorCode);

    /**
     * 视频开始播放
     */
    public void onRewardedVideoStarted() {
    }

    /**
     * 视频播放出错
     */
    public void onRewardedVideoPlaybackError() {
    }

    /**
     * 广告点击
     */
    public void onRewardedVideoClicked() {
    }

    /**
     * 广告关闭
     */
    public void onRewardedVideoClosed() {
    }

    /**
     * 视频播放完成，extraReward 为奖励附加信息
     */
    public void onRewardedVideoCompleted(String extraReward) {
    }
}
