// Stand-in for com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener of the dueeeke
// DKVideoPlayer library (not served by any registry). Only the members the app calls.
package com.dueeeke.videoplayer.listener;

/**
 * Told by VideoView when the play state (idle, preparing, playing...) or the player state
 * (normal, full screen) changes.
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
