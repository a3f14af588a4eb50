/** Stand-in for the GDT ad SDK's banner listener (com.qq.e), for builds and runs without the real SDK. */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError error);
    void onADReceiv();
    void onADExposure();
    void onADClosed();
    void onADClicked();
    void onADLeftApplication();
    void onADOpenOverlay();
    void onADCloseOverlay();
}
