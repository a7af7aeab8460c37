/*
 * Observers registered through ISkinLoader.attach receive onThemeUpdate when notified.
 */
package com.zenbefen.android.factory.ui.theme.listener;

public interface ISkinUpdate {
		/**
	     * 皮肤更新回调，根据实际情况重写此方法
	     */
	    void onThemeUpdate();
	}
