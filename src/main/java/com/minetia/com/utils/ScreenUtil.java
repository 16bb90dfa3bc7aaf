/*
 * Converts dp to whole pixels by the screen density, rounding to nearest: 3 dp at density 1.5 is
 * 4.5, plus 0.5 gives 5.
 */
package com.minetia.com.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
