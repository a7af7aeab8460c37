/*
 * Keeps the added texts in insertion order and draws them in that order, so the newest lies on
 * top. One finger drags whichever text lies under the first touch. Hit testing walks the list from
 * the newest back, matching the drawing order, and a touch that hits no text is refused so it
 * reaches the views below.
 */
package com.zenbefen.android.factory.pictureedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 文字层: shows the added texts over the picture; a text can be dragged with one finger.
 * Each new text starts near the middle, a little lower than the one before.
 */
public class LabelTextView extends View {
    /**
     * Keys come from nextId, which only grows, so an id is never given twice during this view's
     * life.
     */
    private final LinkedHashMap<Integer, TextItem> bank = new LinkedHashMap<>();
    private int nextId = 0;
    private TextItem dragging;
    private float lastX, lastY;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addText(Typeface typeface, String text) {
        // 20sp in pixels; on a screen with a scaled density of 3 this is 60.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        float x = getWidth() / 4f;
        // New texts go into five rows that repeat. With 60px text, the third text (two already
        // present) lands 180px below the middle, and the sixth starts over at the middle. Before
        // layout, width and height are 0, so x is 0 and y is only the row offset.
        float y = getHeight() / 2f + (bank.size() % 5) * size * 1.5f;
        bank.put(nextId++, new TextItem(typeface, text, size, x, y));
        invalidate();
    }

    /** The texts in the order they were added. */
    public LinkedHashMap<Integer, TextItem> getBank() {
        // Returns the live map, not a copy, so changes made by a caller show the next time the
        // view draws.
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                List<TextItem> items = new ArrayList<>(bank.values());
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).contains(event.getX(), event.getY())) {
                        dragging = items.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when no text was hit lets the touch go to the views below.
                // Returning true keeps the rest of the gesture coming here.
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    // Moves the text by the finger's travel since the last event, so the grabbed
                    // point stays under the finger.
                    dragging.x += event.getX() - lastX;
                    dragging.y += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragging != null;
            default:
                // Other actions, such as a second finger, count as handled only while a drag is
                // on. The value is read before up and cancel clear the drag.
                boolean handled = dragging != null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    dragging = null;
                }
                return handled;
        }
    }
}
