/*
 * VideoPlayerBase calls onComplement when playback reaches its end.
 */
package com.zenbefen.android.factory.player;

/**
 * 视频播放完成回调
 */
public interface OnCompletionListener {

    void onComplement();
}
