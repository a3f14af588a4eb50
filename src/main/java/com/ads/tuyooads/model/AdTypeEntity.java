/*
 * Plain bean carrying one int per ad type (reward, interstitial, banner), each read and written
 * through its own getter and setter.
 */
package com.ads.tuyooads.model;

public class AdTypeEntity {
    /**
     * Each value is 0 until its setter runs.
     */
    private int reward;//激励
    private int interstitial;//插屏
    private int banner;//横幅

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setInterstitial(int interstitial) {
        this.interstitial = interstitial;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    public int getReward() {
        return reward;
    }

    public int getInterstitial() {
        return interstitial;
    }

    public int getBanner() {
        return banner;
    }
}
