/*
 * Sort page whose shown columns use TabDragRecycleAdapter; getInstance only calls the constructor.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;

import java.util.List;

/**
 * Column sort page with the plain tiles of TabDragRecycleAdapter (the first column is fixed).
 */
public class TabSortStyle1LayoutNew extends TabSortBaseViewNew {

    public TabSortStyle1LayoutNew(Context context) {
        super(context);
    }

    public static TabSortStyle1LayoutNew getInstance(Context context) {
        return new TabSortStyle1LayoutNew(context);
    }

    @Override
    protected DragBaseRecyclerAdapter createShownAdapter(List<TagBean> list, int position) {
        // The selected position is not passed on, so this adapter is given no selected column;
        // what the true flag means rests with the adapter.
        return new TabDragRecycleAdapter(list, true);
    }
}
