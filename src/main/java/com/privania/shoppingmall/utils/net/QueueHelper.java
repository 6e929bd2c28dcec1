/*
 * Lazily creates one Volley RequestQueue on the first call and returns that same queue afterwards;
 * the context passed on later calls is ignored.
 */
package com.privania.shoppingmall.utils.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.privania.shoppingmall.utils.log.LogUtil;

public class QueueHelper {

    static private RequestQueue queue;

    public static RequestQueue getQueueInstance(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
            LogUtil.i("QueueHelp", queue.toString());
        }
        return queue;
    }

}
