/*
 * Sends the app's JSON and multipart HTTP requests through one shared Volley queue and routes each
 * outcome to a CallBackResult. Successful replies go to ApiResponseHelper.getHttpStatus together
 * with the caller's serverKey. Failures become a JSONObject passed to errorCallback. Its "msg"
 * says the server is upgrading when a network is present, or that no network is available
 * otherwise. checkNetwork serves as the connectivity test for those error paths, and it shows a
 * settings dialog the first time it finds no network, remembering that in the static
 * checkNetworkFlag.
 */
package com.privania.shoppingmall.utils.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privania.shoppingmall.utils.log.LogUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetConnectionHelper {
	private final static String TAG = "NetConnectionHelper";
	/**
	 * Set by checkNetwork the first time it finds no network, so the no-network dialog is shown at
	 * most once; nothing in this class clears it again.
	 */
	private static boolean checkNetworkFlag = false;

	public static void JsonRequestByPost(final Context context, String url, String param,
										 final CallBackResult callBackResult, final String serverKey) {
		LogUtil.i("apiRequest_url", url);
		LogUtil.i("apiRequest_param", param);

		MyJsonObjectRequest jsonObjRequest = new MyJsonObjectRequest(
				url, param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						ApiResponseHelper.getHttpStatus(callBackResult, response, serverKey);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					// 先判断是否有网络,如果有网络,那么很有可能是发生了服务器错误,提示服务器升级中.
					LogUtil.i("ApiResponseError---" + serverKey, error.toString());
					error.printStackTrace();
					JSONObject object = new JSONObject();
					// With a network present the failure is put down to the server; otherwise
					// checkNetwork has already set checkNetworkFlag before returning false, so the
					// else branch always adds the no-network message.
					if (checkNetwork(context)) {
						object.put("msg", "服务器升级中");
					} else {
						if (checkNetworkFlag) {
							object.put("msg", "没有可用的网络");
						}
					}
					callBackResult.errorCallback(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// A 20 000 ms timeout with zero retries, so each request makes a single attempt before the
		// error listener runs.
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		QueueHelper.getQueueInstance(context).add(jsonObjRequest);
	}

	/**
	 * Same flow as JsonRequestByPost but with no request body; the error path builds the same
	 * "msg" object.
	 */
	public static void JsonRequestByGet(final Context context, String url,
			final CallBackResult callBackResult, final String serverKey) {
		LogUtil.i("apiRequest_url", url);
		MyJsonObjectRequest jsonObjRequest = new MyJsonObjectRequest(url,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						ApiResponseHelper.getHttpStatus(callBackResult, response, serverKey);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// 先判断是否有网络,如果有网络,那么很有可能是发生了服务器错误,提示服务器升级中.
							LogUtil.i("ApiResponseError---" + serverKey, error.toString());
							error.printStackTrace();
							JSONObject object = new JSONObject();
							if (checkNetwork(context)) {
								object.put("msg", "服务器升级中");
							} else {
								if (checkNetworkFlag) {
									object.put("msg", "没有可用的网络");
								}
							}
							callBackResult.errorCallback(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		QueueHelper.getQueueInstance(context).add(jsonObjRequest);
	}

	public static void multiPartRequest(final Context context, String url, String param, File file,
			Map<String, String> params, final CallBackResult callBackResult, final String serverKey) {
		LogUtil.i("apiRequest_url", url);
		MultiPartRequest request = new MultiPartRequest(url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					// 先判断是否有网络,如果有网络,那么很有可能是发生了服务器错误,提示服务器升级中.
					LogUtil.i("ApiResponseError", error.toString());
					error.printStackTrace();
					JSONObject object = new JSONObject();
					if (checkNetwork(context)) {
						object.put("msg", "服务器升级中");
					} else {
						if (checkNetworkFlag) {
							object.put("msg", "没有可用的网络");
						}
					}
					callBackResult.errorCallback(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				try {
					// The multipart reply arrives as a plain string and is parsed here; text that
					// is not a JSON object goes to errorCallback as an empty object with no "msg".
					ApiResponseHelper.getHttpStatus(callBackResult, new JSONObject(response), serverKey);
				} catch (JSONException e) {
					e.printStackTrace();
					callBackResult.errorCallback(new JSONObject());
				}
			}
		}, param, file, params);
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		QueueHelper.getQueueInstance(context).add(request);
	}

	/**
	 * 查询网络是否可用,<br>
	 * 如果无有效网络连接,则弹出提示框(只弹出一次)
	 */
	public static boolean checkNetwork(final Context mContext) {
		ConnectivityManager mCM = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only an active network that reports isAvailable counts; a null ConnectivityManager or no
		// active network falls through to the dialog path and a false result.
		if (mCM != null && mCM.getActiveNetworkInfo() != null) {
			if (mCM.getActiveNetworkInfo().isAvailable()) {
				return true;
			}
		}
		if (!checkNetworkFlag) {
			checkNetworkFlag = true;
			AlertDialog.Builder alterDialog = new AlertDialog
					.Builder(mContext)
					.setTitle("没有可用的网络")
					.setMessage("请开启GPRS或WIFI网络连接");

			alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Above API level 10 (GINGERBREAD_MR1) the button opens the general settings
					// screen; on 10 and below it opens the wireless settings screen.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						mContext.startActivity(new Intent(
								Settings.ACTION_SETTINGS));
					} else {
						mContext.startActivity(new Intent(
								Settings.ACTION_WIRELESS_SETTINGS));

					}
				}
			}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).create();
			alterDialog.show();
		}
		return false;

	}

	/**
	 * acvtivity回调后去执行服务器返回的数据
	 * 
	 */
	public interface CallBackResult {
		public void jsonCallback(JSONObject result);

		public void errorCallback(JSONObject jsonObject);
	}

}
