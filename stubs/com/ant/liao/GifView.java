/*
 * Stand-in for com.ant.liao.GifView, the GIF view of an outside library that no package registry
 * serves. It keeps only the members this project calls and shows the first frame of the GIF it
 * is given as a still picture: it is an ImageView, and BitmapFactory decodes a GIF's first frame.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends ImageView {

	/**
	 * How the library shows a GIF while it decodes it; COVER shows the first frame first.
	 */
	public enum GifImageType {
		COVER
	}

	/**
	 * Size set by setShowDimension, in pixels; -1 leaves the size to the layout.
	 */
	private int showWidth = -1;
	private int showHeight = -1;

	/**
	 * Used when a layout declares the view.
	 */
	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the GIF read from the stream, which is closed afterwards. A stream that holds no
	 * picture leaves the view empty.
	 */
	public void setGifImage(InputStream is) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setImageBitmap(bitmap);
	}

	/**
	 * Shows the GIF held by a drawable or raw resource.
	 */
	public void setGifImage(int resId) {
		setGifImage(getResources().openRawResource(resId));
	}

	/**
	 * Shows the picture stretched to this size in pixels, whatever the layout asks for. Values
	 * of 0 or less are ignored.
	 */
	public void setShowDimension(int width, int height) {
		if (width > 0 && height > 0) {
			showWidth = width;
			showHeight = height;
			setScaleType(ScaleType.FIT_XY);
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showWidth > 0) {
			setMeasuredDimension(showWidth, showHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * This stand-in always shows the first frame, which is what COVER shows, so there is nothing
	 * to change.
	 */
	public void setGifImageType(GifImageType type) {
	}
}
