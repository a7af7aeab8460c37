// Stand-in for com.dueeeke.videoplayer.controller.BaseVideoController of the dueeeke DKVideoPlayer
// library (not served by any registry): the view laid over a VideoView that is told its states.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    /** The player this controller is attached to (set by VideoView.setVideoController). */
    protected VideoView mMediaPlayer;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** One of the VideoView.STATE_* values. */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    /** One of the VideoView.PLAYER_* values. */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    /** Handles back itself when it can (e.g. leaving full screen); false otherwise. */
    public boolean onBackPressed() {
        return mMediaPlayer != null && mMediaPlayer.onBackPressed();
    }
}
