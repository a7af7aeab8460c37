package com.zenbefen.android.factory.views.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be reordered: a long press lifts an item, which then follows the
 * finger and swaps its way to the cell under it; releasing drops it there. The adapter must be a
 * DragBaseAdapter.
 */
public class DragGridView extends GridView {
    /**
     * Items at this position or beyond cannot be dragged or dropped on; 0 or less means no limit.
     * Adapters set it to the list size after adding an item.
     */
    public static int lastpoition = 0;

    private int dragPosition = AdapterView.INVALID_POSITION;
    private int downX, downY;
    private int lastX, lastY;
    /** Offset of the touch point inside the lifted item. */
    private int offsetX, offsetY;
    private Bitmap dragBitmap;
    private boolean dragging = false;
    private final int touchSlop;
    private final Paint dragPaint = new Paint();

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragPaint.setAlpha(200);
    }

    private DragBaseAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof DragBaseAdapter ? (DragBaseAdapter) adapter : null;
    }

    private boolean isLimited(int position) {
        return lastpoition > 0 && position >= lastpoition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Watches every touch, also those a child handles, to start and cancel the long press.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                int position = pointToPosition(x, y);
                if (position != AdapterView.INVALID_POSITION && !isLimited(position) && getDragAdapter() != null) {
                    dragPosition = position;
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                // Moving before the long press fires cancels it, so normal scrolling works.
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    onDrag((int) ev.getX(), (int) ev.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        DragBaseAdapter adapter = getDragAdapter();
        View item = getChildAt(dragPosition - getFirstVisiblePosition());
        if (adapter == null || item == null || item.getWidth() <= 0 || item.getHeight() <= 0) {
            return;
        }
        dragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(dragBitmap));
        offsetX = downX - item.getLeft();
        offsetY = downY - item.getTop();
        dragging = true;
        // The cancelled event keeps the pressed state and the item click from firing.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        getParent().requestDisallowInterceptTouchEvent(true);
        performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        // The lifted item leaves a blank cell behind.
        adapter.setShowDropItem(false);
        adapter.exchange(dragPosition, dragPosition);
        invalidate();
    }

    private void onDrag(int x, int y) {
        int position = pointToPosition(x, y);
        DragBaseAdapter adapter = getDragAdapter();
        if (adapter != null && position != AdapterView.INVALID_POSITION && position != dragPosition
                && !isLimited(position)) {
            adapter.exchange(dragPosition, position);
            dragPosition = position;
        }
        invalidate();
    }

    private void stopDrag() {
        dragging = false;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        DragBaseAdapter adapter = getDragAdapter();
        if (adapter != null) {
            adapter.setShowDropItem(true);
        }
        dragPosition = AdapterView.INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The lifted item is drawn on top of the grid, under the finger.
        if (dragging && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, lastX - offsetX, lastY - offsetY, dragPaint);
        }
    }
}
