/*
 * Decides from the device clock whether a play-count cache entry still applies.
 */
package com.ads.tuyooads.utils;

import com.ads.tuyooads.model.CacheAd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * A cache entry counts only before its expiry day: today, as a yyyyMMdd integer, must be less
     * than it. An entry made yesterday, expiring today, is no longer alive.
     */
    public static boolean isCacheItemAlive(CacheAd cacheAd) {
        // Formatting as yyyyMMdd and parsing back gives an integer whose order matches date order,
        // because year, then month, then day lead the digits. That lets a plain < compare days.
        Integer today = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis())));
        return today < cacheAd.getExpireTime();
    }
}
