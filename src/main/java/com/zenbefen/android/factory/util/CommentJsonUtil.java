package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ScoreBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论接口返回数据的解析
 */
public class CommentJsonUtil {

    /**
     * 发表评论的返回：对象或对象数组，每项带 state（0 待审核，1 已发布）与 copywriting_credit（获得的积分）。
     * 数组中不是对象的项解析为 null；整体无法解析时返回空列表。
     */
    public static List<ScoreBean> getScore(String response) {
        List<ScoreBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return list;
        }
        try {
            String text = response.trim();
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    list.add(obj == null ? null : toScore(obj));
                }
            } else if (text.startsWith("{")) {
                list.add(toScore(new JSONObject(text)));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    private static ScoreBean toScore(JSONObject obj) {
        ScoreBean bean = new ScoreBean();
        bean.setState(obj.optString("state", ""));
        bean.setCopywriting_credit(obj.optString("copywriting_credit", ""));
        return bean;
    }
}
