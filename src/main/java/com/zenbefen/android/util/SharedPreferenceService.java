/*
 * Wraps the app's default SharedPreferences behind one lazily created instance, with typed put
 * methods that apply asynchronously and typed get methods. When a key holds another type than
 * requested, the getter catches the ClassCastException and converts the raw stored value with
 * ConvertUtils.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认 SharedPreferences 的读写. 读取时若保存的类型与默认值类型不同, 按文本转换.
 */
public class SharedPreferenceService {

    private static SharedPreferenceService sInstance;

    protected final SharedPreferences preferences;

    protected SharedPreferenceService(Context context) {
        // The application context keeps the singleton from holding an Activity; contexts passed on
        // later getInstance calls are ignored.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferenceService(context);
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String get(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            // Reached only when the key exists with another type, e.g. int 5 reads as "5".
            return String.valueOf(raw(key));
        }
    }

    public int get(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            // A stored "42" string reads as 42; unparsable text yields defValue.
            return ConvertUtils.toInt(raw(key), defValue);
        }
    }

    public long get(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            Object value = raw(key);
            // toLong takes no default, so absence is checked here; unparsable text still gives 0,
            // not defValue.
            return value == null ? defValue : ConvertUtils.toLong(value);
        }
    }

    public boolean get(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return ConvertUtils.toBoolean(raw(key), defValue);
        }
    }

    private Object raw(String key) {
        return preferences.getAll().get(key);
    }
}
