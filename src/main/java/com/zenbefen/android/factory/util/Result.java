/*
 * Turns a separator-delimited string of key={value} pairs into a JSONObject of string values.
 * Empty input gives an empty object.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 支付宝返回结果的解析：形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {

    /**
     * 按 separator 拆成 key={value} 各段，转成 JSONObject（值去掉外层花括号）；无法解析时返回空对象
     */
    public static JSONObject string2JSON(String src, String separator) {
        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(src)) {
            return json;
        }
        try {
            // separator is passed to String.split, so it is read as a regular expression.
            for (String part : src.split(separator)) {
                int eq = part.indexOf('=');
                // Parts with no '=' or nothing before it are skipped. For example,
                // "resultStatus={9000}" gives key resultStatus and, after the brace strip, value
                // 9000.
                if (eq <= 0) {
                    continue;
                }
                String key = part.substring(0, eq).trim();
                String value = part.substring(eq + 1).trim();
                if (value.startsWith("{") && value.endsWith("}")) {
                    value = value.substring(1, value.length() - 1);
                }
                json.put(key, value);
            }
        } catch (Exception e) {
            // A failure partway keeps the entries already put into json.
            e.printStackTrace();
        }
        return json;
    }
}
