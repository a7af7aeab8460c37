/*
 * Draws five stars in a row at a fixed size computed from starSize and starSpace, filling the
 * first starNum stars. A size change calls requestLayout because the measured size changes, while
 * a count change only needs invalidate.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.util.Util;

/**
 * 五角星评分：共 5 颗星，前 starNum 颗实心（橙色），其余灰色。
 */
public class StarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int starSize = Util.toDip(10);
    private int starSpace = Util.toDip(4);
    private int starNum;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 星的大小和间距（dp） */
    public void setStarSzie(int sizeDp, int spaceDp) {
        this.starSize = Util.toDip(sizeDp);
        this.starSpace = Util.toDip(spaceDp);
        requestLayout();
    }

    /** 实心星的个数，0-5 */
    public void setStarNum(int starNum) {
        // Clamps the count: 7 becomes 5 and -2 becomes 0.
        this.starNum = Math.max(0, Math.min(STAR_COUNT, starNum));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs from the parent are ignored. With size 10 and space 4 the width is
        // 5*10 + 4*4 = 66 and the height is 10.
        setMeasuredDimension(STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star centres step by size plus space: with size 10 and space 4 they are 5, 19, 33,
            // 47, 61.
            float cx = i * (starSize + starSpace) + r;
            path.reset();
            // Ten vertices alternate between the outer radius and 0.4 of it, 36 degrees apart,
            // starting at -90 degrees so the first point is the top tip.
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float radius = k % 2 == 0 ? r : r * 0.4f;
                float x = (float) (cx + radius * Math.cos(angle));
                // The centre sits at y = r, so the top tip touches the view's top edge.
                float y = (float) (r + radius * Math.sin(angle));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(i < starNum ? 0xFFFF8800 : 0xFFCCCCCC);
            canvas.drawPath(path, paint);
        }
    }
}
