/*
 * Draws a compass dial: a translucent circle, a white "N" fixed near the top, and a red triangular
 * needle turned by the angle last passed to updateDirection. Callers set the angle, and the view
 * redraws on the next frame. Apart from that angle, nothing is kept between draws.
 */
package com.zenbefen.android.factory.viewstyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指南针：画一个圆盘和一根指针，指针指向拍摄方向（角度，0 为正北，顺时针）
 */
public class CompassView extends View {
    private float direction = 0;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompassView(Context context) {
        this(context, null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#80000000"));
        needlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置方向并重画
     */
    public void updateDirection(float direction) {
        this.direction = direction;
        invalidate();
    }

    public float getDirection() {
        return direction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side, so the dial fits a view that is not square; a view
        // with no size yet draws nothing.
        float r = Math.min(cx, cy);
        if (r <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, r, circlePaint);
        // The label size follows the radius, so "N" scales with the dial.
        textPaint.setTextSize(r / 3);
        canvas.drawText("N", cx, cy - r * 0.6f, textPaint);
        // Saving before the rotation and restoring after it keeps the turn on the needle alone, so
        // the circle and "N" stay upright.
        canvas.save();
        // Rotation is in degrees, clockwise about the centre; direction 90 turns the tip from
        // straight up to the right.
        canvas.rotate(direction, cx, cy);
        Path needle = new Path();
        // The tip is 0.8 r above the centre, and the base is 0.3 r wide across the centre.
        needle.moveTo(cx, cy - r * 0.8f);
        needle.lineTo(cx - r * 0.15f, cy);
        needle.lineTo(cx + r * 0.15f, cy);
        needle.close();
        canvas.drawPath(needle, needlePaint);
        canvas.restore();
    }
}
