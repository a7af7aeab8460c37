/*
 * Shows a focusable PopupWindow below or above an anchor view and returns it so the caller can
 * dismiss it. Taps outside close it, and each dismissal is reported through PopTouchListener.
 */
package com.zenbefen.android.factory.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 依附某个控件弹出的小窗口。
 */
public class CustomPopup {

    /** 窗口关闭时回调 */
    public interface PopTouchListener {
        void setOnDismissListener();
    }

    /**
     * 弹出窗口并返回它。
     *
     * @param contentView 窗口内容
     * @param anchor      依附的控件
     * @param position    0：控件下方；1：控件上方
     * @param width       宽（px）
     * @param height      高（px）
     * @param offsetX     水平偏移（px）
     * @param background  窗口背景，为空时透明
     * @param listener    关闭时回调，可为空
     */
    public static PopupWindow initPopupWindow(View contentView, View anchor, int position, int width, int height,
                                              int offsetX, Drawable background, final PopTouchListener listener) {
        PopupWindow pop = new PopupWindow(contentView, width, height, true);
        pop.setOutsideTouchable(true);
        // A background is set even when none is given, because PopupWindow needs one to close on
        // outside touches on older Android versions.
        pop.setBackgroundDrawable(background != null ? background : new ColorDrawable(0x00000000));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.setOnDismissListener();
                }
            }
        });
        if (position == 1) {
            // 上方：向上偏移窗口高度加控件高度
            pop.showAsDropDown(anchor, offsetX, -(height + anchor.getHeight()));
        } else {
            // Any position other than 1 shows the popup below the anchor.
            pop.showAsDropDown(anchor, offsetX, 0);
        }
        return pop;
    }
}
