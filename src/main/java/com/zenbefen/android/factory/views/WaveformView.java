package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形: a moving sine wave whose height follows the last amplitude given to updateAmplitude.
 * The wave moves while drawing is on (setDrawable) and stands still once it is turned off.
 */
public class WaveformView extends View {
    /** Amplitudes arrive roughly in 0..0.12 (volume in dB * 0.1 / 40); this brings them to 0..1. */
    private static final float AMPLITUDE_SCALE = 8f;
    private static final int WAVES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float amplitude = 0.05f;
    private float phase = 0;
    private boolean drawable = true;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#e84c3d"));
    }

    /** Sets the wave height from a new recording amplitude. */
    public void updateAmplitude(float amplitude) {
        this.amplitude = Math.max(0.05f, Math.min(1f, amplitude * AMPLITUDE_SCALE));
        invalidate();
    }

    /** Turns the wave movement on or off. */
    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float mid = height / 2f;
        for (int w = 0; w < WAVES; w++) {
            // Each further wave is lower and fainter.
            float waveHeight = mid * amplitude * (1f - w * 0.3f);
            paint.setAlpha(255 - w * 70);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                double angle = 2 * Math.PI * 2 * x / width + phase + w * 0.8;
                // Tapers the wave to zero at both ends.
                double taper = Math.sin(Math.PI * x / width);
                float y = (float) (mid + waveHeight * taper * Math.sin(angle));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (drawable) {
            phase -= 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
