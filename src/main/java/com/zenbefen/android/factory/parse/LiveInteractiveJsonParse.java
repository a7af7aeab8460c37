/*
 * Parses live-interactive channel details into ComLiveInteractiveChannelBean objects.
 * getChannelData wraps parse in a catch-all, so a bad entry stops parsing but keeps the channels
 * read before it. parse accepts either a JSON array or a single object, which it wraps in a
 * one-element array. It copies string fields, derives the video aspect ratio and builds a share
 * map from each channel's name and content_url.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播互动的频道详情解析：JSON 数组（或单个对象），每项一个频道。
 */
public class LiveInteractiveJsonParse {

    /** 解析失败时返回已解析的部分（可能为空列表）。 */
    public static List<ComLiveInteractiveChannelBean> getChannelData(String json) {
        List<ComLiveInteractiveChannelBean> list = new ArrayList<>();
        try {
            // A null json raises a NullPointerException on trim() and ends up as an empty list.
            parse(json, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static void parse(String json, List<ComLiveInteractiveChannelBean> list) throws Exception {
        String trimmed = json.trim();
        // Wrapping a lone object lets one loop handle both shapes, so {"id":"1"} gives a one-item
        // list.
        JSONArray array = trimmed.startsWith("{") ? new JSONArray().put(new JSONObject(trimmed)) : new JSONArray(trimmed);
        for (int i = 0; i < array.length(); i++) {
            // A non-object element throws here, ending the loop with only the earlier channels in
            // the list.
            JSONObject obj = array.getJSONObject(i);
            ComLiveInteractiveChannelBean bean = new ComLiveInteractiveChannelBean();
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
            bean.setCur_program_name(JsonUtil.parseJsonBykey(obj, "cur_program_name"));
            bean.setLogo_square(JsonUtil.parseJsonBykey(obj, "logo_square"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
            bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
            bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
            // aspect "16:9"; anything else keeps 4:3
            String[] aspect = JsonUtil.parseJsonBykey(obj, "aspect").split(":");
            // Width and height fall back to 4 and 3 independently, so "x:9" gives 4:9. The length
            // checks are needed because isDigitsOnly("") is true, so ":9" also gives 4:9. "16:"
            // splits into a single element, so it keeps 4:3. A number too large for int, such as
            // "99999999999:9", throws and stops the parse.
            bean.setRatioWidth(aspect.length == 2 && TextUtils.isDigitsOnly(aspect[0]) && aspect[0].length() > 0 ? Integer.parseInt(aspect[0]) : 4);
            bean.setRatioHeight(aspect.length == 2 && TextUtils.isDigitsOnly(aspect[1]) && aspect[1].length() > 0 ? Integer.parseInt(aspect[1]) : 3);
            Map<String, String> share = new HashMap<>();
            share.put("title", bean.getName());
            share.put("content_url", bean.getContent_url());
            // The share data is built after the setters run, so it holds the parsed name and
            // content_url.
            bean.setShareMap(share);
            list.add(bean);
        }
    }
}
