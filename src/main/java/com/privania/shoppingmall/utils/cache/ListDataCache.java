/*
 * A lazy singleton that reads JSON arrays stored as strings in a private SharedPreferences file
 * and converts each element to an object of the requested class with Gson.
 */
package com.privania.shoppingmall.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.privania.shoppingmall.application.ShoppingMallApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept in SharedPreferences ("list_data_cache") as JSON arrays, one per key.
 */
public class ListDataCache {
    private static final String LIST_DATA = "list_data_cache";
    /**
     * Created on the first getInstance call. That method is synchronized, so two threads cannot
     * both create an instance.
     */
    private static ListDataCache instance;
    private final Gson gson = new Gson();

    private ListDataCache() {
    }

    public static synchronized ListDataCache getInstance() {
        if (instance == null) {
            instance = new ListDataCache();
        }
        return instance;
    }

    /**
     * The list stored under the key; null when none was stored (LoginActivity then offers sample numbers).
     */
    public <T> List<T> getDataList(String key, Class<T> clazz) {
        // Goes through the application instance, so no caller context is needed, but
        // ShoppingMallApp must already exist.
        SharedPreferences sp = ShoppingMallApp.getInstance().getSharedPreferences(LIST_DATA, Context.MODE_PRIVATE);
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
