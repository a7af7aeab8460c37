/*
 * Parses spot responses into beans, and notice counts into a map. The three public list methods
 * all delegate to parseList, which reads a JSON array and builds one SpotBean per object entry
 * through parseSpot. parseSpot fills text fields through JsonUtil.parseJsonBykey and image fields
 * through parseImage, which wraps AppsModuleJsonUtil.parseImages. getNoticeStateData accepts
 * either an object or an array. Every entry point returns an empty collection, never null, when
 * the input is empty or cannot be parsed.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 现场（爆料 tuwenol）接口数据解析。列表接口返回 JSON 数组，每项是一条现场。
 */
public class SpotJsonUtil {

    /**
     * 现场列表（我的现场）
     */
    public static ArrayList<SpotBean> getSpotList(String json) {
        // Shares parseList with getHotSpotData and getSpotFollowingList, so all three accept the
        // same array shape.
        return parseList(json);
    }

    /**
     * 热门/我的爆料列表，格式同 getSpotList
     */
    public static ArrayList<SpotBean> getHotSpotData(String json) {
        return parseList(json);
    }

    /**
     * 我的跟踪列表，格式同 getSpotList
     */
    public static ArrayList<SpotBean> getSpotFollowingList(String json) {
        return parseList(json);
    }

    /**
     * 红点数据：{"id": "新消息数", ...} 或 [{"id":..,"num":..}, ...]，返回 id -> 数量
     */
    public static Map<String, String> getNoticeStateData(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            String text = json.trim();
            // The first non-blank character picks the form: '[' means an array of {id, num}
            // objects; anything else is parsed as an object whose keys are the ids.
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj == null) {
                        continue;
                    }
                    String id = JsonUtil.parseJsonBykey(obj, "id");
                    // Array entries without an id are dropped. A later entry with the same id
                    // overwrites the earlier count.
                    if (!TextUtils.isEmpty(id)) {
                        map.put(id, JsonUtil.parseJsonBykey(obj, "num"));
                    }
                }
            } else {
                JSONObject obj = new JSONObject(text);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns any value, numbers included, into its string form, so {"12":
                    // 3} gives "12" -> "3".
                    map.put(key, obj.optString(key));
                }
            }
        } catch (Exception e) {
            // A parse error keeps whatever was already put, so a partly read array still returns
            // its earlier entries.
            e.printStackTrace();
        }
        return map;
    }

    private static ArrayList<SpotBean> parseList(String json) {
        ArrayList<SpotBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Non-object array elements, such as strings or nulls, are skipped rather than
                // turned into empty beans.
                if (obj != null) {
                    list.add(parseSpot(obj));
                }
            }
        } catch (Exception e) {
            // On a malformed array the list stays empty. An exception inside parseSpot ends the
            // loop and keeps the beans already added.
            e.printStackTrace();
        }
        return list;
    }

    private static SpotBean parseSpot(JSONObject obj) {
        SpotBean bean = new SpotBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
        bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
        bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
        bean.setDistance(JsonUtil.parseJsonBykey(obj, "distance"));
        bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));
        bean.setTuwenol_manage(JsonUtil.parseJsonBykey(obj, "tuwenol_manage"));
        bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
        bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
        bean.setStatus_colour(JsonUtil.parseJsonBykey(obj, "status_colour"));
        bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding_count"));
        // When avatar or indexpic is missing or not an object, parseImage returns null and the
        // bean field is null.
        bean.setAvatar(parseImage(obj.optJSONObject("avatar")));
        bean.setIndexPic(parseImage(obj.optJSONObject("indexpic")));
        JSONObject video = obj.optJSONObject("video");
        if (video != null) {
            ImageData videoPic = parseImage(video.optJSONObject("indexpic"));
            // A video without its own cover still gets an ImageData with an empty url, so the
            // video url is carried even when there is no cover image.
            if (videoPic == null) {
                videoPic = new ImageData();
                videoPic.setUrl("");
            }
            // title "video" 标记这是视频封面
            videoPic.setTitle("video");
            // The video stream address travels in the image's content field, next to the cover
            // url.
            videoPic.setContent(JsonUtil.parseJsonBykey(video, "url"));
            bean.setVideoPic(videoPic);
        }
        ArrayList<ImageData> pics = new ArrayList<>();
        JSONArray picArray = obj.optJSONArray("pics");
        if (picArray != null) {
            for (int i = 0; i < picArray.length(); i++) {
                ImageData pic = parseImage(picArray.optJSONObject(i));
                if (pic != null) {
                    pics.add(pic);
                }
            }
        }
        // The picture list is set even when pics is missing, so the bean gets an empty list rather
        // than null.
        bean.setPicList(pics);
        return bean;
    }

    /**
     * 图片对象 {host, dir, filepath, filename, imgwidth, imgheight}，为空时返回 null
     */
    private static ImageData parseImage(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ImageData data = AppsModuleJsonUtil.parseImages(obj);
        // Every parsed image has its title reset to empty. The video cover, tagged afterwards in
        // parseSpot, is then the only image here with a non-empty title.
        data.setTitle("");
        return data;
    }
}
