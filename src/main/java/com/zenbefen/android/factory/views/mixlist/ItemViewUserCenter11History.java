/*
 * Browsing-history row built in its constructor from view_6 over a divider, with default_showTime
 * set to 1 and default_showBrief to 0. There is no getInstance, so callers use the constructor
 * directly.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * 个人中心 浏览历史的一行：左图右文（标题、时间），下有分隔线。点击进入详情由 BaseItemView 处理。
 */
public class ItemViewUserCenter11History extends BaseItemView {

    public ItemViewUserCenter11History(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_6, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        default_showTime = 1;
        default_showBrief = 0;
    }
}
