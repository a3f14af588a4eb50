/*
 * Lists the supported ad channels, each with the string id used as the key in interstitialMap and
 * to look up its SDK and provider; the ids of all fifteen constants differ.
 */
package com.ads.tuyooads.channel;

import java.util.HashSet;
import java.util.Set;

public enum  TuYooChannel {

    BAIDU("baidu"),

    GUANGDIANTONG("gdt"),

    CHUANSANJIA("pangolin"),

    FACEBOOK("fbads"),

    ADMOB("admob"),

    IRONSOURCE("ironsource"),

    OPPO("oppo"),

    VIVO("vivo"),

    HUAWEI("huawei"),

    APPLOVIN("applovin"),

    UNITY("unity"),

    VUNGLE("vungle"),

    UNION4399("union4399"),

    MYTARGET("MyTarget"),

    CHARTBOOST("chartboost");

    private String channel;

    TuYooChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Builds a new set of every constant's id on each call; the result is the same whichever
     * constant it is called on.
     */
    public Set<String> getAllChannle() {
        Set<String> set = new HashSet<>();
        for (TuYooChannel value : TuYooChannel.values()) {
            set.add(value.channel);
        }
        return set;
    }


}
