/*
 * VideoView that can be forced to an exact size. setVideoSize stores the width and height and
 * writes them into the layout params. onMeasure then reports that size instead of measuring
 * normally.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	private int mForceHeiht = 0;
	private int mForceWidth = 0;

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setDimensions(int w, int h) {
		mForceWidth = w;
		mForceHeiht = h;
	}

	public void setVideoSize(int w, int h) {
		setDimensions(w, h);
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = mForceWidth;
		lp.height = mForceHeiht;
		setLayoutParams(lp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both values must be nonzero; if either is 0, as by default, measuring falls back to
		// VideoView's own logic.
		if (mForceWidth != 0 && mForceHeiht != 0) {
			setMeasuredDimension(mForceWidth, mForceHeiht);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
