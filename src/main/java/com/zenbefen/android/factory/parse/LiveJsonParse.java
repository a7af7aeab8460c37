/*
 * Parses live-stream JSON. getLiveData reads a channel array into LiveBean objects, falling back
 * on alternate fields for the name and accepting two forms of logo. getVodList reuses the
 * on-demand list parser, since the interactive topic list has the same format. Both methods return
 * a list, never null.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.AppsModuleJsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 直播数据解析: 频道列表(show_list)和直播互动话题(diabo).
 */
public class LiveJsonParse {

    /**
     * 频道列表: JSON 数组, 每项一个频道. 解析失败时返回已解析的部分.
     */
    public static ArrayList<LiveBean> getLiveData(String json) {
        // Created before the try, so an exception partway through still returns the channels
        // parsed up to that point.
        ArrayList<LiveBean> list = new ArrayList<LiveBean>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                LiveBean bean = new LiveBean();
                bean.setId(obj.optString("id"));
                String name = obj.optString("name");
                // An empty or missing "name" falls back to "title"; if both are missing the name
                // is "".
                bean.setName(TextUtils.isEmpty(name) ? obj.optString("title") : name);
                // logo 可以是地址字符串, 也可以是图片对象(host + dir + filepath + filename)
                JSONObject logo = obj.optJSONObject("logo");
                // For an object logo the URL comes from AppsModuleJsonUtil.parseImages; for a
                // string logo the string is used as is.
                bean.setLogo(logo != null ? AppsModuleJsonUtil.parseImages(logo).getUrl() : obj.optString("logo"));
                bean.setTime(obj.optString("time"));
                bean.setNexttime(obj.optString("nexttime"));
                bean.setProgram(obj.optString("program"));
                // A missing audio_only becomes "0" instead of "".
                bean.setAudio_only(obj.optString("audio_only", "0"));
                bean.setOutlink(obj.optString("outlink"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 直播互动话题: 与点播列表同一格式.
     */
    public static ArrayList<VodBean> getVodList(String json) {
        return VodJsonParse.getVodList(json);
    }
}
