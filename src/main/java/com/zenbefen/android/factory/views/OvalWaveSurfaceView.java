/*
 * Animates a pulsing ripple on a transparent SurfaceView drawn above the window: a filled center
 * circle with an icon, surrounded by rings that fade as they expand. Sizes, colors, ring step and
 * frame delay come from XML attributes, and each dimension is halved on read. A DrawThread started
 * in surfaceCreated repeatedly locks the canvas and calls drawSomethings, which reads and advances
 * the parallel spreadRadius and alphas lists, holding one offset and one alpha per ring.
 * surfaceDestroyed stops and joins the thread before the surface goes away.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OvalWaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * All four sizes are in pixels and are halved in the constructor; with no attribute set,
     * radius becomes 150 / 2 = 75 px.
     */
    private float radius = 150;
    private float distance = 5F, midRadius = 80F, maxRadius = 160F;
    private int delayMilliseconds = 33;
    private int centerX, centerY;
    private Paint centerPaint, spreadPaint, bitmapPaint;
    private SurfaceHolder surfaceHolder;
    private DrawThread thread;
    private Bitmap bitmap;
    /**
     * Parallel lists: index i holds ring i's offset beyond radius and its current alpha, and index
     * 0 is the oldest ring.
     */
    private List<Float> spreadRadius = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();

    public OvalWaveSurfaceView(Context context) {
        this(context, null);
    }

    public OvalWaveSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalWaveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtil.d("OvalWaveSurfaceView:");
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.OvalWaveSurfaceView, defStyleAttr, 0);
        // getDimension returns the default unchanged when the attribute is missing, so the halving
        // applies either way; a 40dp attribute on a 2x screen gives 80 / 2 = 40 px.
        radius = mTypedArray.getDimension(R.styleable.OvalWaveSurfaceView_sur_radius, radius) / 2;
        midRadius = mTypedArray.getDimension(R.styleable.OvalWaveSurfaceView_sur_mid_radius, midRadius) / 2;
        maxRadius = mTypedArray.getDimension(R.styleable.OvalWaveSurfaceView_sur_max_radius, maxRadius) / 2;

        int centerColor = mTypedArray.getColor(R.styleable.OvalWaveSurfaceView_sur_center_color, ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = mTypedArray.getColor(R.styleable.OvalWaveSurfaceView_sur_spread_color, ContextCompat.getColor(context, R.color.colorAccent));

        distance = mTypedArray.getDimension(R.styleable.OvalWaveSurfaceView_sur_distance, distance) / 2;
        delayMilliseconds = mTypedArray.getInt(R.styleable.OvalWaveSurfaceView_sur_spread_delay_milliseconds, delayMilliseconds);
        mTypedArray.recycle();

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAlpha(102);
        centerPaint.setAntiAlias(true);

        // The first ring starts at offset 0 with alpha 102, the same value as 255 * 2 / 5 used for
        // later rings.
        alphas.add(102);
        spreadRadius.add(0F);

        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(102);
        spreadPaint.setColor(spreadColor);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_baoliao_gif_nor);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // Places the surface above the window and gives it an alpha channel, so the cleared areas
        // stay see-through.
        setZOrderOnTop(true);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.d("surfaceCreated:");
        // Takes the new holder and starts a draw thread only if none is running, so repeated
        // callbacks do not start a second one.
        surfaceHolder = holder;
        if (thread == null) {
            thread = new DrawThread();
            thread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtil.d("surfaceChanged:");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.d("surfaceDestroyed:");
        // stopThread joins, so this callback blocks until the loop has finished its current frame
        // and no longer draws on the surface.
        if (thread != null) {
            thread.stopThread();
            // Allow a new thread to start when the surface is created again
            thread = null;
        }
    }

    public void drawSomethings(Canvas canvas) {
        // Clears the previous frame to full transparency before redrawing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < spreadRadius.size(); i++) {
            int curAlpha = alphas.get(i);
            spreadPaint.setAlpha(curAlpha);
            float curRadius = spreadRadius.get(i);
            canvas.drawCircle(centerX, centerY, radius + curRadius, spreadPaint);
            // A ring grows by distance and loses 4 alpha per frame until it reaches maxRadius;
            // alpha never drops below 1, so a ring that has stopped still draws faintly at its
            // last size until it is dropped.
            if (curAlpha > 0 && curRadius < maxRadius) {
                curAlpha -= 4;
                if (curAlpha <= 0) curAlpha = 1;
                alphas.set(i, curAlpha);
                spreadRadius.set(i, curRadius + distance);
            }
        }

        // A new ring starts once the newest one passes midRadius. With no attributes set, distance
        // is 2.5 px and midRadius is 40 px, so the newest ring passes after 17 frames (42.5 px)
        // and a ring starts about every 17 × 33 = 561 ms.
        if (spreadRadius.get(spreadRadius.size() - 1) > midRadius) {
            spreadRadius.add(0F);
            alphas.add(255 * 2 / 5);
        }
        // When a fourth ring is added, the oldest is dropped in the same frame, so at most three
        // rings are drawn.
        if (spreadRadius.size() >= 4) {
            alphas.remove(0);
            spreadRadius.remove(0);
        }

        // The center circle and icon are drawn last, over the rings, and the icon is scaled into a
        // 32 x 30 dp box around the center.
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        RectF rectF = new RectF(centerX - Util.dip2px(16), centerY - Util.dip2px(15), centerX + Util.dip2px(16), centerY + Util.dip2px(15));
        canvas.drawBitmap(bitmap, null, rectF, bitmapPaint);
    }

    class DrawThread extends Thread {
        /**
         * Volatile so the draw loop sees the write that stopThread makes from another thread.
         */
        volatile boolean isRunning = true;

        void stopThread() {
            isRunning = false;
            boolean aliveTag = true;
            // Joins once, whether or not the wait is interrupted.
            while (aliveTag) {
                try {
                    join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                aliveTag = false;
            }
        }

        @Override
        public void run() {
            super.run();
            long startTime = System.currentTimeMillis();
            while (isRunning) {
                LogUtil.d(getName());
                Canvas mCanvas = null;
                try {
                    // Draws while holding the holder's lock; the finally block posts the canvas
                    // even when drawing throws.
                    synchronized (surfaceHolder) {
                        mCanvas = surfaceHolder.lockCanvas();
                        drawSomethings(mCanvas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (surfaceHolder != null) {
                        surfaceHolder.unlockCanvasAndPost(mCanvas);
                    }
                }
                long endTime = System.currentTimeMillis();
                long timeCost = endTime - startTime;
                // Sleeps only the rest of the frame budget: a 10 ms draw with the default 33 ms
                // delay sleeps 23 ms, and a draw longer than the delay starts the next frame at
                // once.
                if (timeCost < delayMilliseconds) {
                    try {
                        Thread.sleep(delayMilliseconds - timeCost);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                startTime = System.currentTimeMillis();
            }
        }
    }
}
