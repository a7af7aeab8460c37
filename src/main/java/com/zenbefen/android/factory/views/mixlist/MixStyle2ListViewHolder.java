package com.zenbefen.android.factory.views.mixlist;

import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * MixListStyle2 列表条目的控件缓存。
 */
public class MixStyle2ListViewHolder extends ListViewHolder {
}
