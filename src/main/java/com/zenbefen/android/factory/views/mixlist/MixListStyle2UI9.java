/*
 * News row built from view_9 over a divider with no other changes. Unlike ItemView9, it leaves
 * cornerPicLocationInt at its inherited value and sends no read report.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;

/**
 * 普通新闻：左侧标题和时间，右侧小图。
 */
public class MixListStyle2UI9 extends MixListStyle2BaseUI {

    public MixListStyle2UI9(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_9, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
    }

    public static MixListStyle2UI9 getInstance(Context context) {
        return new MixListStyle2UI9(context);
    }
}
