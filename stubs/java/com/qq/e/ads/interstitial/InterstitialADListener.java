/** Stand-in for the GDT ad SDK's interstitial listener (com.qq.e), for builds and runs without the real SDK. */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {
    void onADReceive();
    void onNoAD(AdError error);
    void onADOpened();
    void onADExposure();
    void onADClicked();
    void onADLeftApplication();
    void onADClosed();
}
