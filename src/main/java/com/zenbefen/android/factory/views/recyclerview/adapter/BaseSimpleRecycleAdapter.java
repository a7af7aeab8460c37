package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of data rows (items). Subclasses create and bind rows through
 * the three-argument onCreateViewHolder/onBindViewHolder; appendData and clearData change the list
 * and redraw.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /** The data rows, in display order. */
    protected ArrayList items = new ArrayList();

    public BaseSimpleRecycleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Wraps an already built row view in a holder. Adapters that build rows this way override it;
     * the base cannot make a holder of the subclass's type.
     */
    public VH getViewHolder(View view) {
        throw new UnsupportedOperationException(getClass().getName() + " does not override getViewHolder");
    }

    /**
     * @param isItem true when the row is a data row
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Binds one row. The base binds nothing; subclasses call it first and then set their views.
     *
     * @param isItem true when position is inside items
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, position >= 0 && position < items.size());
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    /** View type of a data row; 0 unless a subclass tells rows apart. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** Number of data rows. */
    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * Adapter position of the first data row. No row is placed before the data, so this is the
     * size of that (empty) leading part.
     */
    public int getStart() {
        return getItemCount() - getAdapterItemCount();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public ArrayList getItems() {
        return items;
    }

    /** Adds rows after the current ones and redraws. A null list adds nothing. */
    public void appendData(List list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Removes every row and redraws. */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
