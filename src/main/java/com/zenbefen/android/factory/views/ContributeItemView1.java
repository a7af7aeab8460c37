/*
 * Default contribution row: it keeps the base views and layout and, after the base initView, caps
 * the title at two lines with an ellipsis at the end. getInstance just constructs a new row.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;

/**
 * 投稿列表默认样式: title over the list name, title at most two lines.
 */
public class ContributeItemView1 extends ContributeBaseItemView {

    public ContributeItemView1(Context context) {
        super(context);
    }

    public static ContributeItemView1 getInstance(Context context) {
        return new ContributeItemView1(context);
    }

    @Override
    public void initView(ContributeItemViewHolder holder, ContributeBaseItemView itemView) {
        super.initView(holder, itemView);
        holder.title.setMaxLines(2);
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
    }
}
