package com.zenbefen.android.util.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON 读取与生成. 对象与 JSON 文本的互转用 fastjson.
 */
public class CoreJsonUtil {

    /**
     * 取 key 的值的文本形式; obj 为 null 或没有这个 key 时返回 "", 从不返回 null.
     * 数字等非字符串值返回其文本, 例如 12 得 "12"; JSON null 得 "null".
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /**
     * 取 key 的整数值, 没有或不是数字时为 0
     */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        return ConvertUtils.toInt(parseJsonBykey(obj, key), 0);
    }

    /**
     * 取 key 的布尔值: true、"true" 或非 0 数字为 true, 没有时为 false
     */
    public static boolean parseJsonBykeyBool(JSONObject obj, String key) {
        return ConvertUtils.toBoolean(parseJsonBykey(obj, key), false);
    }

    /**
     * JSON 文本转为 clazz 对象, 文本为空或无法解析时返回 null
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * JSON 数组文本转为 clazz 对象的列表, 文本为空或无法解析时返回空列表
     */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            List<T> parsed = JSON.parseArray(json, clazz);
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception e) {
            // 无法解析时返回空列表
        }
        return list;
    }

    /**
     * 按 typeReference 描述的(可带泛型的)类型解析, 文本为空或无法解析时返回 null
     */
    public static <T> T getJsonByTypeReference(String json, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, typeReference);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 任意对象转为 JSON 文本, 字符串得到带引号的 JSON 字符串
     */
    public static String object2json(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static String getJsonFromObject(Object obj) {
        return object2json(obj);
    }

    public static String map2json(Map<?, ?> map) {
        return object2json(map);
    }

    public static String list2json(List<?> list) {
        return object2json(list);
    }
}
