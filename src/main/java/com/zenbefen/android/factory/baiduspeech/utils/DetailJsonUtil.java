/*
 * Turns the news detail answer into a NewsDetailBean. The text is trimmed and parsed as an object
 * or an array, then id, title, content, voice_read under attr and a picture address built from
 * indexpic are copied in.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import com.zenbefen.android.factory.baiduspeech.beans.NewsDetailBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听新闻: reads the news detail answer (an object, or an array whose first element is used).
 */
public class DetailJsonUtil {

    public static NewsDetailBean getNewsDetailContent(String json) throws Exception {
        JSONObject jsonObj;
        String text = json.trim();
        // Only a leading bracket selects the array path. Any other text goes to the JSONObject
        // constructor, whose parse exception passes to the caller.
        if (text.startsWith("[")) {
            JSONArray jsonArr = new JSONArray(text);
            // An empty array gives null instead of a bean, so a caller can get null without an
            // exception.
            if (jsonArr.length() == 0) {
                return null;
            }
            jsonObj = jsonArr.getJSONObject(0);
        } else {
            jsonObj = new JSONObject(text);
        }
        NewsDetailBean bean = new NewsDetailBean();
        bean.setId(JsonUtil.parseJsonBykey(jsonObj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(jsonObj, "title"));
        bean.setContent(JsonUtil.parseJsonBykey(jsonObj, "content"));
        JSONObject attr = jsonObj.optJSONObject("attr");
        if (attr != null) {
            bean.setVoice_read(JsonUtil.parseJsonBykey(attr, "voice_read"));
        }
        JSONObject indexpic = jsonObj.optJSONObject("indexpic");
        if (indexpic != null) {
            // The four parts are joined in order with no separator, so each must already carry any
            // slashes it needs.
            bean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir")
                    + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
        }
        return bean;
    }
}
