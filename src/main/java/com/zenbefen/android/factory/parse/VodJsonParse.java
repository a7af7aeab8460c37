/*
 * Parses on-demand JSON into VodBean lists and a VodDetailInfoBean. getVodList is the core array
 * parser. getVodDetailList unwraps an object's "list" or "data" field and passes its text back to
 * getVodList. getVodBean and getVodDetailInfo copy string fields per item, and both send
 * "indexpic" through getImageUrl, which accepts either a plain address or an image object. List
 * methods return empty lists on bad input, while getVodDetailInfo returns null.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 点播列表和点播详情的解析
 */
public class VodJsonParse {

    /**
     * 点播列表：JSON 数组，每项一个节目。解析失败时返回已解析的部分（可能为空列表）。
     */
    public static ArrayList<VodBean> getVodList(String json) {
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws, so items after it are dropped but earlier ones are
                // returned.
                list.add(getVodBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 详情页下面的节目列表：数组本身，或放在对象的 "list"（或 "data"）字段里。
     */
    public static ArrayList<VodBean> getVodDetailList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<VodBean>();
        }
        String trimmed = json.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(trimmed);
                // "list" takes priority whenever the key exists, even if "data" is also present.
                // optString turns the array back into JSON text, which getVodList parses again.
                if (obj.has("list")) {
                    return getVodList(obj.optString("list"));
                }
                // If neither key is present, optString gives "" and getVodList returns an empty
                // list.
                return getVodList(obj.optString("data"));
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<VodBean>();
            }
        }
        return getVodList(trimmed);
    }

    /**
     * 节目详情：对象，或只有一个对象的数组。解析失败返回 null。
     */
    public static VodDetailInfoBean getVodDetailInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String trimmed = json.trim();
            // Only the first element of an array is used. "[]" throws here and the method returns
            // null.
            JSONObject obj = trimmed.startsWith("[") ? new JSONArray(trimmed).getJSONObject(0)
                    : new JSONObject(trimmed);
            VodDetailInfoBean bean = new VodDetailInfoBean();
            String name = JsonUtil.parseJsonBykey(obj, "name");
            // The same name-to-title fallback as the live list; an empty name takes the title.
            bean.setName(TextUtils.isEmpty(name) ? JsonUtil.parseJsonBykey(obj, "title") : name);
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setGrade(JsonUtil.parseJsonBykey(obj, "grade"));
            bean.setIndexpic(getImageUrl(JsonUtil.parseJsonBykey(obj, "indexpic")));
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static VodBean getVodBean(JSONObject obj) {
        VodBean bean = new VodBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        // Unlike the detail parser, title and name are copied separately here with no fallback
        // between them.
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
        bean.setIndexpic(getImageUrl(JsonUtil.parseJsonBykey(obj, "indexpic")));
        bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
        bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
        bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        return bean;
    }

    /**
     * 图片字段：直接是地址，或 {host, dir, filepath, filename} 对象。
     */
    private static String getImageUrl(String value) {
        // A null, empty or non-object value is returned as is, with null turned into "".
        if (TextUtils.isEmpty(value) || !value.trim().startsWith("{")) {
            return value == null ? "" : value;
        }
        try {
            JSONObject img = new JSONObject(value);
            // The parts are joined without separators, so host "h/", dir "d/", filepath "p/" and
            // filename "f.jpg" give "h/d/p/f.jpg".
            return JsonUtil.parseJsonBykey(img, "host") + JsonUtil.parseJsonBykey(img, "dir")
                    + JsonUtil.parseJsonBykey(img, "filepath") + JsonUtil.parseJsonBykey(img, "filename");
        } catch (Exception e) {
            // Text that starts with { but is not valid JSON yields "" rather than the raw string.
            return "";
        }
    }
}
