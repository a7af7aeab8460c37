/*
 * Standard news row: the constructor stacks view_9 over a divider and sets cornerPicLocationInt to
 * 3, and setListener adds a read report after the base class's setup.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 普通新闻列表：左侧标题、时间、评论数，右侧小图。
 */
public class ItemView9 extends BaseItemView {

    /**
     * Protected and static, so every ItemView9, and any subclass that declares no field of this
     * name, shares one listener until it is replaced.
     */
    protected static onItemViewNewsListener onItemViewListener;

    public ItemView9(Context context) {
        super(context);
        addView(LayoutInflater.from(context).inflate(R.layout.view_9, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));
        cornerPicLocationInt = 3;
    }

    public static ItemView9 getInstance(Context context) {
        return new ItemView9(context);
    }

    /** 所有 ItemView9 共用的条目操作回调，点击条目时告知“已读”。 */
    public static void setOnItemViewListener(onItemViewNewsListener listener) {
        onItemViewListener = listener;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        super.setListener(holder);
        // Runs on each setListener call rather than from a click handler here; skipped when no
        // listener is registered or no item is bound.
        if (onItemViewListener != null && itemBaseBean != null) {
            onItemViewListener.onReadNewsClickListener(itemBaseBean);
        }
    }
}
