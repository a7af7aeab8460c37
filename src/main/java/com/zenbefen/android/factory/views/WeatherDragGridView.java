/*
 * Long click starts a drag, and moving over another item reports a swap through OnChanageListener.
 * The grid reorders nothing itself; only onChange changes the data. Dragging continues from the
 * new position until the finger lifts or the gesture is cancelled.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的网格：长按某一项后手指移到另一项上，就通过 OnChanageListener 交换两项。
 * 最后一项（添加按钮）不参与排序。
 */
public class WeatherDragGridView extends GridView {

    public interface OnChanageListener {
        void onChange(int from, int to);
    }

    private OnChanageListener onChanageListener;
    private boolean dragging = false;
    /**
     * Position the finger was last reported at; INVALID_POSITION while not dragging.
     */
    private int dragPosition = INVALID_POSITION;

    public WeatherDragGridView(Context context) {
        super(context);
    }

    public WeatherDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnChanageListener listener) {
        this.onChanageListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The last item never starts a drag.
                if (position < getCount() - 1) {
                    dragging = true;
                    dragPosition = position;
                }
                // Returns the caller's result, or false when there is no caller listener.
                return listener != null && listener.onItemLongClick(parent, view, position, id);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Moving from item 0 over 1 and then 2 reports onChange(0,1) and then
                    // onChange(1,2), because dragPosition follows the finger.
                    if (position != INVALID_POSITION && position != dragPosition && position < getCount() - 1) {
                        if (onChanageListener != null) {
                            onChanageListener.onChange(dragPosition, position);
                        }
                        dragPosition = position;
                    }
                    // Consuming moves keeps the grid from scrolling during a drag.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel still reach super after the drag ends.
                    dragging = false;
                    dragPosition = INVALID_POSITION;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
