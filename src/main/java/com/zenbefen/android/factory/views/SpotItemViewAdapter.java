/*
 * SpotIndexAdapter variant that also keeps module_data from its constructor and a row-style number
 * that the outside can set and read.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.adapter.SpotIndexAdapter;

import java.util.Map;

/**
 * 现场列表（我的现场、我的爆料）的 Adapter：行样式同现场首页列表。
 */
public class SpotItemViewAdapter extends SpotIndexAdapter {
    private Map<String, String> module_data;
    private int cssId;

    public SpotItemViewAdapter(Context context, String sign, Map<String, String> module_data, boolean showStatus) {
        super(context, sign, showStatus);
        this.module_data = module_data;
    }

    /**
     * 行样式编号，0 为默认样式
     */
    public void setCssId(int cssId) {
        this.cssId = cssId;
        // Refreshes every row so they rebind in the new style.
        notifyDataSetChanged();
    }

    public int getCssId() {
        return cssId;
    }
}
