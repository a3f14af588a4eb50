/**
 * Plain stand-in for the maker's game SDK (com.tuyoo.alonesdk): its login and payment are not
 * here; the application hooks do nothing and only the runtime-permission check is real.
 */
package com.tuyoo.alonesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AloneSdk {

    private static final AppInjector APP_INJECTOR = new AppInjector();
    private static final AloneApi ALONE_API = new AloneApi();

    private AloneSdk() {
    }

    public static AppInjector getAppInjector() {
        return APP_INJECTOR;
    }

    public static AloneApi getAloneApi() {
        return ALONE_API;
    }

    /** Application lifecycle hooks; nothing to do without the real SDK. */
    public static class AppInjector {
        public void onCreate(Application application) {
        }

        public void attachBaseContext(Context base, Application application) {
        }

        public void onConfigurationChanged(Configuration newConfig) {
        }
    }

    public static class AloneApi {
        private static final int PERMISSION_REQUEST_CODE = 1001;

        /**
         * Returns true when every permission is granted; otherwise asks the activity for the
         * missing ones (the answer comes to its onRequestPermissionsResult) and returns false.
         */
        public boolean checkPermissions(Activity activity, String[] permissions, String reason) {
            if (Build.VERSION.SDK_INT < 23) {
                return true; // granted at install time before Android 6
            }
            List<String> missing = new ArrayList<String>();
            for (String p : permissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                return true;
            }
            Log.i("AloneSdk", "requesting " + missing + ": " + reason);
            activity.requestPermissions(missing.toArray(new String[missing.size()]),
                    PERMISSION_REQUEST_CODE);
            return false;
        }
    }
}
