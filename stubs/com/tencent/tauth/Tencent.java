// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent). There is no QQ client here:
// a login never starts a session and reports a cancel to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    /** No QQ sign-in is possible: the listener is told the user cancelled. */
    public int login(Activity activity, String scope, IUiListener listener) {
        reportCancel(listener);
        return -1;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        reportCancel(listener);
        return -1;
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    /** No result comes back from a QQ screen, so nothing is handed on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void reportCancel(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
