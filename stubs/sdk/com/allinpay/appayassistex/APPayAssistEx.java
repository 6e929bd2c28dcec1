// Stand-in for the Allinpay payment SDK, which can't be had here: it never pays. startPay()
// starts nothing and hands the activity back (request code 1356, as the app's onActivityResult
// expects) a result whose "allinpay_pay_res" says the payment failed.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class APPayAssistEx {

    private static final int REQUEST_CODE = 1356;

    public static void startPay(final Activity activity, String payData, String mode, String packageName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("result", "{\"allinpay_pay_res\":\"allinpay_pay_fail\"}");
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, data);
                } catch (Exception e) {
                    Log.w("APPayAssistEx", "could not deliver the payment result", e);
                }
            }
        });
    }
}
