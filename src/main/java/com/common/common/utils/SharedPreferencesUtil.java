/*
 * Reads and writes small typed values in Android SharedPreferences, either in one default file or
 * in a file named by a tag. Every accessor goes through prefs(), which picks the context and the
 * file. Readers catch a type mismatch and return the caller's default, and writers store with
 * apply(). The single instance keeps no state of its own, since everything lives in the preference
 * files, so all callers simply share getInstance().
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import core.AppContextHolder;

/**
 * The SDK's preferences: one default file, and one file a tag for the tagged values. The keys
 * that the code hides all read as "", so values of different types can meet under one key: a
 * value of another type reads as the default.
 */
public class SharedPreferencesUtil {

    /**
     * Used whenever the tag is null or empty, so untagged and tagged values live in separate
     * files.
     */
    private static final String DEFAULT_FILE = "common_sdk_prefs";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context, String tag) {
        // A null context falls back to the application held by AppContextHolder, so the
        // context-less methods need AppContextHolder.init to have run first; otherwise ctx is null
        // and the next line throws.
        Context ctx = context != null ? context : AppContextHolder.getContext();
        // Example: a tag of null or "" opens common_sdk_prefs, and a tag of "ads" opens a file
        // named ads; MODE_PRIVATE keeps both to this app.
        return ctx.getSharedPreferences(TextUtils.isEmpty(tag) ? DEFAULT_FILE : tag, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defValue) {
        try {
            return prefs(context, null).getString(key, defValue);
        } catch (ClassCastException e) {
            // SharedPreferences throws ClassCastException when the key holds another type, for
            // example a boolean read through getString.
            return defValue;
        }
    }

    public void setString(Context context, String key, String value) {
        // apply() updates the in-memory map at once and writes the file in the background, so a
        // read right after this call sees the new value.
        prefs(context, null).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs(null, null).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void setBoolean(String key, boolean value) {
        prefs(null, null).edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs(null, null).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void setInt(String key, int value) {
        prefs(null, null).edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    public void setLong(String key, long value) {
        setLong(null, key, value);
    }

    public long getLong(Context context, String key, long defValue) {
        try {
            return prefs(context, null).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void setLong(Context context, String key, long value) {
        prefs(context, null).edit().putLong(key, value).apply();
    }

    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        try {
            return prefs(null, tag).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void setBooleanWithTag(String tag, String key, boolean value) {
        prefs(null, tag).edit().putBoolean(key, value).apply();
    }

    public String getStringWithTag(String tag, String key, String defValue) {
        try {
            return prefs(null, tag).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void setStringWithTag(String tag, String key, String value) {
        prefs(null, tag).edit().putString(key, value).apply();
    }
}
