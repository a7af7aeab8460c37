/*
 * Opens an SMS compose screen. send reports start and fails at once on a null Bundle. Otherwise it
 * puts the text from the inherited buildText into the message body and launches it through
 * startIntent.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 短信分享：打开短信编辑界面，正文为标题、内容和链接。
 */
public class SMS extends IShare {

    public SMS(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "短信";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        Integer icon = map == null ? null : map.get(SharePlatform.SHARE_MESSAGE);
        return icon == null ? 0 : icon;
    }

    @Override
    public void send(Bundle params) {
        // Start is reported before the null check, so a null Bundle produces start followed by
        // fail.
        notifyStart();
        if (params == null) {
            notifyFail();
            return;
        }
        // The smsto: URI carries no number, so the recipient is left for the user to fill in
        // within the messaging app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", buildText(params));
        startIntent(intent);
    }

    /**
     * Does nothing and never calls the listener, unlike the QQ targets, which report onAuthFail.
     */
    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {
    }
}
