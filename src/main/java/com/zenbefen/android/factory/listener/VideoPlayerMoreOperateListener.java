/*
 * Two callbacks without arguments; the host decides how each kind of sharing is carried out.
 */
package com.zenbefen.android.factory.listener;

/**
 * 播放器控制层上“分享”“截图分享”按钮的回调，由宿主页面实现。
 */
public interface VideoPlayerMoreOperateListener {

    void share();

    void screenShotShare();
}
