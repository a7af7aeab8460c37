/*
 * Callbacks a news list row raises to its host: one asks for the list to be refreshed, and the
 * other four pass the tapped row's ItemBaseBean.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ItemBaseBean;

/**
 * 新闻列表条目上的操作回调。
 */
public interface onItemViewNewsListener {
    void onReFrashListViewListener();

    void onReadNewsClickListener(ItemBaseBean bean);

    void onConllectClickListener(ItemBaseBean bean);

    void onDownloadClickListener(ItemBaseBean bean);

    void onShareClickListener(ItemBaseBean bean);
}
