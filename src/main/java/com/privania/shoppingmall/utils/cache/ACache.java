/*
 * Keeps one ACache per cache-folder path in a static map, so repeated get calls for the same
 * context share one instance. put writes a JSONObject's text as UTF-8 into a file named after the
 * key's hash, creating the folder on demand. getAsJSONObject reads that file back and parses it.
 * Both use newFile, so a key is found again only through the same hash, and failures are printed
 * and end in a skipped write or a null result.
 */
package com.privania.shoppingmall.utils.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * File cache of JSON replies: one file per key in the "ACache" folder of the app's cache
 * directory, so the screens can show the last reply before (or without) a fresh one.
 */
public class ACache {
    /**
     * Keyed by the absolute folder path. get is synchronized because a HashMap is not.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, JSONObject value) {
        if (key == null || value == null) {
            return;
        }
        // The folder may be gone, for example after DataCleanManager.clearAllCache empties the
        // cache directory, so it is recreated before each write. If that fails, the value is
        // dropped silently.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates the file, so a second put under the same key replaces the
            // earlier content.
            out = new FileOutputStream(newFile(key));
            out.write(value.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The cached object, or null when nothing (readable) is stored under the key.
     */
    public JSONObject getAsJSONObject(String key) {
        if (key == null) {
            return null;
        }
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The bytes are gathered first and decoded once, so a multibyte UTF-8 character split
            // across two 4096-byte reads is still decoded whole.
            return new JSONObject(bos.toString("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File newFile(String key) {
        // The file name is the decimal String.hashCode of the key, so a negative hash gives a name
        // starting with '-'.
        return new File(cacheDir, key.hashCode() + "");
    }
}
