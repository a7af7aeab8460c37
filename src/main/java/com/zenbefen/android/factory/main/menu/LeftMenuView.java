/*
 * A centred LinearLayout that swaps its background between template-configured normal and pressed
 * colours and alphas as it is touched. It also measures itself as a square whose side is the
 * measured height.
 */
package com.zenbefen.android.factory.main.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;

public class LeftMenuView extends LinearLayout {
	private int height;
	private int width;


	public LeftMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.template_map, "menuItemBgNormalColor",""));
		this.setGravity(Gravity.CENTER);
		// The configured alpha is a 0–1 fraction scaled to 0–255, truncated: the default "1" gives
		// 255 and "0.5" gives 127. setBackgroundColor runs first so getBackground returns a
		// drawable.
		this.getBackground().setAlpha((int) (ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.template_map, "menuItemBgNormalAlpha","1"))*255));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down shows the pressed look; up and cancel both restore the normal look, so an aborted
		// gesture does not leave it pressed. The super result is still returned.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.template_map, "menuItemBgPressColor",""));
			this.getBackground().setAlpha((int) (ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.template_map, "menuItemBgPressAlpha","1"))*255));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.template_map, "menuItemBgNormalColor",""));
			this.getBackground().setAlpha((int) (ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.template_map, "menuItemBgNormalAlpha","1"))*255));
			break;
		}

		return super.onTouchEvent(event);
	}
	
	
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// getDefaultSize uses the spec's size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();

		// The height and width fields hold encoded measure specs, not pixel sizes.
		height = MeasureSpec.makeMeasureSpec(childHeightSize,MeasureSpec.EXACTLY);
		width = MeasureSpec.makeMeasureSpec(childWidthSize,MeasureSpec.EXACTLY);

		// keep the view square, sized by its height
		width = height;
		// For example, specs of 300 wide and 120 tall make both specs EXACTLY 120, so the view and
		// its children are laid out in 120 by 120.
		super.onMeasure(width, height);
	}
	

}
