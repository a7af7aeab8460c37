/*
 * Sort page whose shown columns use TabDragRecycleStyle2Adapter; getInstance only calls the
 * constructor.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;

import java.util.List;

/**
 * Column sort page with the tiles of TabDragRecycleStyle2Adapter, which marks the selected column.
 */
public class TabSortStyle2LayoutNew extends TabSortBaseViewNew {

    public TabSortStyle2LayoutNew(Context context) {
        super(context);
    }

    public static TabSortStyle2LayoutNew getInstance(Context context) {
        return new TabSortStyle2LayoutNew(context);
    }

    @Override
    protected DragBaseRecyclerAdapter createShownAdapter(List<TagBean> list, int position) {
        // position is the one showLists received: 0 after setTagList, and the opening position
        // after setTabSortVisibility(true, position, ...).
        return new TabDragRecycleStyle2Adapter(list, true, position);
    }
}
