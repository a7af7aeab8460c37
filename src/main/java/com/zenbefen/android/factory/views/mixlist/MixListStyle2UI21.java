/*
 * Wide-picture row that inflates view_6 over a divider and overrides only setImageSize, so the
 * picture spans the content width at 16:9.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 图集大图：整宽图片（16:9），下方标题。
 */
public class MixListStyle2UI21 extends MixListStyle2BaseUI {

    public MixListStyle2UI21(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_6, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
    }

    public static MixListStyle2UI21 getInstance(Context context) {
        return new MixListStyle2UI21(context);
    }

    @Override
    public void setImageSize() {
        // With WIDTH 1080 and margins 20 and 10, the picture is 1020 wide and 1020*9/16 = 573
        // high, since integer division drops the fraction.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = index_pic_width * 9 / 16;
    }
}
