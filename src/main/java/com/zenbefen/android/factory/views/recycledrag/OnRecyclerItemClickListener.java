/*
 * Turns taps on a RecyclerView into onItemClick calls by feeding every intercepted touch event to
 * a GestureDetectorCompat. Its onSingleTapUp finds the child under the tap and reports that
 * child's holder and adapter position. Since onInterceptTouchEvent returns false for every event,
 * scrolling and the children's own touch handling go on as usual.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item click listener for a RecyclerView: a single tap on an item calls onItemClick with its
 * holder and adapter position. Touches are only observed, never consumed.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Event coordinates are relative to the RecyclerView, as
                        // findChildViewUnder expects; a tap between items finds no child and
                        // reports nothing.
                        View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            RecyclerView.ViewHolder vh = OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(child);
                            int position = vh.getAdapterPosition();
                            // A holder that is being removed has no position.
                            if (position != RecyclerView.NO_POSITION) {
                                onItemClick(vh, position);
                            }
                        }
                        // This return value only tells the detector the tap was handled; it does
                        // not stop the event from reaching the list.
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event must pass through the detector so it sees the whole down-to-up sequence that
        // makes a tap.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);
}
