package com.ads.tuyooads.listener;

/**
 * Only load and failure must be implemented; the other callbacks default to doing nothing.
 */
public abstract class InterstitialListener implements AdListener {
    /**
     * 广告加载成功
     */
    public abstract void onInterstitialLoaded();

    /**
     * 广告加载失败
     */
    public abstract void onInterstitialFailed(String msg, int errorCode);

    /**
     * 广告展示
     */
    public void onInterstitialShown() {
    }

    /**
     * 广告点击
     */
    public void onInterstitialClicked() {
    }

    /**
     * 广告关闭
     */
    public void onInterstitialClosed() {
    }
}
