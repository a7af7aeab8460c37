/*
 * Big-picture row built from view_7 over a divider. Only setImageSize differs from the base,
 * giving a picture as wide as the content and 1.9 times as wide as it is tall.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 大图新闻：标题在上，整宽图片（1.9:1）在下。
 */
public class MixListStyle2UI23 extends MixListStyle2BaseUI {

    public MixListStyle2UI23(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_7, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
    }

    public static MixListStyle2UI23 getInstance(Context context) {
        return new MixListStyle2UI23(context);
    }

    @Override
    public void setImageSize() {
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // The cast truncates: a width of 1020 gives 1020/1.9 = 536.8, so the height is 536.
        index_pic_height = (int) (index_pic_width / 1.9);
    }
}
