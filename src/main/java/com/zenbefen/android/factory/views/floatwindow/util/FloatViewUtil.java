/*
 * Closes the floating audio window that is shown on screen: closeFloatView takes the view off the
 * window manager and resets the eye flag, and closeFloatViewAndSerivce also forgets the channel
 * and stops the audio service.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

/**
 * 音频浮窗的开关：记录当前显示的浮窗，关闭浮窗时把它从窗口移除，需要时一并停止音频服务
 */
public class FloatViewUtil {
    /** 浮窗上的"眼睛"(展开)状态 */
    public static boolean IS_SHOW_FLOATWINDOWS_EYES = false;
    /** Bundle 键：页面由浮窗打开 */
    public static final String ISFromFloatView = "ISFromFloatView";
    private static final String AUDIO_SERVICE = "com.zenbefen.android.factory.service.AudioService";

    /** 当前显示在窗口上的浮窗，没有时为 null */
    private static View floatView;
    /** 浮窗当前播放的频道 */
    private static String currentChannel;

    public static void closeFloatView(Context context) {
        // Nothing is shown, so there is nothing to remove.
        if (floatView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        try {
            // removeView throws IllegalArgumentException when the view is not attached; catching
            // it still lets the state below be reset.
            windowManager.removeView(floatView);
        } catch (IllegalArgumentException e) {
            // already removed
        }
        floatView = null;
        IS_SHOW_FLOATWINDOWS_EYES = false;
    }

    public static void clearCurrentChannle() {
        currentChannel = null;
    }

    public static void closeFloatViewAndSerivce(Context context) {
        closeFloatView(context);
        clearCurrentChannle();
        // Stopping a service that is not running does nothing.
        context.stopService(new Intent().setClassName(context, AUDIO_SERVICE));
    }
}
