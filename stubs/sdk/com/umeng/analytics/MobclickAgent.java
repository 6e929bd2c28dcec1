// Stand-in for the Umeng analytics SDK, which can't be had here: the app only reports page
// resumes/pauses and named events, so this records nothing and lets the app run.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
