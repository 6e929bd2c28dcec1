/*
 * Wraps Android SharedPreferences for app-wide settings; most methods take the Context from
 * ShoppingMallApp.getInstance(), so callers pass only a key and a file name (type) such as
 * USER_DATA or API_DATA. Strings and ints go through a read-compare-write cycle that commits only
 * when the stored value differs. Built on these are a search history kept as a Gson JSON list, a
 * registration record kept as Gson JSON, a login phone number, and first-entry flags stored as 0
 * or 1. Generic lists are stored as Base64 text of Java-serialized bytes, and those two methods
 * take an explicit Context instead.
 */
package com.privania.shoppingmall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.javaBeans.RegisterBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * SharedPreferences的存储和取得
 */
public class SharedPreferencesUtils {

	/**
	 * First-entry flags: an absent key or 0 means first entry and 1 means already seen;
	 * NFIRST_ENTRY covers the app and CASH_COUPON_ENTRY the coupon screen.
	 */
	private static final String NFIRST_ENTRY = "firstEntry";
	private static final String CASH_COUPON_ENTRY = "firstCashEntry";
	private static final String NREGIST_MEMBER = "registMember";
	private static String LOGIN_PHONE_NUMBER = "login_phone_number";
	/**
	 * File names passed as type; each selects a separate preferences file, so the same key under
	 * different types holds separate values.
	 */
	public static final String USER_DATA = "user_data";// 用户相关缓存
	public static final String API_DATA = "api_data";// 接口相关缓存
	public static final String SP_SEARCH_HISTORY_KEY = "search_history";// 搜索历史
	public static final String SP_LMM_SEARCH_HISTORY_KEY = "lmm_search_history";// 搜索历史
	private static final String USER_LOCK = "userLock";// 账户锁


	/**
	 * 从SP缓存中获取搜索数据
	 * 
	 * @param key
	 * @return
	 */
	public static List<String> getSearchDataFromSP(String key) {
		// History is always read from the USER_DATA file whatever the key. Null comes back here
		// only for an empty key or a missing app context; an absent entry gives an empty string
		// that is handed to Gson.
		String userData = getStringValueByKey(key, USER_DATA);
		if (userData == null) {
			return null;
		}
		List<String> data = new Gson().fromJson(userData,
				new TypeToken<List<String>>() {
				}.getType());
		return data;
	}

	/**
	 * 保存搜索历史（最多20条）
	 * 
	 * @param queryString
	 *            搜索词
	 * @param key
	 *            SP的key(不同html5入口显示不同的搜索历史)
	 */
	public static void saveSearchDataToSP(String queryString, String key) {
		if (StringUtils.isEmptyString(queryString)) {
			return;
		}
		List<String> data = getSearchDataFromSP(key);
		if (data != null && data.size() > 0) {
			// The set lookup only decides whether a removal is needed. remove(Object) drops the
			// first equal entry, so ["a","b"] with query "b" becomes ["a"], and then ["b","a"]
			// after the insert at index 0.
			HashSet<String> so = new HashSet<String>(data);
			if (so.contains(queryString)) {
				data.remove(queryString);
			}
		} else {
			data = new ArrayList<String>();
		}
		data.add(0, queryString);
		// Newest entries sit at the front, so 20 stored plus one inserted makes 21, and index 20,
		// the oldest, is dropped to keep at most 20.
		if (data.size() > 20) {
			data.remove(20);
		}
		if (data != null && data.size() > 0) {
			String s = new Gson().toJson(data);
			setStringValueForKey(key, s, USER_DATA);
		}
	}

	/**
	 * 清空key对应的存储值
	 * 
	 * @param key
	 */
	public static void resetValueByKey(String key, String type) {
		Context mContext = ShoppingMallApp.getInstance();
		if (StringUtils.isEmptyString(key) || mContext == null) {
			return;
		}
		SharedPreferences settings = mContext.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		// commit writes synchronously before returning.
		settings.edit().remove(key).commit();
	}
	
	/**
	 * 清空账户锁
	 */
	public static void resetLock() {
		resetValueByKey(USER_LOCK, USER_DATA);
	}

