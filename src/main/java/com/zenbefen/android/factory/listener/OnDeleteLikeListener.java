/*
 * Single-method callback; the implementer decides what to do with the chosen reason tag.
 */
package com.zenbefen.android.factory.listener;

/**
 * “不感兴趣”弹窗确认后回调，参数为选中的理由标签。
 */
public interface OnDeleteLikeListener {
    void setOnDeleteLikeListener(String tag);
}
