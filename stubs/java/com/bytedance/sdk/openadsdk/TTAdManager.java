/** Stand-in for the Pangolin SDK's ad manager: hands out ad loaders bound to a Context. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
