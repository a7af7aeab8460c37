package com.zenbefen.android.factory.views.webview;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * App web view client: web urls stay in the web view; other schemes (tel:, mailto:, app links)
 * are handed to the system.
 */
public class HogeX5BridgeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(view, url, isExternal(url) && openExternal(view, url));
    }

    /**
     * @param handledByCookie true when the url has already been dealt with
     * @return true when the web view must not load the url itself
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean handledByCookie) {
        if (handledByCookie) {
            return true;
        }
        if (isExternal(url)) {
            return openExternal(view, url);
        }
        // The url may have been rewritten by the caller, so it is loaded here.
        view.loadUrl(url);
        return true;
    }

    private static boolean isExternal(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase();
        return !(u.startsWith("http://") || u.startsWith("https://") || u.startsWith("file://")
                || u.startsWith("javascript:") || u.startsWith("about:") || u.startsWith("data:"));
    }

    private static boolean openExternal(WebView view, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
