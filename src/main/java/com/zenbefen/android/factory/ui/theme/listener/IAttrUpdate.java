/*
 * Callback that applies a resolved TypedValue to the given view.
 */
package com.zenbefen.android.factory.ui.theme.listener;

import android.util.TypedValue;
import android.view.View;

public interface IAttrUpdate {
    void apply(View view, TypedValue value);
}
