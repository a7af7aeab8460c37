package com.zenbefen.android.factory.callbacks;

/**
 * 数据请求结果。缓存数据先到时 isNet 为 false（页面整体显示）；
 * 其后到达的服务器数据 isNet 为 true（页面只更新内容）。没有缓存时服务器数据的 isNet 为 false。
 */
public interface IDataRequestListener {
    void loadSuccess(Object object, boolean isNet);

    void loadFailure();
}
