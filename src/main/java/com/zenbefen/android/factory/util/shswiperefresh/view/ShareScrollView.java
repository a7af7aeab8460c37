/*
 * Lets a parent ask whether this ScrollView is at its top; isAtTop is true when the vertical
 * scroll offset is zero or less.
 */
package com.zenbefen.android.factory.util.shswiperefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放在 SHSwipeRefreshLayout 里的滚动视图：不在顶部时不让出下拉刷新
 */
public class ShareScrollView extends ScrollView {

    public ShareScrollView(Context context) {
        super(context);
    }

    public ShareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }
}
