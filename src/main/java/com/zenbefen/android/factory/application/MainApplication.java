package com.zenbefen.android.factory.application;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * 应用入口。全部行为在 BaseApplication 中；MainApplication.getInstance() 即 BaseApplication.getInstance()。
 */
public class MainApplication extends BaseApplication {
}
