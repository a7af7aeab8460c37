/*
 * Each method passes one new value: night mode together with a refresh flag, the favourite state,
 * or the font size.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * 详情页的夜间模式、收藏状态和字号变化回调
 */
public interface INewsDetailCallBack {
    void changeStyle(boolean isNight, boolean needRefresh);

    void setFavor(boolean isFavor);

    void setFontSize(int fontSize);
}
