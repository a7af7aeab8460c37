/*
 * Puts one bridge web view, created in the constructor and sized to fill the container, inside the
 * library's pull-to-refresh view, and ties the refresh gesture to the web view's own scroll
 * position.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

/**
 * Pull-to-refresh container holding one {@link X5BridgeWebView}.
 */
public class X5RefreshWebView extends XRefreshView {
    private final X5BridgeWebView mWebView;

    public X5RefreshWebView(Context context) {
        this(context, null);
    }

    public X5RefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new X5BridgeWebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public X5BridgeWebView getWebView() {
        return mWebView;
    }

    /** A pull refreshes only when the page is at its top. */
    @Override
    public boolean canChildScrollUp() {
        // Direction -1 asks about scrolling toward the top. While it returns true, the pull goes
        // to the page.
        return mWebView.canScrollVertically(-1);
    }
}
