/*
 * Contribution row laid out horizontally and centred vertically, so the title and the list name
 * sit side by side. The title is single-line. getInstance just constructs a new row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 投稿样式 30: title and list name on one line, the name at the right.
 */
public class ContributeItemView3 extends ContributeBaseItemView {

    public ContributeItemView3(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public static ContributeItemView3 getInstance(Context context) {
        return new ContributeItemView3(context);
    }

    @Override
    public void initView(ContributeItemViewHolder holder, ContributeBaseItemView itemView) {
        super.initView(holder, itemView);
        holder.title.setSingleLine(true);
        // Width 0 with weight 1 makes the title take the space the name leaves, which pushes the
        // name to the right edge.
        holder.title.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
