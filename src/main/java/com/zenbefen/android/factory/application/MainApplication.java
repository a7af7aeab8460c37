/*
 * Base setup in super.onCreate runs first, so CrashHandler.init registers the handler only after
 * that setup has finished.
 */
package com.zenbefen.android.factory.application;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.exception.CrashHandler;

/**
 * 应用入口。全部行为在 BaseApplication 中；MainApplication.getInstance() 即 BaseApplication.getInstance()。
 * 启动时注册崩溃处理，崩溃日志写入 Variable.LOG_PATH。
 */
public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
    }
}
