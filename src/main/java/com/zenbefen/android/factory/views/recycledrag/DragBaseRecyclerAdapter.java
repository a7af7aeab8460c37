/*
 * Base RecyclerView adapter for lists whose rows can be dragged into a new order. Subclasses set
 * the layout resource in res, bind rows in bindView, veto moves in moveLimit and react to the end
 * of a drag in finishDrag. The ItemDragListener callbacks drive onMove, which reorders the shared
 * items list in place and then reports the move to RecyclerView. The showDelete flag is for
 * subclasses to read while binding, and toggling it rebinds every row.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.Collections;
import java.util.List;

public abstract class DragBaseRecyclerAdapter extends
        RecyclerView.Adapter<DragBaseViewHolder> implements
        ItemDragListener {
    protected List items;
    /**
     * Subclasses must set this before the first row is created, because every row is inflated from
     * it whatever the viewType.
     */
    protected int res;
    protected Context mContext;
    protected boolean showDelete = false;
    public DragDeleteListener listener;

    public DragBaseRecyclerAdapter(List items) {
        this.items = items;
    }

    @Override
    public DragBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is cached here, so mContext stays null until the first row has been created.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(res, parent, false);
        return new DragBaseViewHolder(layout);
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void showDelete() {
        showDelete = true;
        notifyDataSetChanged();
    }

    public void hideDelete() {
        showDelete = false;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DragBaseViewHolder baseViewHolder, int position) {
        bindView(baseViewHolder, position);
    }

    public abstract void bindView(DragBaseViewHolder baseViewHolder, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the reference is stored, so the caller and this adapter share one list, and onMove
     * reorders that list.
     */
    public void updateItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 重写该方法并返回true，则不可交换
     */
    public abstract boolean moveLimit(int fromPosition, int toPosition);

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // A veto returns false and leaves both the list and the display untouched.
        if (moveLimit(fromPosition, toPosition)) {
            return false;
        }
        // Adjacent swaps shift every item between the two positions by one, which matches
        // notifyItemMoved. For example, moving from 1 to 3 in [a,b,c,d] swaps (1,2) and then
        // (2,3), giving [a,c,d,b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public List getItems() {
        return items;
    }

    @Override
    public void onFinishDrag() {
        finishDrag();
    }

    public abstract void finishDrag();

    public void setDragItemListener(DragDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * A host registers these callbacks through setDragItemListener, and subclasses reach them
     * through the public listener field.
     */
    public interface DragDeleteListener {
        void onTouch(RecyclerView.ViewHolder viewHolder);

        void onClick(int position);

        void dragDelete(int position, TagBean project);

        void onLongClick();
    }

}
