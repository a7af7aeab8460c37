/*
 * Keeps the title and info text views that a row's initView creates.
 */
package com.zenbefen.android.factory.views;

import android.widget.TextView;

/**
 * 投稿列表行的控件 (filled by ContributeBaseItemView.initView).
 */
public class ContributeItemViewHolder {
    public TextView title;
    public TextView info;
}
