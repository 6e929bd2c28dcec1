package com.privania.shoppingmall.utils;

import com.privania.shoppingmall.application.ShoppingMallApp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String and price helpers.
 */
public class StringUtils {
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Also treats the text "null" (what a JSON null reads as) as empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * value / divisor with two decimals, e.g. (1250, 100) gives "12.50".
     */
    public static String getPriceDigitsStr(double value, double divisor) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return df.format(value / divisor);
    }

    /**
     * Count-down text "mm:ss"; minutes are not capped at 59.
     */
    public static String formatTime(long millis) {
        long min = millis / (60 * 1000);
        long sec = (millis - min * (60 * 1000)) / 1000;
        String minStr = (min < 10) ? "0" + min : "" + min;
        String secStr = (sec < 10) ? "0" + sec : "" + sec;
        return minStr + ":" + secStr;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    /**
     * The name of the area the user chose (shown as "send to" on the product page).
     */
    public static String getAddress() {
        return ShoppingMallApp.getInstance().getCityName();
    }
}
