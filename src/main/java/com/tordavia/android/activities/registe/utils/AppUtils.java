package com.tordavia.android.activities.registe.utils;

import android.content.Context;

/**
 * Small helpers of the sign-in screens.
 */
public class AppUtils {

    /**
     * Converts dp to pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
