/*
 * A dialog for the detail page's font size. A pick is written to shared preferences before the
 * callback runs. Cancel closes the dialog without saving or calling back.
 */
package com.zenbefen.android.factory.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 详情页的字号选择：小、中、大、特大（0-3）。选中后保存到 "myFontUrl" 并通过回调通知页面
 */
public class X5FontPopWindow {

    private static final String[] FONT_NAMES = {"小", "中", "大", "特大"};

    private Context mContext;
    private INewsDetailCallBack mCallBack;

    public X5FontPopWindow(Context context, INewsDetailCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    /** 显示选择框，fontSize 为当前字号 */
    public void show(int fontSize) {
        // An out-of-range size preselects index 1, so 7 or -1 shows the second item checked.
        int checked = fontSize >= 0 && fontSize < FONT_NAMES.length ? fontSize : 1;
        new AlertDialog.Builder(mContext)
                .setTitle("字体大小")
                .setSingleChoiceItems(FONT_NAMES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item's position in FONT_NAMES, 0 to 3, stored as an int.
                        SharedPreferenceService.getInstance(mContext).put("myFontUrl", which);
                        if (mCallBack != null) {
                            mCallBack.setFontSize(which);
                        }
                        // The first tap both applies the size and closes the dialog; there is no
                        // confirm step.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
