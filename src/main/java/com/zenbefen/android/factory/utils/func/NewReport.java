/*
 * Adds a report action that opens an external report page. send gathers three ids from the Bundle
 * and appends them as query parameters to the "newReportLink" base via parseOutLink. It then
 * navigates there through Go2Util and closes the menu. Missing keys become empty strings.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.HashMap;
import java.util.Map;

public class NewReport extends IShare {

    public NewReport(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        return map.get(SharePlatform.SHARE_NEW_REPORT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {

    }

    @Override
    public void send(Bundle params) {
        Map<String, String> urlParams = new HashMap<>();
        // Each id is read from its own key.
        urlParams.put("mod_uniqueid", params.getString("mod_uniqueid", ""));
        urlParams.put("app_uniqueid", params.getString("app_uniqueid", ""));
        urlParams.put("content_id", params.getString("content_id", ""));

        Go2Util.goTo(mActivity, "", parseOutLink(params.getString("newReportLink", ""), urlParams), "", null);
        finishActivity();
    }

    /**
     * Appends "?" and then key=value& for each entry, in the map's iteration order, and drops the
     * final character. Base "r" with {a=1} gives "r?a=1", an empty map gives "r?" and then "r",
     * and a null map returns the base unchanged. Values are appended as given.
     */
    public String parseOutLink(String url, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        String outUrl;
        sb.append(url);
        if (params != null) {
            sb.append("?");
            for (Object key : params.keySet()) {
                String value = params.get(key);
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
            outUrl = sb.toString();
            outUrl = outUrl.substring(0, outUrl.length() - 1);
        } else {
            outUrl = sb.toString();
        }
        return outUrl;
    }

}
