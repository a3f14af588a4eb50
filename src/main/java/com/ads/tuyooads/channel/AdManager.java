/*
 * Shared state and no-op defaults for the ad-type managers that BannerView and InterstitialAd
 * forward to.
 */
package com.ads.tuyooads.channel;

import android.app.Activity;

/**
 * Base of the per-type managers: holds the activity the ads load and show in, and the unit
 * (policy) id that their BI events carry. Hide and show do nothing unless a manager overrides
 * them.
 */
public abstract class AdManager<L> implements AdObject<L> {
    protected Activity mActivity;
    protected String unitId;

    /**
     * Binds the manager to the activity and to the channels that initialised successfully.
     */
    public abstract void createAdView(Activity activity);

    /**
     * Empty default: a manager that has no way to hide an ad simply ignores the call.
     */
    @Override
    public void hideAd(TuYooChannel channel) {
    }

    @Override
    public void showAd() {
    }
}
