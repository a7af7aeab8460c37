/*
 * Adapts the library's location callback to the app factory's location utility: getLocation wraps
 * the caller's listener in a factory listener and forwards each success or failure to it
 * unchanged, so library code never depends on the factory's listener type.
 */
package com.zenbefen.android.library.baidumap.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * Location requests for the library's listener type; the work is done by the app's
 * {@link com.zenbefen.android.factory.location.LocationUtil}.
 */
public class LocationUtil {

    public static void getLocation(Context context, final CurrentLocationListener listener) {
        com.zenbefen.android.factory.location.LocationUtil.getLocation(context,
                new com.zenbefen.android.factory.listeners.CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationSuccess(BDLocation loc) {
                        // A null listener is allowed; the factory request still runs and its
                        // result is simply dropped.
                        if (listener != null) {
                            listener.onReceiveLocationSuccess(loc);
                        }
                    }

                    @Override
                    public void onReceiveLocationFail() {
                        if (listener != null) {
                            listener.onReceiveLocationFail();
                        }
                    }
                });
    }
}
