/*
 * Shows an ordinary list item with a fixed 86x69dp image, brief text turned on, and two line
 * layouts below it. setImageSize sets the fixed size without calling the base version. resetView
 * then applies that size to index_layout and adjusts the padding between title and brief whenever
 * spaceBriefToTitle is not -1.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 普通列表，图片固定 86x69dp
 */
public class ItemView8 extends BaseItemView {

	public ItemView8(Context context) {
		super(context);
		init();
	}

	private void init() {
		addView(LayoutInflater.from(context).inflate(R.layout.view_8, null));
		addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null));
        default_showBrief = 1;
        cornerPicLocationInt = 3;
        default_line_color = Variable.DividerColor;
	}

    public static ItemView8 getInstance(Context context) {
		return new ItemView8(context);
	}
    
    @Override
    public void setImageSize() {
        // The base setImageSize is not called, so the image size never depends on screen width or
        // margins.
        index_pic_width = Util.toDip(86);
        index_pic_height = Util.toDip(69);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView itemView) {
        super.resetView(holder, itemView);
        // A value of -1 leaves the title and brief padding unchanged. Otherwise the title's bottom
        // padding uses spaceBriefToTitle, while the brief's top padding uses
        // default_spaceBriefToTitle.
        if (holder.title_tv != null && spaceBriefToTitle != -1) {
            holder.title_tv.setPadding(0, 0, 0, Util.toDip(spaceBriefToTitle));

            if (holder.brief_tv != null) {
                holder.brief_tv.setPadding(0, Util.toDip(default_spaceBriefToTitle), 0, 0);
            }
        }

        if (holder.index_layout != null) {//重新设置图片的宽高,针对图片比例不一致
            // The cast requires index_layout's parent to be a LinearLayout. Writing the width and
            // height back here makes every item use the fixed 86x69dp size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.index_layout.getLayoutParams();
            layoutParams.width = index_pic_width;
            layoutParams.height = index_pic_height;
            holder.index_layout.setLayoutParams(layoutParams);
        }
    }
}
