/*
 * Computes per-item offsets for a RecyclerView grid. Items on the grid's outer edges get the edge
 * paddings, and neighbouring items each get half the spacing, so two items side by side make one
 * full gap. The spacing comes from the constructor, and the paddings from setPadding, which stay
 * zero until it is called.
 */
package com.zenbefen.android.factory.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int padding_left;//第一列左边
    private int padding_top;//第一行顶部
    private int padding_right;//最后一列右边
    private int padding_bottom;//最后一行底部

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        this.padding_left = padding_left;
        this.padding_top = padding_top;
        this.padding_right = padding_right;
        this.padding_bottom = padding_bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int totalSize = parent.getAdapter().getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // This gives the column as 1-based modulo spanCount. With 3 spans, positions 0 and 3 give
        // 1 (first column) and positions 2 and 5 give 0 (last column). With a single span every
        // item gives 0.
        int count = (pos + 1) % spanCount;
        if (count == 1) {
            outRect.left = padding_left;
        } else {
            outRect.left = spacing / 2;
        }
        if (count == 0) {
            outRect.right = padding_right;
        } else {
            outRect.right = spacing / 2;
        }
        // Only the first row sets top; other rows keep whatever top the incoming rect holds.
        if (pos < spanCount) {
            outRect.top = padding_top;
        }
        // With 5 items and 2 spans the bound is (5 - 1) / 2 * 2 = 4, so only position 4 gets padding_bottom.
        if (pos >= (totalSize - 1) / spanCount * spanCount) {
            outRect.bottom = padding_bottom;
        } else {
            outRect.bottom = spacing / 2;
        }
    }

    /**
     * This returns -1 when the layout manager is not a GridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

}
