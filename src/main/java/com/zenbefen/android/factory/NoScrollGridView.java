/*
 * Subclass in this package with both inflation constructors, so layouts can name it here; all
 * behaviour comes from ui.views.NoScrollGridView.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView (GuangDian 模块布局中使用), 同 ui.views.NoScrollGridView.
 */
public class NoScrollGridView extends com.zenbefen.android.factory.ui.views.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
