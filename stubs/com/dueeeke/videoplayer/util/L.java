// Stand-in for com.dueeeke.videoplayer.util.L of the dueeeke DKVideoPlayer library (not served by
// any registry): its log helper, handing on to android.util.Log.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    private static final String TAG = "DKPlayer";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
