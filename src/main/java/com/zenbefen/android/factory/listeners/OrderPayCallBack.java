/*
 * Three no-argument outcomes of a payment: success, cancel and failure.
 */
package com.zenbefen.android.factory.listeners;

public interface OrderPayCallBack {
    public void paySuccessListener();

    public void payCancleListener();

    public void payFailListener();
}
