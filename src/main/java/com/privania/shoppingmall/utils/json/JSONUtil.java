/*
 * Reads typed values out of org.json data without throwing. Each getter returns the caller's
 * default when the object or text is null, the key is empty, the key is missing or the value
 * cannot be converted. Overloads that take text parse it into a JSONObject, delegate to the
 * matching object overload, and also return the default when parsing fails. Primitive overloads
 * box their default and delegate to the boxed versions, which unbox the result on return.
 */
package com.privania.shoppingmall.utils.json;

import com.privania.shoppingmall.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtil {

    private static String LOG_TAG = JSONUtil.class.getName();

    /**
     * org.json converts numbers and numeric strings. For example, 3.9 gives 3 and "42" gives 42.
     */
    public static Long getLong(JSONObject jsonObject, String name, Long defaultValue) {
        Long value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            // A missing key or a value that cannot become a long throws, and the catch turns that
            // into the default.
            value = jsonObject.getLong(name);
        } catch (JSONException e) {
            return defaultValue;
        }
        return value;
    }

    /**
     * The text is parsed again on every call, so reading several fields is cheaper with one
     * JSONObject and the object overloads.
     */
    public static Long getLong(String jsonString, String name, Long defaultValue) {
        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The inner call does its own key check and catches its own lookup errors.
            return getLong(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }
        // Malformed JSON reaches this line through the empty catch above.
        return defaultValue;
    }

    public static long getLong(JSONObject jsonObject, String name, long defaultValue) {
        // Long.valueOf makes the argument a Long, so the boxed overload is chosen instead of this
        // one calling itself.
        return getLong(jsonObject, name, Long.valueOf(defaultValue));
    }

    public static long getLong(String jsonString, String name, long defaultValue) {
        return getLong(jsonString, name, Long.valueOf(defaultValue));
    }

    public static Integer getInt(JSONObject jsonObject, String name, Integer defaultValue) {
        Integer value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            // A fractional value is truncated, so 7.8 gives 7, and the string "12" gives 12.
            value = jsonObject.getInt(name);
        } catch (JSONException e) {
            return defaultValue;
        }
        return value;
    }

    public static Integer getInt(String jsonString, String name, Integer defaultValue) {

        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getInt(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;
    }

    public static int getInt(JSONObject jsonObject, String name, int defaultValue) {
        return getInt(jsonObject, name, Integer.valueOf(defaultValue));
    }

    public static int getInt(String jsonString, String name, int defaultValue) {
        return getInt(jsonString, name, Integer.valueOf(defaultValue));
    }

    public static String getString(JSONObject jsonObject, String name, String defaultValue) {
        String value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            // A missing key throws, and the catch returns the default.
            value = jsonObject.getString(name);
        } catch (JSONException e) {
            return defaultValue;
        }
        return value;
    }

    public static String getString(String jsonString, String name, String defaultValue) {
        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getString(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;
    }

    public static String[] getStringArray(JSONObject jsonObject, String name, String[] defaultValue) {
        String[] value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {

            // The call throws when the key is missing or its value is not an array, so the default
            // is returned.
            JSONArray jarray = jsonObject.getJSONArray(name);
            if (jarray != null) {
                // The result is sized to the JSON array, so an empty array gives a zero-length
                // result, not the default.
                value = new String[jarray.length()];
                for (int i = 0; i < jarray.length(); i++) {
                    // If any element fails to convert, the exception skips the return below and
                    // the default comes back instead of a partly filled array.
                    String str = jarray.getString(i);
                    value[i] = str;
                }
            }

        } catch (JSONException e) {
            return defaultValue;
        }
        return value;

    }

    public static String[] getStringArray(String jsonString, String name, String[] defaultValue) {
        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getStringArray(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String name, JSONObject defaultValue) {
        JSONObject value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            // The value must be a JSON object; any other type throws and the default is returned.
            value = jsonObject.getJSONObject(name);
        } catch (JSONException e) {
            return defaultValue;
        }

        return value;
    }

    public static JSONObject getJSONObject(String jsonString, String name, JSONObject defaultValue) {

        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getJSONObject(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;

    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String name, JSONArray defaultValue) {
        JSONArray value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            value = jsonObject.getJSONArray(name);
        } catch (JSONException e) {
            return defaultValue;
        }
        return value;
    }

    public static JSONArray getJSONArray(String jsonString, String name, JSONArray defaultValue) {

        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getJSONArray(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;
    }

    /**
     * Accepts JSON booleans and the strings "true" and "false" in any letter case; anything else
     * gives the default.
     */
    public static boolean getBoolean(JSONObject jsonObject, String name, Boolean defaultValue) {
        Boolean value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            value = jsonObject.getBoolean(name);
        } catch (JSONException e) {
            return defaultValue;
        }
        return value;
    }

    public static boolean getBoolean(String jsonString, String name, Boolean defaultValue) {

        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getBoolean(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;

    }

    public static Double getDouble(JSONObject jsonObject, String name, Double defaultValue) {
        Double value = defaultValue;
        if (jsonObject == null || StringUtils.isEmptyString(name)) {
            return value;
        }
        try {
            // Numeric strings are parsed as well, so "2.5" gives 2.5.
            value = jsonObject.getDouble(name);
        } catch (JSONException e) {
            return defaultValue;
        }
        return value;
    }

    public static Double getDouble(String jsonString, String name, Double defaultValue) {
        if (StringUtils.isEmptyString(jsonString)) {
            return defaultValue;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return getDouble(jsonObject, name, defaultValue);
        } catch (JSONException e) {
        }

        return defaultValue;

    }

    public static double getDouble(JSONObject jsonObject, String name, double defaultValue) {
        // The Double.valueOf result makes Java choose the boxed overload, and its result is
        // unboxed on return.
        return getDouble(jsonObject, name, Double.valueOf(defaultValue));
    }

    public static double getDouble(String jsonString, String name, double defaultValue) {
        return getDouble(jsonString, name, Double.valueOf(defaultValue));
    }

}
