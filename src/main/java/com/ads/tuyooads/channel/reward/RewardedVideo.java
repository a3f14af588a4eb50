/*
 * Exposes a rewarded video through the AdObject interface by handing each call to a
 * RewardedManager. The constructor creates that manager and gives it the activity's ad view.
 */
package com.ads.tuyooads.channel.reward;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.RewardedManager;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.RewardedVideosListener;

public class RewardedVideo implements AdObject<RewardedVideosListener> {

    private RewardedManager rewardedManager;

    public RewardedVideo(Activity activity) {
        rewardedManager = new RewardedManager();
        rewardedManager.createAdView(activity);
    }

    @Override
    public void setADListener(RewardedVideosListener listener) {
        rewardedManager.setADListener(listener);
    }

    @Override
    public void setUnitId(String unitId) {
        rewardedManager.setUnitId(unitId);
    }

    @Override
    public void loadAd(AdConfig adConfig) {
        rewardedManager.loadAd(adConfig);
    }

    @Override
    public void hideAd(TuYooChannel channel) {

    }

    @Override
    public void showAd() {
        rewardedManager.showAd();
    }

    /**
     * Passes the extra reward string unchanged to the manager.
     */
    public void setExtraRewardInfo(String unit_extra) {
        rewardedManager.setExtraRewardInfo(unit_extra);
    }
}
