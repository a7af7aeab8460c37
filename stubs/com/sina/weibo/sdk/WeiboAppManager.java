// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.WeiboAppManager): knows the installed Weibo client (none here).
package com.sina.weibo.sdk;

import android.content.Context;

public class WeiboAppManager {
    private static WeiboAppManager sInstance;
    /** Cached information about the Weibo client; callers may reset it by reflection. */
    private Object wbAppInfo;

    private WeiboAppManager() {
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiboAppManager();
        }
        return sInstance;
    }

    public Object getWbAppInfo() {
        return wbAppInfo;
    }
}
