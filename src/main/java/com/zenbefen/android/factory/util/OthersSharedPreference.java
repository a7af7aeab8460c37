/*
 * A process-wide wrapper around the "others_sp" preferences file, with boolean and string get and
 * put.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 其它零散设置(首次进入的引导提示等)的 SharedPreferences 存储.
 */
public class OthersSharedPreference {
    private static final String NAME = "others_sp";
    /**
     * Created once by getInstance; later context arguments are ignored.
     */
    private static OthersSharedPreference instance;
    private final SharedPreferences sp;

    private OthersSharedPreference(Context context) {
        // Using the application context keeps the instance from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized ensures that two threads calling at the same time share one instance.
     */
    public static synchronized OthersSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new OthersSharedPreference(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply stores the value in memory at once and writes it to disk in the background.
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
