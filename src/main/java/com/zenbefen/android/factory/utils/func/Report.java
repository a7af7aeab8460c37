/*
 * Adds a report action that copies the report fields and the user id and name from the Bundle into
 * a new Bundle under the keys the report event expects. It posts that Bundle under "sign" and
 * closes the menu.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Report extends IShare {

    public Report(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "举报";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        return map.get(SharePlatform.SHARE_REPORT);
    }

    @Override
    public void send(final Bundle params) {
        // Missing keys carry over as null, since no defaults are given here.
        Bundle bundle = new Bundle();
        bundle.putString("id", params.getString("report_id"));
        bundle.putString("content_title", params.getString("report_content_title"));
        bundle.putString("content", params.getString("report_content"));
        bundle.putString("userid", params.getString("userid"));
        bundle.putString("username", params.getString("username"));

        EventUtil.getInstance().post(params.getString("sign"), "contribute6_report", bundle);
        finishActivity();
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {

    }

}
