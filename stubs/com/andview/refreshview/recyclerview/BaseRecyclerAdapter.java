// Stand-in for com.andview.refreshview.recyclerview.BaseRecyclerAdapter (XRefreshView library),
// which no package registry here serves. It is a RecyclerView adapter whose rows are all data rows:
// the subclass supplies holders, binding, row count and row types through the "item" methods.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Wraps an already built row view in a holder. */
    public abstract VH getViewHolder(View view);

    /** @param isItem true for a data row (always, here) */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** @param isItem true for a data row (always, here) */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of data rows. */
    public abstract int getAdapterItemCount();

    /** View type of a data row; 0 unless the subclass tells rows apart. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }
}
