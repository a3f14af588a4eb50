/*
 * Gives the app a per-instance interstitial handle, but all state lives in the shared
 * InterstitialManager. Two InterstitialAds drive the same manager, and the activity from the most
 * recent constructor call is the one createAdView bound last.
 */
package com.ads.tuyooads.channel.interstitial;

import android.app.Activity;

import com.ads.tuyooads.channel.AdObject;
import com.ads.tuyooads.channel.InterstitialManager;
import com.ads.tuyooads.channel.TuYooChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.listener.InterstitialListener;

/**
 * Thin wrapper: every call goes to the InterstitialManager singleton, whose view is created with
 * the activity at construction.
 */
public class InterstitialAd implements AdObject<InterstitialListener> {

    private InterstitialManager interstitialManager;

    public InterstitialAd(Activity activity) {
        interstitialManager = InterstitialManager.getInstance();
        // createAdView runs in the constructor, so the manager already has an activity before
        // setADListener or loadAd can reach it through this wrapper.
        interstitialManager.createAdView(activity);
    }

    @Override
    public void setADListener(InterstitialListener listener) {
        interstitialManager.setADListener(listener);
    }

    @Override
    public void setUnitId(String unitId) {
        interstitialManager.setUnitId(unitId);
    }

    @Override
    public void loadAd(AdConfig adConfig) {
        interstitialManager.loadAd(adConfig);
    }

    @Override
    public void hideAd(TuYooChannel channel) {
        interstitialManager.hideAd(channel);
    }

    @Override
    public void showAd() {
        interstitialManager.showAd();
    }
}
