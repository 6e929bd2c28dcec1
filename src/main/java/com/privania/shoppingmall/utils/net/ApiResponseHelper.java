package com.privania.shoppingmall.utils.net;

import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides whether a server reply succeeded ("status" is "success") and hands the whole reply to
 * jsonCallback, or else to errorCallback with a "msg" for the user.
 */
public class ApiResponseHelper {

    public static void getHttpStatus(NetConnectionHelper.CallBackResult callBackResult, JSONObject response,
                                     String serverKey) {
        LogUtil.i("apiResponse---" + serverKey, String.valueOf(response));
        if ("success".equals(JSONUtil.getString(response, "status", ""))) {
            callBackResult.jsonCallback(response);
            return;
        }
        if (!response.has("msg")) {
            try {
                response.put("msg", "失败");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callBackResult.errorCallback(response);
    }
}
