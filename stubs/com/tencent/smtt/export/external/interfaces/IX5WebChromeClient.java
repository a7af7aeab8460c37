/*
 * Stand-in for the Tencent X5 web kernel (TBS SDK, not served by any registry): the X5 kernel is not
 * shipped, so this hands on to the system android.webkit web view.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    /** Told when a full-screen custom view (e.g. video) is closed. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
