package com.zenbefen.android.factory.views.recycledrag;

/**
 * Receives the moves of a drag started through ItemTouchCallBack.
 */
public interface ItemDragListener {

    /**
     * An item is dragged over another one. Returns true when the two positions were swapped.
     */
    boolean onMove(int fromPosition, int toPosition);

    /**
     * The dragged item was dropped.
     */
    void onFinishDrag();
}
