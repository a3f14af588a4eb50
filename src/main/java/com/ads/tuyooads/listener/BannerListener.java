package com.ads.tuyooads.listener;

import android.view.View;

/**
 * Only load and failure must be implemented; the other callbacks default to doing nothing.
 */
public abstract class BannerListener implements AdListener {
    /**
     * 广告加载成功，view 为要展示的横幅
     */
    public abstract void onBannerLoaded(View view);

    /**
     * 广告加载失败
     */
    public abstract void onBannerFailed(String msg, int errorCode);

    /**
     * 广告点击
     */
    public void onBannerClicked() {
    }

    /**
     * 广告收起
     */
    public void onBannerCollapsed() {
    }
}
