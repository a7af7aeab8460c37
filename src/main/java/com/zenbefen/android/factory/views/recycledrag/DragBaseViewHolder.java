/*
 * A plain RecyclerView holder that wraps one inflated row view for the drag adapters.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DragBaseViewHolder extends RecyclerView.ViewHolder {
    public DragBaseViewHolder(View itemView) {
        super(itemView);
    }
}
