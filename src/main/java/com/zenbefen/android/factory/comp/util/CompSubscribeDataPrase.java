/*
 * Turns JSON response text into a list of CompSubscribeBean objects, one for each element of its
 * data array, and builds each bean's picture address from the parts of a nested object. Every
 * parse failure is caught and printed, so the method never throws and returns the beans completed
 * before the failure.
 */
package com.zenbefen.android.factory.comp.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompSubscribeDataPrase {

    /**
     * With no data key, the empty text makes new JSONArray throw and the outer catch absorbs it,
     * so the result is an empty list; malformed json gives the same result.
     */
    public static ArrayList<CompSubscribeBean> getSubscribeColumnList(String json) {
        ArrayList<CompSubscribeBean> mList = new ArrayList<CompSubscribeBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String datajson;
            if (jsonObject.has("data")) {
                datajson = JsonUtil.parseJsonBykey(jsonObject, "data");
            } else {
                datajson = "";
            }
            JSONArray subJSON = new JSONArray(datajson);

            for (int i = 0, length = subJSON.length(); i < length; i++) {
                JSONObject sub = subJSON.getJSONObject(i);
                CompSubscribeBean subscribeColumnBean = new CompSubscribeBean();
                subscribeColumnBean.setColumn_id(JsonUtil.parseJsonBykey(sub, "column_id"));
                subscribeColumnBean.setId(JsonUtil.parseJsonBykey(sub, "id"));
                subscribeColumnBean.setName(JsonUtil.parseJsonBykey(sub, "name"));
                subscribeColumnBean.setCurrent_num(JsonUtil.parseJsonBykey(sub, "current_num"));
                subscribeColumnBean.setHas_live(JsonUtil.parseJsonBykey(sub, "has_live"));
                subscribeColumnBean.setIs_subscribe(JsonUtil.parseJsonBykey(sub, "is_subscribe"));
                subscribeColumnBean.setBrief(JsonUtil.parseJsonBykey(sub, "brief"));
                // When the indexpic text is non-empty, four parts of the nested object are joined
                // with no separator: host "h/", dir "d/", filepath "f/" and filename "a.jpg" give
                // "h/d/f/a.jpg". If indexpic is not a JSON object, the inner catch leaves indexpic
                // null and the bean is still added.
                String indexpic = JsonUtil.parseJsonBykey(sub, "indexpic");
                if (!TextUtils.isEmpty(indexpic)) {
                    try {
                        JSONObject pic = sub.getJSONObject("indexpic");
                        String host = JsonUtil.parseJsonBykey(pic, "host");
                        String dir = JsonUtil.parseJsonBykey(pic, "dir");
                        String filepath = JsonUtil.parseJsonBykey(pic, "filepath");
                        String filename = JsonUtil.parseJsonBykey(pic, "filename");
                        subscribeColumnBean.setIndexpic(host + dir + filepath + filename);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                mList.add(subscribeColumnBean);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return mList;
    }
}
