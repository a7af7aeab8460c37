/*
 * Circular progress indicator. A dark full ring is drawn as the track, and a white arc over it
 * sweeps clockwise from the top in proportion to curParogress over maxProgress. The value is
 * written as "N%" near the centre. Stroke widths and text size scale with screen density.
 * setProgress redraws at once, while setMax only shows on the next draw.
 */
package com.zenbefen.android.factory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class ProgressView extends View
{
	private int curParogress = 5;
	private int maxProgress = 100;
	private Paint paint;
	private Paint trackPaint;
	private Paint textPaint;
	private float density;

	public ProgressView(Context context) 
	{
		super(context);
		initView();
	}

	public ProgressView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView();
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView();
	}
	private void initView()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(3*density);
		
		trackPaint = new Paint();
		trackPaint.setColor(0xFF353535);
		trackPaint.setAntiAlias(true);
		trackPaint.setStyle(Style.STROKE);
		trackPaint.setStrokeWidth(3*density);
		
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(10*density);
		
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		// Padding plus half the stroke width is taken off each side so the whole stroke stays
		// inside the view.
		RectF oval1 = new RectF(getPaddingLeft()+paint.getStrokeWidth()/2, getPaddingTop()+paint.getStrokeWidth()/2, getWidth()-getPaddingRight()-paint.getStrokeWidth()/2, getHeight()-getPaddingBottom()-paint.getStrokeWidth()/2);
		canvas.drawArc(oval1, -90, 360, false, trackPaint);		
		
		float progressF = (float)curParogress / (float)maxProgress;
		// Progress 25 of 100 gives 0.25 and a 90-degree sweep from -90, the top, round to 0, the
		// right.
		float angerF = 360*progressF;
		RectF oval = new RectF(getPaddingLeft()+paint.getStrokeWidth()/2, getPaddingTop()+paint.getStrokeWidth()/2, getWidth()-getPaddingRight()-paint.getStrokeWidth()/2, getHeight()-getPaddingBottom()-paint.getStrokeWidth()/2);
		canvas.drawArc(oval, -90, angerF, false, paint);
		
		
		// x is moved left by 5 density units per digit as rough centring; "25" sits 10 dp left of
		// the middle.
		canvas.drawText(""+curParogress+"%",getPaddingLeft()+getWidth()/2-5*density*String.valueOf(curParogress).length(),getPaddingTop()+getHeight()/2+3*density,textPaint);
	}
	
	public void setProgress(int progress)
	{
			curParogress = progress;
			invalidate();
	}
	public int getProgress()
	{
		return this.curParogress;
	}
	public void setMax(int max)
	{
		// Values of zero or less are ignored, which keeps the division in onDraw away from zero.
		if(max > 0)
		{
			maxProgress = max;
		}
	}
	public synchronized int getMax()
	{
		return this.maxProgress;
	}
}
