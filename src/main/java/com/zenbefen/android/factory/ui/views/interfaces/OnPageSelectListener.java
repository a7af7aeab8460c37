package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * 页面（标签）被选中的回调
 */
public interface OnPageSelectListener {

    void onPageSelect(int position);
}
