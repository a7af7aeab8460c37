/*
 * Static factories. createVideoPlayer and getVideoPlayerStandard both build a plain
 * VideoPlayerBase, and getVideoView returns a NormalPlayer typed as IVideoPlayer.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * 创建视频播放器
 */
public class VideoPlayer {

    /**
     * 创建一个播放器视图。
     *
     * @param needDanmu 是否需要弹幕层；播放器没有弹幕层，两种情况得到同样的播放器
     */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean needDanmu) {
        return new VideoPlayerBase(context);
    }

    /** 标准播放器（详情页内嵌视频） */
    public static VideoPlayerBase getVideoPlayerStandard(Context context) {
        // Same as createVideoPlayer with no danmaku layer asked for.
        return createVideoPlayer(context, false);
    }

    /** 单独的播放内核视图（系统 MediaPlayer），由全屏播放器等自己加控制条 */
    public static IVideoPlayer getVideoView(Context context) {
        return new NormalPlayer(context);
    }
}
