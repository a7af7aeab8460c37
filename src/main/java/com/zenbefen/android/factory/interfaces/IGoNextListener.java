package com.zenbefen.android.factory.interfaces;

/**
 * Answer of a check that guards the next step: flag true lets the caller go on.
 */
public interface IGoNextListener {

    void goNext(boolean flag);
}
