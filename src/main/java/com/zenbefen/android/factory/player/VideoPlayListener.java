/*
 * Callbacks through which the player's buttons hand their actions over to the host screen.
 */
package com.zenbefen.android.factory.player;

/**
 * 播放器按钮事件：由播放器的返回、分享、全屏、评论等按钮回调给宿主。
 */
public interface VideoPlayListener {

    /** 返回（竖屏时为关闭）按钮 */
    void back();

    void share();

    /** 宿主需要为这个地址（或 id）加载播放 */
    void loadVideoUrl(String url);

    /** 全屏按钮 */
    void fullScreen();

    void finish();

    void comment();
}
