/*
 * Shows a single-choice dialog of four font sizes. A pick stores its index through Util.save under
 * "myFontUrl", tells the callback, and then closes the dialog.
 */
package com.zenbefen.android.factory.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenbefen.android.factory.bean.DBDetailBean;

import net.tsz.afinal.db.FinalDb;

/**
 * 详情页的字号选择：小、中、大、特大（0-3）。选中后存入数据库 "myFontUrl"（NewsDetailUtil.getTextSize 读取），
 * 并通过回调通知页面
 */
public class FontPopWindow {

    private static final String[] FONT_NAMES = {"小", "中", "大", "特大"};

    private Context mContext;
    private FinalDb fdb;
    private NewsDetailUtil.INewsDetailCallBack mCallBack;

    public FontPopWindow(Context context, FinalDb fdb, NewsDetailUtil.INewsDetailCallBack callBack) {
        this.mContext = context;
        this.fdb = fdb;
        this.mCallBack = callBack;
    }

    /** 显示选择框，fontSize 为当前字号 */
    public void show(int fontSize) {
        // Sizes outside 0-3, such as -1 or 4, preselect index 1 (中).
        int checked = fontSize >= 0 && fontSize < FONT_NAMES.length ? fontSize : 1;
        new AlertDialog.Builder(mContext)
                .setTitle("字体大小")
                .setSingleChoiceItems(FONT_NAMES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index and is stored as text; for example, picking 大
                        // stores "2".
                        Util.save(fdb, DBDetailBean.class, String.valueOf(which), "myFontUrl");
                        if (mCallBack != null) {
                            mCallBack.setFontSize(which);
                        }
                        // Closing here means a single tap both selects and confirms.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
