/*
 * Parses the graphic-code response into a bean, or returns null.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.GraphCodeBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录相关接口的解析
 */
public class LoginJsonUtil {

    /** 图形验证码接口：返回对象（或数组的第一项）才给出 bean，否则为 null */
    public static GraphCodeBean getGraphCode(String json) {
        try {
            // nextValue accepts either an object or an array; bad or null input throws and ends in
            // null.
            Object value = new org.json.JSONTokener(json).nextValue();
            if (value instanceof JSONArray && ((JSONArray) value).length() > 0) {
                value = ((JSONArray) value).get(0);
            }
            if (value instanceof JSONObject) {
                // The bean is created empty; no JSON fields are copied into it.
                return new GraphCodeBean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
