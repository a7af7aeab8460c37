package com.zenbefen.android.factory.util.statistics;

/**
 * 云统计的操作类型. 调用方以 {@code String.valueOf(CloudEvent.xxx)} 取得常量名作为 op_type 发送.
 */
public enum CloudEvent {
    /**
     * 点击/浏览
     */
    click,
    /**
     * 收藏
     */
    collect,
    /**
     * 评论
     */
    comment,
    /**
     * 点赞
     */
    like,
    /**
     * 分享
     */
    share
}
