package com.zenbefen.android.factory.util.statistics;

/**
 * 云统计的内容类型. 以 {@code String.valueOf(CloudContentType.xxx)} 取得常量名作为 content_type 发送.
 */
public enum CloudContentType {
    /**
     * 普通内容(新闻, 图集, 视频等)
     */
    content,
    /**
     * 直播
     */
    live
}
