/*
 * Decides for each link the WebView is about to follow whether the WebView loads it or the system
 * opens it. isExternal sorts the URL by its scheme prefix. shouldOverrideUrlLoading then either
 * returns false so the page loads, or starts an ACTION_VIEW intent and returns true.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页 WebView 客户端：网页链接留在 WebView 中打开，其它协议（tel:、mailto:、应用链接）交给系统
 */
public class HogeBridgeWebViewClient extends WebViewClient {

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isExternal(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The WebView's context need not be an Activity, so the intent is started in a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when starting the activity threw, so the WebView does not try to
            // load a scheme it cannot show.
            return true;
        }
        return false;
    }

    private static boolean isExternal(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase();
        return !(u.startsWith("http://") || u.startsWith("https://") || u.startsWith("file://")
                || u.startsWith("javascript:") || u.startsWith("about:") || u.startsWith("data:"));
    }
}
