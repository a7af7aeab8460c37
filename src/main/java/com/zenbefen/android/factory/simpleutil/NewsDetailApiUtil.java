/*
 * Chooses the comment endpoint for a detail page from the module map or the global map.
 */
package com.zenbefen.android.factory.simpleutil;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * 详情页用到的接口地址：模块自己的 api 配置优先，没有时用全局配置
 */
public class NewsDetailApiUtil {

    /** 评论接口的基础地址（带公共参数），评论数查询时再加上 a=count 与内容参数 */
    public static String getCommentCountUrl(Map<String, String> detail_api_data) {
        // Any non-null map, even an empty one, wins over the global map, and the key differs
        // between the two maps.
        return detail_api_data != null ? ConfigureUtils.getUrl(detail_api_data, "comment_url")
                : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url");
    }
}
