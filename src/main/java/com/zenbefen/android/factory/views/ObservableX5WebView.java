/*
 * WebView that passes each scroll change to one listener, giving only the new and old vertical
 * positions and dropping the horizontal ones.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

/**
 * 会把纵向滚动位置通知出去的详情页 WebView（详情页据此把音频条固定到顶部或放回正文）
 */
public class ObservableX5WebView extends SimpleBridgeWebView {

    /**
     * A single listener: setting another replaces it, and null stops the callbacks.
     */
    private OnScrollChangedListener mOnScrollChangedListener;

    public ObservableX5WebView(Context context) {
        super(context);
    }

    public ObservableX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own scroll handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    public interface OnScrollChangedListener {
        /** scrollY 为当前纵向滚动位置，oldScrollY 为之前的位置 */
        void onScrollChanged(int scrollY, int oldScrollY);
    }
}
