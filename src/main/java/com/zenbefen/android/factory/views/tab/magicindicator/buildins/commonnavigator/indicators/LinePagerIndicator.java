/*
 * Draws a filled, rounded bar along the bottom of the navigator that moves and resizes between two
 * titles as the pager scrolls. onPositionDataProvide stores the title bounds. Each onPageScrolled
 * call picks the current and next title from that list, blends their line edges and colours by the
 * scroll offset into mLineRect and mPaint, and then invalidates so that onDraw paints the rect.
 * Nothing is drawn until a scroll callback arrives after position data has been given, because the
 * rect starts empty.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom of the selected title that slides with the pager. Mode 0 spans the title,
 * 1 spans its text, 2 has the set line width (the text's width when none is set), centred.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Shared by all instances; it only interpolates and holds no per-view state.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    /**
     * Selects the edge rule used by lineLeft and lineRight; any value other than 1 or 2 falls back
     * to the title's outer edges.
     */
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    /**
     * Zero or less makes MODE_EXACTLY use the text width instead (see exactWidth).
     */
    private float mLineWidth;
    private float mRoundRadius;
    private float mYOffset;
    /**
     * Null or empty leaves the paint colour untouched, so the line keeps whatever colour the paint
     * already has.
     */
    private int[] mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    /**
     * Replaced by reference in onPositionDataProvide and may become null there, which
     * onPageScrolled checks before use.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // Default height is 3 dp in px, e.g. 9 px at density 3.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** Distance of the line from the bottom edge. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    /** One colour per title, used in turn; the colour blends while the pager scrolls. */
    public void setColors(int... colors) {
        mColors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty or inverted rect draws nothing, as before any scroll or when right does not
        // exceed left.
        if (mLineRect.width() <= 0) {
            return;
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.contentLeft;
            case MODE_EXACTLY:
                // Centres the line on the title: with centre 100 and width 40, the line runs from
                // 80 to 120.
                return data.horizontalCenter() - exactWidth(data) / 2f;
            default:
                return data.left;
        }
    }

    private float lineRight(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return data.contentRight;
            case MODE_EXACTLY:
                return data.horizontalCenter() + exactWidth(data) / 2f;
            default:
                return data.right;
        }
    }

    private float exactWidth(PositionData data) {
        return mLineWidth > 0 ? mLineWidth : data.contentWidth();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        // Both indices are clamped into the list, so on the last title next equals current and the
        // line holds still; e.g. size 3 and position 2 give current 2 and next 2.
        int current = Math.min(Math.max(position, 0), size - 1);
        int next = Math.min(Math.max(position + 1, 0), size - 1);
        PositionData currentData = mPositionDataList.get(current);
        PositionData nextData = mPositionDataList.get(next);

        if (mColors != null && mColors.length > 0) {
            // Colours cycle by index; with two colours, titles 0, 2 and 4 share the first.
            int currentColor = mColors[current % mColors.length];
            int nextColor = mColors[next % mColors.length];
            mPaint.setColor((Integer) EVALUATOR.evaluate(positionOffset, currentColor, nextColor));
        }

        // Linear blend by the offset: left edges 0 and 200 at offset 0.25 give 50.
        float left = lineLeft(currentData) + (lineLeft(nextData) - lineLeft(currentData)) * positionOffset;
        float right = lineRight(currentData) + (lineRight(nextData) - lineRight(currentData)) * positionOffset;
        // The setters neither recompute nor invalidate, so a new height, offset or mode only shows
        // from here, on the next scroll callback.
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The line is not recomputed here; it moves only on the next onPageScrolled.
        mPositionDataList = dataList;
    }
}
