/*
 * One-method callback asking the receiver to go back, with no arguments.
 */
package com.zenbefen.android.factory.interfaces;

public interface ModuleBackEvent {
    void goBack();
}
