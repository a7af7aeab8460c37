/*
 * Shows one full-width image item with brief text turned on, followed by two line layouts below
 * it. setImageSize calls the base version first and then replaces its size, so the image spans the
 * screen width minus the outside and side margins on both edges, at a 1.9:1 ratio.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * 单个图片全屏展示
 */
public class ItemView6 extends BaseItemView {

	public ItemView6(Context context) {
		super(context);
		init();
	}

	private void init() {
		addView(LayoutInflater.from(context).inflate(R.layout.view_6, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null));
        default_showBrief = 1;
        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;
	}
    public static ItemView6 getInstance(Context context) {
		return new ItemView6(context);
	}
    @Override
    public void setImageSize() {
        super.setImageSize();
        // For example, a 1080px screen with outside margin 10 and side margin 20 gives width 1080
        // - 60 = 1020 and height (int)(1020 / 1.9) = 536.
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        index_pic_height = (int) (index_pic_width / 1.9);
    }
}
