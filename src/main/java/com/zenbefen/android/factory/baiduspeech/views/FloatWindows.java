package com.zenbefen.android.factory.baiduspeech.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenbefen.android.util.LogUtil;

/**
 * 听新闻浮标: a floating window over other apps. It shows either the small float view (the round
 * icon) or, after the icon is tapped, the spread view (the player menu); closeSpreadView goes back
 * to the icon. Needs the overlay permission; without it nothing is shown.
 */
public class FloatWindows {

    private final WindowManager mWindowManager;
    private final View mFloatView;
    private final View mSpreadView;
    private View mShownView;

    public FloatWindows(Context context, View floatView, View spreadView) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mFloatView = floatView;
        mSpreadView = spreadView;
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSpreadView();
            }
        });
    }

    /** Shows the float icon, unless the window is already on screen. */
    public void show() {
        if (mShownView == null) {
            attach(mFloatView, false);
        }
    }

    /** Removes whichever view is on screen. */
    public void dismiss() {
        detach();
    }

    public void openSpreadView() {
        detach();
        attach(mSpreadView, true);
    }

    public void closeSpreadView() {
        detach();
        attach(mFloatView, false);
    }

    public boolean isShowing() {
        return mShownView != null;
    }

    private void attach(View view, boolean wide) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = wide ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = wide ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            mWindowManager.addView(view, params);
            mShownView = view;
        } catch (RuntimeException e) {
            // No overlay permission: reading goes on without the floating controls.
            LogUtil.d("FloatWindows", "addView failed: " + e);
        }
    }

    private void detach() {
        if (mShownView != null) {
            try {
                mWindowManager.removeView(mShownView);
            } catch (RuntimeException e) {
                LogUtil.d("FloatWindows", "removeView failed: " + e);
            }
            mShownView = null;
        }
    }
}
