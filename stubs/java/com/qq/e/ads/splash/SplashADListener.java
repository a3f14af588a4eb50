/** Stand-in for the GDT ad SDK's splash listener (com.qq.e), for builds and runs without the real SDK. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();
    void onNoAD(AdError error);
    void onADPresent();
    void onADClicked();
    void onADExposure();
    void onADTick(long millisUntilFinished);
}
