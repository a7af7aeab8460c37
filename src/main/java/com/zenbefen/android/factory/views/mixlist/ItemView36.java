/*
 * Subclass of ItemView7 that sizes its picture to the full content width at 16:9. Whenever
 * setListener runs, it reports the bound item as read through a static listener. That listener
 * belongs to this class alone, separate from ItemView9's field.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewHolder;

/**
 * 大图新闻：标题在上，整宽图片（16:9）在下，点击时告知“已读”。
 */
public class ItemView36 extends ItemView7 {

    private static onItemViewNewsListener onItemViewListener;

    public ItemView36(Context context) {
        super(context);
    }

    public static ItemView36 getInstance(Context context) {
        return new ItemView36(context);
    }

    public static void setOnItemViewListener(onItemViewNewsListener listener) {
        onItemViewListener = listener;
    }

    @Override
    public void setImageSize() {
        index_pic_width = Variable.WIDTH - (outSideDistance + sideDistance) * 2;
        // Integer math: with WIDTH 1080 and margins 20 and 10, the width is 1020 and the height is
        // 1020*9/16 = 573, the fraction dropped.
        index_pic_height = index_pic_width * 9 / 16;
    }

    @Override
    public void setListener(ListViewHolder holder) {
        super.setListener(holder);
        if (onItemViewListener != null && itemBaseBean != null) {
            onItemViewListener.onReadNewsClickListener(itemBaseBean);
        }
    }
}
