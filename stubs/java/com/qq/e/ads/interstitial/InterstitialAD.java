/**
 * Stand-in for the GDT ad SDK's interstitial (com.qq.e), for builds and runs without the real SDK:
 * fills when both ids are non-empty; show() plays open, exposure and close at once.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdError.noFill(appId, posId);
        loaded = error == null;
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceive();
        }
    }

    /** Does nothing before a fill. */
    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
