/*
 * Shows a short toast through the application context and does nothing when the context or message
 * is null.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单的 Toast 提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
