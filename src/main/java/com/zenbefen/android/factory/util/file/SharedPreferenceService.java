package com.zenbefen.android.factory.util.file;

import android.content.Context;

/**
 * {@link com.zenbefen.android.util.SharedPreferenceService} under the name some factory classes
 * import. Reads and writes the same preferences.
 */
public class SharedPreferenceService extends com.zenbefen.android.util.SharedPreferenceService {

    private static SharedPreferenceService sInstance;

    protected SharedPreferenceService(Context context) {
        super(context);
    }

    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferenceService(context);
        }
        return sInstance;
    }
}
