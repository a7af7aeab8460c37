package com.zenbefen.android.factory.views.drag;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base adapter for DragGridView. It holds the list being sorted and the drag state that
 * subclasses read in getView: the held item (holdPosition) is drawn blank while it is dragged.
 */
public abstract class DragBaseAdapter extends BaseAdapter {
    protected Context context;
    @SuppressWarnings("rawtypes")
    protected List tabsList;
    /** Set by exchange; the subclass clears it after drawing the held item blank. */
    protected boolean isChanged = false;
    /** Position the dragged item currently occupies. */
    protected int holdPosition = -1;
    /** False while an item is being dragged, so its cell stays blank. */
    protected boolean isItemShow = true;
    protected boolean isVisible = true;
    protected int remove_position = -1;

    @SuppressWarnings("rawtypes")
    public DragBaseAdapter(Context context, List list) {
        this.context = context;
        this.tabsList = list;
    }

    @Override
    public int getCount() {
        return tabsList == null ? 0 : tabsList.size();
    }

    @Override
    public Object getItem(int position) {
        if (tabsList != null && position >= 0 && position < tabsList.size()) {
            return tabsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public void addItem(Object item) {
        tabsList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at dragPosition to dropPosition, shifting the items in between by one, and
     * marks dropPosition as the held cell.
     */
    @SuppressWarnings("unchecked")
    public void exchange(int dragPosition, int dropPosition) {
        holdPosition = dropPosition;
        if (dragPosition != dropPosition && dragPosition >= 0 && dropPosition >= 0
                && dragPosition < getCount() && dropPosition < getCount()) {
            Object dragItem = tabsList.remove(dragPosition);
            tabsList.add(dropPosition, dragItem);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * show false blanks the held cell during a drag; true draws it again after the drop.
     */
    public void setShowDropItem(boolean show) {
        isItemShow = show;
        if (show) {
            isChanged = false;
        }
        notifyDataSetChanged();
    }
}
