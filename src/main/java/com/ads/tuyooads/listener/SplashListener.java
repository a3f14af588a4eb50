/*
 * Splash ad callbacks: only onError is abstract, so every subclass must handle failures, while
 * show, dismiss, click and skip default to doing nothing.
 */
package com.ads.tuyooads.listener;

public abstract class SplashListener implements AdListener {
    /**
     * 开屏展示
     */
    public void onAdShow() {
    }

    /**
     * 请求失败
     */
    public abstract void onError(String msg, int errorCode);

    /**
     * 广告消失
     */
    public void onAdDismiss() {

    }

    /**
     * 广告点击
     */
    public void onAdClick() {
    }

    /**
     * 广告跳过
     */
    public void onAdSkip() {

    }
}
