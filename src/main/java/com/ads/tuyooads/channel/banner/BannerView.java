/*
 * Gives the app a per-instance banner handle, but all state lives in the shared BannerManager. Two
 * BannerViews drive the same manager, and the activity from the most recent constructor call is
 * the one createAdView bound last.
 */
package com.ads.tuyooads.channel.banner;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.BannerManager;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.BannerListener;

/**
 * Thin wrapper: every call goes to the BannerManager singleton, whose view is created with the
 * activity at construction.
 */
public class BannerView implements AdObject<BannerListener> {

    private BannerManager bannerManager;

    public BannerView(Activity activity) {
        bannerManager = BannerManager.getInstance();
        // createAdView runs in the constructor, so the manager already has an activity before
        // setADListener or loadAd can reach it through this wrapper.
        bannerManager.createAdView(activity);
    }

    @Override
    public void setADListener(BannerListener listener) {
        bannerManager.setADListener(listener);
    }

    @Override
    public void setUnitId(String unitId) {
        bannerManager.setUnitId(unitId);
    }

    @Override
    public void loadAd(AdConfig adConfig) {
        bannerManager.loadAd(adConfig);
    }

    @Override
    public void hideAd(TuYooChannel channel) {
        bannerManager.hideAd(channel);
    }

    @Override
    public void showAd() {
        bannerManager.showAd();
    }
}
