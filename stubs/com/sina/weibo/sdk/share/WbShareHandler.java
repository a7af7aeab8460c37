// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.share.WbShareHandler). There is no Weibo client here,
// so a share never completes: a returned result is reported as cancelled.
package com.sina.weibo.sdk.share;

import android.content.Intent;

public class WbShareHandler {

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && callback != null) {
            callback.onWbShareCancel();
        }
    }
}
