/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk, not served by any registry).
 * Nothing is sent over the network: init is recorded by the analytics stand-in
 * (com.umeng.analytics.MobclickAgent), and setLogEnabled decides whether that stand-in writes the
 * events it records to android.util.Log.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean sLogEnabled = false;

    /**
     * @param deviceType {@link #DEVICE_TYPE_PHONE}
     * @param pushSecret secret of the push service, unused here (may be null)
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        MobclickAgent.record("init deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return sLogEnabled;
    }
}
