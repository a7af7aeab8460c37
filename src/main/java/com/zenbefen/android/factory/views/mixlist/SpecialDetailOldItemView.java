/*
 * Row for old-style special-topic lists, built like ItemView10 from view_9 over a divider with
 * cornerPicLocationInt set to 3. Everything else is left to BaseItemView, and getInstance returns
 * a fresh row on every call.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/**
 * "SpecialDetail" 类型专题（旧版）列表的条目：左侧标题、时间、评论数，右侧小图（与 ItemView9 同一布局）。
 */
public class SpecialDetailOldItemView extends BaseItemView {

    public SpecialDetailOldItemView(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_9, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        cornerPicLocationInt = 3;
    }

    public static SpecialDetailOldItemView getInstance(Context context) {
        return new SpecialDetailOldItemView(context);
    }
}