	/**
	 * 保存key对应的string类型值
	 * 
	 * @param key
	 * @param value
	 */
	public static void setStringValueForKey(String key, String value,
			String type) {
		Context mContext = ShoppingMallApp.getInstance();
		// Empty values are never written, so an entry can't be overwritten with an empty string;
		// resetValueByKey is the way to clear one.
		if (StringUtils.isEmptyString(key) || StringUtils.isEmptyString(value)
				|| mContext == null) {
			return;
		}
		// 判断值是否已经存在，数据没有改变时不进行存值操作
		String nValue = getStringValueByKey(key, type);
		// An absent key reads back as an empty string, and empty values are rejected above, so any
		// accepted value differs from an absent one and is written; an equal stored value skips
		// the commit.
		if (nValue == null || nValue.compareTo(value) != 0) {
			SharedPreferences settings = mContext.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * string类型值以Key返回
	 * 
	 * @param key
	 * @return
	 */
	public static String getStringValueByKey(String key, String type) {
		// 从SharedPreferences当中得值key
		Context mContext = ShoppingMallApp.getInstance();
		if (StringUtils.isEmptyString(key) || mContext == null) {
			return null;
		}
		SharedPreferences settings = mContext.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		// Absent keys return an empty string rather than null.
		return settings.getString(key, "");
	}

	/**
	 * 清空type对应的所有存储信息(格式由type值类型定义)
	 * 
	 * @param type
	 */
	public static void clearValueByType(String type) {
		Context mContext = ShoppingMallApp.getInstance();
		if (StringUtils.isEmptyString(type) || mContext == null) {
			return;
		}
		SharedPreferences settings = mContext.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 获取用户注册信息
	 * 
	 * @return
	 */
	public static RegisterBean getRegistMember() {
		String jsonString = getStringValueByKey(NREGIST_MEMBER, USER_DATA);
		// Absent registration data reads as an empty string and returns null here before Gson is
		// called.
		if (StringUtils.isEmptyString(jsonString)) {
			return null;
		}
		Gson gson = new Gson();
		RegisterBean registerMember = gson.fromJson(jsonString,
				RegisterBean.class);
		return registerMember;
	}

	/**
	 * 保存手机号
	 * 
	 * @param phoneNumber
	 */
	public static void setPhoneNumber(String phoneNumber) {
		setStringValueForKey(LOGIN_PHONE_NUMBER, phoneNumber, USER_DATA);
	}

	/**
	 * 获取注册的手机号
	 * 
	 * @return
	 */
	public static String getPhoneNumber() {
		return getStringValueByKey(LOGIN_PHONE_NUMBER, USER_DATA);
	}
	
	/**
	 * 保存注册信息
	 * 
	 * @param registeMember
	 */
	public static void setRegisterMember(RegisterBean registeMember) {
		if (registeMember == null) {
			return;
		}
		Gson gson = new Gson();
		String jsonString = gson.toJson(registeMember);
		setStringValueForKey(NREGIST_MEMBER, jsonString, USER_DATA);
	}

	/**
	 * 清空注册信息
	 */
	public static void resetRegisterMember() {
		resetValueByKey(NREGIST_MEMBER, USER_DATA);
	}

	/**
	 * 重置为第一次进入该app
	 */
	public static void resetFristEntry() {
		// Writing 0 makes isFristEntry report true again, the same as a key that was never
		// written.
		setIntegerValueForKey(NFIRST_ENTRY, 0, USER_DATA);
	}

	/**
	 * 当前是否第一次进入该app (true:是第一次进入)
	 */
	public static boolean isFristEntry() {
		int entry = getIntegerValueByKey(NFIRST_ENTRY, USER_DATA);
		if (entry == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 保存key对应的int类型值
	 * 
	 * @param key
	 * @param value
	 * @param type
	 */
	public static void setIntegerValueForKey(String key, int value, String type) {
		Context mContext = ShoppingMallApp.getInstance();
		if (mContext == null) {
			return;
		}
		// 判断值与本地是否相同，数据有变时进行存储操作
		int nValue = getIntegerValueByKey(key, type);
		// Setting 0 on an absent key skips the write because the read default is also 0, and the
		// key still reads back as 0.
		if (nValue != value) {
			SharedPreferences settings = mContext.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * int类型值以Key返回
	 * 
	 * @param key
	 * @param type
	 * @return
	 */
	public static int getIntegerValueByKey(String key, String type) {
		// 从SharedPreferences当中得值key
		Context mContext = ShoppingMallApp.getInstance();
		if (StringUtils.isEmptyString(key) || mContext == null) {
			return 0;
		}
		SharedPreferences settings = mContext.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	/**
	 * 记录为第一次进入程序(false:不是第一次进入),保存值为0,进入程序保存值则更新为1
	 */
	public static void setFristEntry() {
		setIntegerValueForKey(NFIRST_ENTRY, 1, USER_DATA);
	}


	/**
	 * 记录为第一次进入抵扣劵(false:不是第一次进入),保存值为0,进入抵扣劵界面保存值则更新为1
	 */
	public static void setCashFristEntry() {
		setIntegerValueForKey(CASH_COUPON_ENTRY, 1, USER_DATA);
	}

	/**
	 * 是否第一次进入抵扣劵界面
	 */
	public static boolean isCashFristEntry() {
		int entry = getIntegerValueByKey(CASH_COUPON_ENTRY, USER_DATA);
		if (entry == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 存储List<>数据源
	 * 
	 * @param type
	 * @param context
	 * @param data
	 * @param key
	 */
	public static void saveDataForList(String type, Context context,
			ArrayList<Class<?>> data, String key) {
		// The list is written with Java serialization, so every element must be Serializable; the
		// bytes are then Base64-encoded so they fit in a string preference.
		ByteArrayOutputStream podata = new ByteArrayOutputStream();
		ObjectOutputStream imp;
		try {
			imp = new ObjectOutputStream(podata);
			imp.writeObject(data);
			imp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With a null context the bytes are still built, but nothing is stored.
		if (context != null) {
			SharedPreferences sha = context.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sha.edit();
			edit.putString(key,
					new String(Base64.encode(podata.toByteArray(),
							Base64.DEFAULT)));
			edit.commit();
		}
	}

	/**
	 * 获取缓存的List数据源
	 * 
	 * @param type
	 * @param context
	 * @param key
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> getDataForList(String type, Context context,
			String key) {
		// Unlike the other readers, the passed context is used directly here, so it must not be
		// null.
		SharedPreferences sha = context.getSharedPreferences(type,
				Context.MODE_PRIVATE);
		String data = sha.getString(key, "");
		if (data == null) {
			return new ArrayList<T>();

		} else {
			// A missing key yields an empty string, which decodes to no bytes; the
			// ObjectInputStream constructor then fails and the catch returns an empty list, as it
			// does for any unreadable data.
			ByteArrayInputStream pidata = new ByteArrayInputStream(
					Base64.decode(data.getBytes(), Base64.DEFAULT));
			ArrayList<T> list;
			try {
				ObjectInputStream obdata = new ObjectInputStream(pidata);
				// Unchecked cast: element types are not verified here, so a mismatch only surfaces
				// when the caller reads an element.
				list = (ArrayList<T>) obdata.readObject();
			} catch (Exception e) {
				return new ArrayList<T>();
			}
			return list;
		}
	}

}
