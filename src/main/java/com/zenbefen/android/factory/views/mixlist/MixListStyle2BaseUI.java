/*
 * Base for MixListStyle2 rows that adds only the module sign. setModuleData(sign, map) records the
 * sign first, then passes the map to BaseItemView's setModuleData with null as the second
 * argument.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.views.BaseItemView;

import java.util.Map;

/**
 * MixListStyle2 列表条目的基类，条目显示与点击同 BaseItemView，配置按模块 sign 给出。
 */
public class MixListStyle2BaseUI extends BaseItemView {

    protected String sign;

    public MixListStyle2BaseUI(Context context) {
        super(context);
    }

    public void setModuleData(String sign, Map<String, String> module_data) {
        this.sign = sign;
        setModuleData(module_data, null);
    }
}
