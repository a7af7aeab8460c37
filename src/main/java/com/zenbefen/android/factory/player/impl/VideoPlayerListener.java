/*
 * Callback contract a player uses to report preparation, video size, error and info codes,
 * completion, finished seeks, buffering progress and closing.
 */
package com.zenbefen.android.factory.player.impl;

/**
 * 播放器事件回调：准备完成、尺寸、错误、信息、播放完成、拖动完成、缓冲进度和关闭。
 */
public interface VideoPlayerListener {

    void prepared();

    void getVideoSize(int VideoWidth, int VideoHeight);

    /** msg 为播放器类型标记（如 "NORMAL"），code/extra 为播放器给出的错误码 */
    void error(String msg, int code, int extra);

    void info(String msg, int code, int extra);

    void completed();

    void seekCompleted();

    void buffered(String url, int percent);

    void close();
}
