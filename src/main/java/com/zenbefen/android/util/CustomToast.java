/*
 * Shows text toasts from any thread: the overloads resolve resource ids and default gravity and
 * type, then a main-thread caller shows at once while other threads post the same work to a
 * main-looper Handler. One static Toast is shared, so each new message cancels the one still
 * showing.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示框. type 为调用方约定的提示类别: 0 普通, 100 提示, 101 失败, 102 成功;
 * 都以系统 Toast 显示文字. type 为 {@link Toast#LENGTH_LONG} 时显示长时间, 其余为短时间.
 * 可在任意线程调用, 新的提示会替换还在显示的上一条.
 */
public class CustomToast {

    private static final int TYPE_NORMAL = 0;

    /**
     * Bound to the main looper at class load so background callers can hand the show off to the UI
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Read and written only in show, which always runs on the main thread, so no locking is
     * needed.
     */
    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, 0, TYPE_NORMAL);
    }

    public static void showToast(Context context, String msg, int type) {
        showToast(context, msg, 0, type);
    }

    public static void showToast(Context context, int resId, int type) {
        showToast(context, resId, 0, type);
    }

    /**
     * The null check comes before getString so a missing context returns quietly.
     */
    public static void showToast(Context context, int resId, int gravity, int type) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), gravity, type);
    }

    /**
     * @param gravity 显示位置, 0 为系统默认位置
     */
    public static void showToast(Context context, final String msg, final int gravity, final int type) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Using the application context keeps the posted Runnable and the static toast from
        // holding the caller's Activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, msg, gravity, type);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, msg, gravity, type);
                }
            });
        }
    }

    private static void show(Context context, String msg, int gravity, int type) {
        if (sToast != null) {
            sToast.cancel();
        }
        // type doubles as a duration switch: only a value equal to Toast.LENGTH_LONG (1) gives the
        // long duration, so 0, 100, 101 and 102 all show short.
        int duration = type == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        sToast = Toast.makeText(context, msg, duration);
        // Gravity 0 keeps the system's default position; any other value places the toast with no
        // x or y offset.
        if (gravity != 0) {
            sToast.setGravity(gravity, 0, 0);
        }
        sToast.show();
    }
}
