/*
 * Gives every RecyclerView row a vertical gap of space pixels, split between its top and bottom
 * offsets.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出固定间距（像素），加在每项的上下两侧各一半
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space / 2;
        // The bottom takes the remainder, so odd values lose nothing: space 5 gives top 2 and
        // bottom 3.
        outRect.bottom = space - space / 2;
    }
}
