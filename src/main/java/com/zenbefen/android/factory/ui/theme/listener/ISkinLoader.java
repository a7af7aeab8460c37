package com.zenbefen.android.factory.ui.theme.listener;

/**
 * Keeps observers; notifySkinUpdate is meant to reach each attached one.
 */
public interface ISkinLoader {

    /**
     * 添加监听
     * @param observer
     */
    void attach(ISkinUpdate observer);

    /**
     * 删除观察者
     * @param observer
     */
    void detach(ISkinUpdate observer);

    /**
     * 刷新观察者
     */
    void notifySkinUpdate();
}
