/*
 * Stand-in for the Tencent X5 web kernel (TBS SDK, not served by any registry): the X5 kernel is not
 * shipped, so this hands on to the system android.webkit web view.
 */
package com.tencent.smtt.sdk;

/** Told when the page starts a download. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
