package com.zenbefen.android.factory.listeners;

/**
 * 列表弹框的点击回调
 */
public interface DialogOnClickListener {

	/**
	 * @param position
	 *            被点击项的位置，从 0 开始
	 */
	void onDialogClick(int position);
}
