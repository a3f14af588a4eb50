/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network):
 * device facts sent with requests, and a per-install UUID kept in SharedPreferences.
 */
package com.tuyoo.component.network.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.UUID;

public class TyDeviceInfo {

    private static final String PREFS = "ty_device_info";
    private static final String KEY_UUID = "local_uuid";

    private final Context context;

    private TyDeviceInfo(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static TyDeviceInfo newInstance(Context context) {
        return new TyDeviceInfo(context);
    }

    /** A dashed random UUID, made on first use and then kept for the app's lifetime on disk. */
    public String getLocalUUID() {
        synchronized (TyDeviceInfo.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String uuid = prefs.getString(KEY_UUID, null);
            if (uuid == null || uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_UUID, uuid).commit();
            }
            return uuid;
        }
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceType() {
        return "Android";
    }

    /** The logical density, e.g. 2.75. */
    public float getScreenDensity() {
        return metrics().density;
    }

    public int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public int getDeviceCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
