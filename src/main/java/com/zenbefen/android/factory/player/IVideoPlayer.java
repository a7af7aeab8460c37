/*
 * Lets callers play, pause, seek, size and capture a video without knowing which engine runs
 * underneath. Positions and lengths pass as milliseconds, in long or int depending on the method.
 */
package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * 一个播放内核（系统 MediaPlayer 或 ijk）对外的统一接口。时间单位为毫秒。
 */
public interface IVideoPlayer {

    void play();

    void onstop();

    void onpause();

    void onresume();

    void onDestroy();

    /** 总时长 */
    long getTime();

    /** 当前位置 */
    long getCurrentPos();

    void setPlayerListener(VideoPlayerListener listener);

    String getUrl();

    void setUrl(String url);

    boolean seek(long time);

    boolean isplay();

    /**
     * The captured frame arrives through the callback, since this method returns nothing.
     */
    void captureScreen(VideoPlayerUtil.ICaptureCallBack back);

    /** 0 为系统播放器，1 为 ijk */
    int getPlayerType();

    View getView();

    void setParams(ViewGroup.LayoutParams params);

    int getVideoWidth();

    int getVideoHeight();

    /** 记下重新准备后要回到的位置 */
    void saveToBackVideoDuration(int duration);

    void setLive(boolean isLive);
}
