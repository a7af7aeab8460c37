/*
 * A centred LinearLayout that swaps its background between template-configured normal and pressed
 * colours and alphas as it is touched. Unlike LeftMenuView, it keeps the standard LinearLayout
 * measuring.
 */
package com.zenbefen.android.factory.main.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;

public class LeftMenuView2 extends LinearLayout {

	public LeftMenuView2(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.template_map, "menuItemBgNormalColor",""));
		this.setGravity(Gravity.CENTER);
		// The alpha value is a 0–1 fraction scaled to 0–255 and truncated, so "1" gives 255.
		this.getBackground().setAlpha((int) (ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.template_map, "menuItemBgNormalAlpha","1"))*255));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Up and cancel both restore the normal background so a cancelled press does not leave it
		// highlighted.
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
	};
	
}
