package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求评论数接口，把结果以 Message 发给 handler：what 为 SUCCESS 时 arg1 为评论数，失败时 what 为 FAILURE
 */
public class CommentCountProcessor {

    public static final int SUCCESS = 2000;
    public static final int FAILURE = 2001;

    public void getCommentCount(Context context, String url, final Handler handler) {
        if (TextUtils.isEmpty(url) || handler == null) {
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                int count = parseCount(data);
                Message msg = handler.obtainMessage(count >= 0 ? SUCCESS : FAILURE);
                msg.arg1 = Math.max(count, 0);
                handler.sendMessage(msg);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                handler.sendEmptyMessage(FAILURE);
            }
        });
    }

    /**
     * 接口返回可以是数字本身，或带 total / count / comment_count 的对象（也可在 data 中，或为数组的第一项）；
     * 读不出时返回 -1
     */
    public static int parseCount(String data) {
        if (TextUtils.isEmpty(data)) {
            return -1;
        }
        String text = data.trim();
        try {
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                return array.length() > 0 ? parseCount(array.get(0).toString()) : -1;
            }
            if (text.startsWith("{")) {
                JSONObject obj = new JSONObject(text);
                String[] keys = {"total", "count", "comment_count", "comment_num"};
                for (String key : keys) {
                    if (obj.has(key)) {
                        return Integer.parseInt(obj.getString(key).trim());
                    }
                }
                if (obj.has("data")) {
                    return parseCount(obj.get("data").toString());
                }
                return -1;
            }
            return Integer.parseInt(text.replace("\"", ""));
        } catch (Exception e) {
            return -1;
        }
    }
}
