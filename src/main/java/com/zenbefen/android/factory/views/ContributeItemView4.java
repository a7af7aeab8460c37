/*
 * Contribution row with a light grey background instead of the base white one, and a 6dp gap above
 * the info line. getInstance just constructs a new row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.Util;

/**
 * 投稿样式 40: the row as a light grey card with margins.
 */
public class ContributeItemView4 extends ContributeBaseItemView {

    public ContributeItemView4(Context context) {
        super(context);
        // Replaces the white background that the base constructor sets.
        setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    public static ContributeItemView4 getInstance(Context context) {
        return new ContributeItemView4(context);
    }

    @Override
    public void initView(ContributeItemViewHolder holder, ContributeBaseItemView itemView) {
        super.initView(holder, itemView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margin goes on the info view, so it separates the info line from the title above it.
        lp.topMargin = Util.dip2px(6);
        holder.info.setLayoutParams(lp);
    }
}
