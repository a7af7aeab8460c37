/*
 * Sends a click report for opened content as a GET with five encoded query parameters. No
 * listeners are attached, so the result is ignored.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports that a content was opened (a click) to the click api "publish/click_url" of the api
 * config. Nothing is sent when the app has no such api.
 */
public class NewsRequestUtil {

    public static void onClickAction(String contentFromId, String title, String bundleId, String moduleId, String columnId) {
        String api = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/click_url");
        if (TextUtils.isEmpty(api)) {
            return;
        }
        // A LinkedHashMap keeps the parameters in insertion order in the url.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("content_fromid", encode(contentFromId));
        params.put("title", encode(title));
        params.put("bundle_id", encode(bundleId));
        params.put("module_id", encode(moduleId));
        params.put("column_id", encode(columnId));
        String url = ConfigureUtils.getUrl(api, params);
        // Passing null listeners means the response and any error are ignored.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, null, null);
    }

    /**
     * Null becomes "". Otherwise UTF-8 form encoding is used, so "a b&c" gives "a+b%26c".
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
