package com.zenbefen.android.factory.views.xlistview;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * 球沿圆弧运动的估值器：x 从起点匀速移到终点，y 落在半径为 radius、最高点为起点的圆上，
 * 不超过 maxY 和终点的 y。
 */
public class BallEvaluator implements TypeEvaluator<Point> {

    private final int maxY;
    private final float radius;
    private final float offsetY;

    /**
     * @param maxY    lowest y the ball may reach
     * @param radius  radius of the arc
     * @param offsetY added to every y
     */
    public BallEvaluator(int maxY, float radius, float offsetY) {
        this.maxY = maxY;
        this.radius = radius;
        this.offsetY = offsetY;
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        float x = startValue.x + fraction * (endValue.x - startValue.x);
        float dx = Math.min(Math.abs(x - startValue.x), radius);
        // Height of the arc below its top point at horizontal distance dx from the top.
        float drop = radius - (float) Math.sqrt(radius * radius - dx * dx);
        float y = startValue.y + drop + offsetY;
        float lowest = Math.min(maxY, Math.max(startValue.y, endValue.y));
        if (y > lowest) {
            y = lowest;
        }
        return new Point((int) x, (int) y);
    }
}
