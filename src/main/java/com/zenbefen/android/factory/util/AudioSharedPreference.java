package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 音频播放状态（播放状态、进度、正在播放的新闻位置等）的全局存储，单例。
 */
public class AudioSharedPreference {
    private static final String NAME = "audio_shared_preference";
    private static AudioSharedPreference instance;
    private final SharedPreferences preferences;

    private AudioSharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AudioSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new AudioSharedPreference(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /** 清空所有音频状态 */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
