package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Per-article values of the detail screens: the last scroll position of the page and the time the
 * detail data was last fetched from the server. Keys are the content ids.
 */
public class NewDetailsPreference {

    private static final String PREF_NAME = "new_details_preference";
    private static final String POS_PREFIX = "pos_";
    private static final String TIME_PREFIX = "time_";

    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Scroll position saved for the content, or -1 when none was saved. */
    public static int getNewDetailPos(String id) {
        return getPreferences().getInt(POS_PREFIX + id, -1);
    }

    public static void addNewsDetailPos(String id, int pos) {
        getPreferences().edit().putInt(POS_PREFIX + id, pos).apply();
    }

    /** Time in milliseconds the content was last fetched, or 0 when never. */
    public static long getUpdateTime(String id) {
        return getPreferences().getLong(TIME_PREFIX + id, 0);
    }

    public static void setUpdateTime(String id, long time) {
        getPreferences().edit().putLong(TIME_PREFIX + id, time).apply();
    }
}
