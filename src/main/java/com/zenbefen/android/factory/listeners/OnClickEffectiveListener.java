/*
 * Click listener that drops any click within 500 ms of the last accepted click and passes the rest
 * to onClickEffective.
 */
package com.zenbefen.android.factory.listeners;

import android.view.View;

public abstract class OnClickEffectiveListener implements View.OnClickListener {

	/**
	 * Static, so the 500 ms window is shared by all instances: a click on one view can block a
	 * click on another.
	 */
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// Rejected clicks leave lastClickTime unchanged, so clicks at 0, 300 and 600 ms pass at 0
		// and 600.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public void onClick(View v) {
		if (!isFastDoubleClick()) {
			onClickEffective(v);
		}
	}

	/**
	 * 有效的点击执行
	 *
	 * @param v
	 */
	public abstract void onClickEffective(View v);
}
