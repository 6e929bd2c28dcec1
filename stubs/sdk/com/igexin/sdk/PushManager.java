// Stand-in for the Getui push SDK, which can't be had here: no push service is started; the
// client id is a stable fake one.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static PushManager instance;

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        return "stub-push-client-id";
    }
}
