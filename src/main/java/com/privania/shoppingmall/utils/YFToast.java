/*
 * Shows short text messages through one static Toast that is replaced on every call, so only the
 * latest message from this class stays on screen. Each show method first calls toastExist, which
 * cancels the current toast and builds a new one from the application context. It then sets the
 * text, the duration and, in three methods, the gravity. The JSONObject overloads pick the first
 * non-empty message field from a server error object.
 */
package com.privania.shoppingmall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.utils.json.JSONUtil;

import org.json.JSONObject;

/**
 * 消息提示
 * 
 *         
 */
public final class YFToast {
	/**
	 * Default duration for overloads that take none; the shown code never changes it.
	 */
	private static int mDuration = Toast.LENGTH_SHORT;
	private static Toast toast;

	@SuppressLint("ShowToast")
	public static void init(Context context) {
		// A toast made here is cancelled and replaced by the next show call, which builds from
		// ShoppingMallApp rather than this context.
		toast = Toast.makeText(context, "", mDuration);
	}

	public static void showToast(String msg) {
		if (StringUtils.isEmptyString(msg)) {
			return;
		}
		toastExist();
		toast.setText(msg);
		toast.setDuration(mDuration);
		toast.show();
	}

	/**
	 * 显示数据请求失败,当文字描述为空时显示默认“失败”
	 * 
	 * @param errortoaststring
	 */
	public static void showToast(JSONObject errortoaststring) {
		// A null or empty object shows nothing; with resultMessage empty and msg "x", the text "x"
		// is shown.
		if (errortoaststring == null || errortoaststring.length() <= 0) {
			return;
		}
		// Text is chosen as resultMessage first, then msg, then message; message falls back to 失败
		// when absent.
		String failString = JSONUtil.getString(errortoaststring, "msg", "");
		String failString1 = JSONUtil.getString(errortoaststring,
				"resultMessage", "");
		String failString2 = JSONUtil.getString(errortoaststring, "message",
				"失败");
		if (!StringUtils.isEmptyString(failString1)) {
			toastExist();
			toast.setText(failString1);
			toast.setDuration(mDuration);
			toast.show();
		} else if (!StringUtils.isEmptyString(failString)) {
			toastExist();
			toast.setText(failString);
			toast.setDuration(mDuration);
			toast.show();
		} else if (!StringUtils.isEmptyString(failString2)) {
			toastExist();
			toast.setText(failString2);
			toast.setDuration(mDuration);
			toast.show();
		}
	}

	public static void showLongToast(String msg, int duration) {
		if (StringUtils.isEmptyString(msg)) {
			return;
		}
		toastExist();
		toast.setText(msg);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * 显示数据请求失败,当文字描述为空时显示默认“失败”
	 * 
	 * @param errortoaststring
	 * @param duration
	 *            显示时间
	 */
	public static void showLongToast(JSONObject errortoaststring, int duration) {
		if (errortoaststring == null || errortoaststring.length() <= 0) {
			return;
		}
		// Unlike showToast(JSONObject), the message field is not read here; msg gets 失败 as
		// JSONUtil's fallback argument, so that is shown when resultMessage is empty.
		String failString = JSONUtil.getString(errortoaststring, "msg", "失败");
		String failString1 = JSONUtil.getString(errortoaststring,
				"resultMessage", "");
		if (!StringUtils.isEmptyString(failString1)) {
			toastExist();
			toast.setText(failString1);
			toast.setDuration(duration);
			toast.show();
		} else if (!StringUtils.isEmptyString(failString)) {
			toastExist();
			toast.setText(failString);
			toast.setDuration(duration);
			toast.show();
		}
	}

	public static void showToast(int msg) {
		toastExist();
		// setText(int) treats msg as a string resource id, not as a number to display.
		toast.setText(msg);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void showToast(String msg, int duration) {
		if (StringUtils.isEmptyString(msg)) {
			return;
		}
		toastExist();
		toast.setDuration(duration);
		toast.setText(msg);
		toast.show();
	}

	@SuppressLint("ShowToast")
	private static void toastExist() {
		// Cancelling first keeps a queued or showing toast from lingering behind the new one.
		dismissToast();
		toast = Toast.makeText(ShoppingMallApp.getInstance(), "",
				Toast.LENGTH_SHORT);
	}

	public static void showCenterToast(String msg) {
		toastExist();
		// Gravity is set on a freshly built toast each time, so it does not carry over to later
		// plain calls.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setText(msg);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void showBottomToast(String msg) {
		toastExist();
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setText(msg);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void showTopToast(String msg) {
		toastExist();
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setText(msg);
		toast.setDuration(mDuration);
		toast.show();
	}

	public static void dismissToast() {
		if (toast != null) {
			// Nulling the field lets later calls start fresh and makes a repeated dismiss do
			// nothing.
			toast.cancel();
			toast = null;
		}
	}
}
