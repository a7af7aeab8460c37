package com.zenbefen.android.util;

import android.content.Context;

/**
 * 公共的应用上下文
 */
public class CoreUtils {

    /**
     * 应用的 Application 对象; 应用创建之前为 null.
     */
    public static Context getContext() {
        return com.zenbefen.android.factory.base.BaseApplication.getInstance();
    }
}
