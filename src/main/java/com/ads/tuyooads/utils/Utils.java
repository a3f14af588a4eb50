/*
 * Converts dp to pixels and reads the screen size in pixels, all from the context's display
 * metrics.
 */
package com.ads.tuyooads.utils;

import android.content.Context;

public class Utils {

    /**
     * dp to pixels at the display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
