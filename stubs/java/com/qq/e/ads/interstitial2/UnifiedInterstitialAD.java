/**
 * Stand-in for the GDT ad SDK's unified interstitial (com.qq.e), for builds and runs without the
 * real SDK: fills when both ids are non-empty; show() plays open, exposure and close at once.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdError.noFill(appId, posId);
        loaded = error == null;
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceive();
        }
    }

    /** Does nothing before a fill or after destroy(). */
    public void show() {
        if (!loaded) {
            return;
        }
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }

    /** Drops the loaded ad, so a later show() does nothing. */
    public void destroy() {
        loaded = false;
    }
}
