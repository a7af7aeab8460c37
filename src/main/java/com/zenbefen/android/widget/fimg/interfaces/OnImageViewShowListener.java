/*
 * Callback interface with one no-argument method, show, for implementers.
 */
package com.zenbefen.android.widget.fimg.interfaces;

public interface OnImageViewShowListener {

    void show();

}
