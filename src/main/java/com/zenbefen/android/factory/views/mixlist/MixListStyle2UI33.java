/*
 * Shows up to three of the item's child images in one row. initView finds the three slots of
 * view_5, resetView sizes them all alike with 4 dp gaps between them, and setData loads the child
 * image URLs into them. The computed size is kept in the width and height fields for setData's
 * image loads. Both stay 0 until resetView has run at least once.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 图集：标题在上，三张图片一行。
 */
public class MixListStyle2UI33 extends MixListStyle2BaseUI {

    /** 一行显示的图片数 */
    private static final int PIC_COUNT = 3;
    private int width;
    private int height;

    public MixListStyle2UI33(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_5, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        showTujiNum = 1;
    }

    public static MixListStyle2UI33 getInstance(Context context) {
        return new MixListStyle2UI33(context);
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb db) {
        super.initView(holder, convertView, db);
        // Each of the three slots in view_5 is kept in the holder, because all three are shown in
        // this row.
        holder.pic_1 = (ImageView) convertView.findViewById(R.id.pic_1);
        holder.pic_2 = (ImageView) convertView.findViewById(R.id.pic_2);
        holder.pic_3 = (ImageView) convertView.findViewById(R.id.pic_3);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView itemView) {
        super.resetView(holder, itemView);
        int spacing = Util.dip2px(4);
        // Content width minus two gaps and both side margins, divided by three. With WIDTH 1080, a
        // 12 px gap and margins of 20 and 10: (1080 - 24 - 60) / 3 = 332 wide, and 332*3/4 = 249
        // high.
        width = (Variable.WIDTH - spacing * (PIC_COUNT - 1) - (sideDistance + outSideDistance) * 2) / PIC_COUNT;
        height = width * 3 / 4;
        ImageView[] pics = {holder.pic_1, holder.pic_2, holder.pic_3};
        for (int i = 0; i < pics.length; i++) {
            // PIC_COUNT equals the number of slots here, so every slot is sized and none is
            // hidden.
            if (i >= PIC_COUNT) {
                pics[i].setVisibility(View.GONE);
                continue;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            // The first two pictures get a gap on their right; the third ends at the right margin.
            lp.rightMargin = i < PIC_COUNT - 1 ? spacing : 0;
            pics[i].setLayoutParams(lp);
        }
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        // Taken from the itemBaseBean field, not the data argument; with no item, the URL list
        // counts as null.
        List<String> urls = itemBaseBean == null ? null : itemBaseBean.getChild_datas();
        ImageView[] pics = {holder.pic_1, holder.pic_2, holder.pic_3};
        for (int i = 0; i < PIC_COUNT; i++) {
            // 图片不足时空位保留占位，已有图片保持大小和位置
            if (urls != null && i < urls.size()) {
                pics[i].setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadingImg(context, urls.get(i), pics[i], placeIndexpic, width, height);
            } else {
                // A null or empty list hides all three slots. With two URLs, only the third slot
                // is INVISIBLE and still holds its space, so the other two keep their width.
                pics[i].setVisibility(urls == null || urls.isEmpty() ? View.GONE : View.INVISIBLE);
            }
        }
    }
}
