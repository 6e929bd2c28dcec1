/*
 * Scales dp by the screen density and adds 0.5 before truncating, which rounds; for example, 10dp
 * at density 1.5 gives 15.
 */
package com.privania.shoppingmall.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DisplayUtil {

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
