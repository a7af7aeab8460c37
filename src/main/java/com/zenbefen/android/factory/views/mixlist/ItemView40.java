/*
 * Subclass of ItemView8 that adds a read report: after the base setListener, the bound item goes
 * to onReadNewsClickListener. The listener is held in a static field of this class, so one
 * setOnItemViewListener call covers every ItemView40.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 带摘要的普通新闻列表（右侧小图），点击时告知“已读”。
 */
public class ItemView40 extends ItemView8 {

    private static onItemViewNewsListener onItemViewListener;

    public ItemView40(Context context) {
        super(context);
    }

    public static ItemView40 getInstance(Context context) {
        return new ItemView40(context);
    }

    public static void setOnItemViewListener(onItemViewNewsListener listener) {
        onItemViewListener = listener;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        super.setListener(holder);
        if (onItemViewListener != null && itemBaseBean != null) {
            onItemViewListener.onReadNewsClickListener(itemBaseBean);
        }
    }
}
