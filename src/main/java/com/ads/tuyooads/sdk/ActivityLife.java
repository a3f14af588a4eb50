/*
 * Five single-method callback types, one per activity event. An adapter implements only the ones
 * it needs, and ActivityLifes.regist files it under each one it implements.
 */
package com.ads.tuyooads.sdk;

import android.app.Activity;

/**
 * Activity lifecycle events an adapter can ask for by implementing the matching interface and
 * registering with ActivityLifes.
 */
public interface ActivityLife {
    interface onStart {
        void onActivityStart(Activity activity);
    }

    interface onResume {
        void onActivityResume(Activity activity);
    }

    interface onPause {
        void onActivityPause(Activity activity);
    }

    interface onStop {
        void onActivityStop(Activity activity);
    }

    interface onDestory {
        void onActivityDestory(Activity activity);
    }
}
