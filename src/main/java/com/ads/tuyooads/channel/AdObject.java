/*
 * The common surface of BannerView and InterstitialAd, each of which forwards every method to its
 * manager singleton.
 */
package com.ads.tuyooads.channel;

import com.ads.tuyooads.channel.config.AdConfig;

/**
 * What the app calls on an ad unit, whatever its type; L is the type's listener.
 */
public interface AdObject<L> {
    void setADListener(L listener);

    void setUnitId(String unitId);

    void loadAd(AdConfig config);

    void hideAd(TuYooChannel channel);

    void showAd();
}
