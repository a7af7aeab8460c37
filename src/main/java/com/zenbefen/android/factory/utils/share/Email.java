/*
 * Opens a mail app with an ACTION_SENDTO mailto: intent that sets no recipient. The subject is the
 * title, and the body is buildText's title, content and link.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 邮件分享：打开邮件客户端，主题为标题，正文为内容和链接。
 */
public class Email extends IShare {

    public Email(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "邮件";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        Integer icon = map == null ? null : map.get(SharePlatform.SHARE_EMAIL);
        return icon == null ? 0 : icon;
    }

    @Override
    public void send(Bundle params) {
        // Listeners hear start first; a null Bundle then ends in failure without opening anything.
        notifyStart();
        if (params == null) {
            notifyFail();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, buildText(params));
        // startIntent reports success once an activity starts, or failure when no app handles
        // mailto.
        startIntent(intent);
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {
    }
}
