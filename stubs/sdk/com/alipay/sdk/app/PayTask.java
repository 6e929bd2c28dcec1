// Stand-in for the Alipay SDK, which can't be had here: it never pays. pay() returns a result
// whose resultStatus 6001 means the user cancelled (the app treats only 9000 as paid and 8000 as
// pending).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
