/*
 * Builds each POST from the base address plus a path, with a field map that starts with four
 * common fields and is then overlaid by the caller's fields. Plain requests are URL-encoded into a
 * form string for NetConnectionHelper.JsonRequestByPost. File uploads keep the map and go to
 * NetConnectionHelper.multiPartRequest.
 */
package com.privania.shoppingmall.utils.net;

import android.content.Context;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.NetConnectionHelper.CallBackResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests ApiRequestHelper builds: joins the API base address and the path, adds the
 * common fields (token, device, device_no, version) and posts the fields as a form.
 * The base address is the string resource api_base_url, or the system property shoppingmall.api
 * when that is set.
 */
public class HttpUtil {

    public static String getBaseUrl(Context context) {
        // A non-empty system property takes priority over the resource. An empty property is
        // treated as unset.
        String base = System.getProperty("shoppingmall.api");
        if (base == null || base.length() == 0) {
            base = context.getString(R.string.api_base_url);
        }
        return base;
    }

    public static void networkRequestControlByPost(String path, Map<String, String> params, Context context,
                                                   CallBackResult callBack) {
        // Base and path are joined by plain concatenation with no separator handling. For example,
        // a base ending in "/api" and the path "/goods" give an address ending in "/api/goods".
        NetConnectionHelper.JsonRequestByPost(context, getBaseUrl(context) + path,
                getParamString(addCommonParams(params, context)), callBack, path);
    }

    public static void networkRequestControlByPost(String path, String filePartName, File file,
                                                   Map<String, String> params, Context context,
                                                   CallBackResult callBack) {
        NetConnectionHelper.multiPartRequest(context, getBaseUrl(context) + path, filePartName, file,
                addCommonParams(params, context), callBack, path);
    }

    public static void networkRequestControlForPay(String path, Map<String, String> params, Context context,
                                                   CallBackResult callBack) {
        // Pay requests take the same route as any other form post.
        networkRequestControlByPost(path, params, context, callBack);
    }

    /**
     * The given address is a full URL; only its path is used, on the API base address.
     */
    public static void networkRequestControlForJiFuCardPay(String url, Map<String, String> params, Context context,
                                                           CallBackResult callBack) {
        // URI.create throws IllegalArgumentException on a malformed address. Host, query and
        // fragment are dropped, so any query fields must be passed in params instead.
        networkRequestControlByPost(URI.create(url).getPath(), params, context, callBack);
    }

    private static Map<String, String> addCommonParams(Map<String, String> params, Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("token", MemberCache.getInstance().getToken());
        map.put("device", "android");
        map.put("device_no", GlobalUtils.getDeviceId(context));
        map.put("version", ((ShoppingMallApp) context.getApplicationContext()).getVersionName());
        // Caller fields are added last, so a caller's token, device, device_no or version replaces
        // the common value.
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    private static String getParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the body, so a null token is simply not
            // sent.
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // Key and value are form-encoded in UTF-8, so q = "a b&c" becomes q=a+b%26c.
                // HashMap gives no fixed field order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
