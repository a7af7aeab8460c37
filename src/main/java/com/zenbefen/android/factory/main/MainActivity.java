package com.zenbefen.android.factory.main;

import android.os.Bundle;

/**
 * 各种主界面（tab、侧滑等）的父类：在 base.MainActivity 的基础上记录打开主界面时
 * "extra" 参数里的模块标识 sign。
 */
public class MainActivity extends com.zenbefen.android.factory.base.MainActivity {

    /**
     * 启动参数 "extra" 中的 "sign"；没有时为 null
     */
    protected String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            sign = extra.getString("sign");
        }
    }
}
