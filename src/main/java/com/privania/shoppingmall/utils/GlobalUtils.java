package com.privania.shoppingmall.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

/**
 * Device and UI helpers: click debounce, a stable device id, hiding the soft keyboard.
 */
public class GlobalUtils {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final String DEVICE_DATA = "device_data";
    private static final String DEVICE_ID_KEY = "device_id";
    private static long lastClickTime;

    /**
     * True when called again within FAST_CLICK_INTERVAL ms of the last accepted click.
     */
    public static synchronized boolean isFastClick() {
        long time = android.os.SystemClock.elapsedRealtime();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Settings.Secure.ANDROID_ID, or, where that is missing, a UUID made once and kept in
     * SharedPreferences.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmptyString(deviceId)) {
            return deviceId;
        }
        deviceId = SharedPreferencesUtils.getStringValueByKey(DEVICE_ID_KEY, DEVICE_DATA);
        if (StringUtils.isEmptyString(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.setStringValueForKey(DEVICE_ID_KEY, deviceId, DEVICE_DATA);
        }
        return deviceId;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
