/*
 * Reads the screen size in pixels from the context's display metrics, and hands dp conversion to
 * DisplayUtil.
 */
package com.privania.shoppingmall.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics in pixels.
 */
public class ScreenUtil {

    public static int dip2px(Context context, int dp) {
        return DisplayUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Reads the current display metrics, so the value follows the current orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
