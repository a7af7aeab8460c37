/*
 * Callback interface that delivers one returned value of type T.
 */
package com.zenbefen.android.factory.dsbridge;

public interface OnReturnValue<T> {
    /**
     * 回传数据
     * @param retValue
     */
    public void onValue(T retValue);
}
