/*
 * Holds the added StickerItem bitmaps in insertion order and draws them in that order, so the
 * newest covers the older ones. Dragging moves the topmost sticker under the first touch by
 * posting translations onto that sticker's own matrix. A touch that starts off every sticker
 * returns false, so the rest of that gesture goes to the views below.
 */
package com.zenbefen.android.factory.pictureedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 贴图层: shows the added stickers over the picture; a sticker can be dragged with one finger.
 * Touches that miss every sticker go on to the views below.
 */
public class StickerView extends View {
    /**
     * Ids come from nextId, which only increases, so no key is ever reused.
     */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId = 0;
    private StickerItem dragging;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitImage(Bitmap bitmap) {
        // The sticker is centred for the view's current size. Before layout both are 0, so a
        // 200x100 bitmap would be placed at (-100, -50).
        bank.put(nextId++, new StickerItem(bitmap, getWidth(), getHeight()));
        invalidate();
    }

    /** The stickers in the order they were added. */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        // Returns the live map, not a copy.
        return bank;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                // The last added sticker is on top, so it is tried first.
                List<StickerItem> items = new ArrayList<>(bank.values());
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).contains(event.getX(), event.getY())) {
                        dragging = items.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // False here ends this view's part in the gesture when nothing was hit.
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    // Posting the translation keeps the placement already in the matrix and shifts
                    // it by the finger's travel in view pixels.
                    dragging.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragging != null;
            default:
                // Read before the reset, so the final up is still reported as handled when a drag
                // was on.
                boolean handled = dragging != null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    dragging = null;
                }
                return handled;
        }
    }
}
