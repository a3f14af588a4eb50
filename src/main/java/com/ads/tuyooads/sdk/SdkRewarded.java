/*
 * An adapter's rewarded-video calls: load into the given activity under the app's code id, then
 * show or hide the video.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.RewardedVideosListener;

/**
 * 激励视频广告能力
 */
public interface SdkRewarded extends SDK {
    void rewardedLoad(Activity activity, AdConfig config, String appCodeId, RewardedVideosListener listener);

    void rewardedShow();

    void rewardedHide();
}
