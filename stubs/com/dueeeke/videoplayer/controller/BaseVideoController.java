// Stand-in for com.dueeeke.videoplayer.controller.BaseVideoController of the dueeeke DKVideoPlayer
// library (not served by any registry): the view laid over a VideoView that is told its states.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    /** The player this controller is attached to (set by VideoView.setVideoController). */
    protected VideoView mMediaPlayer;
    protected int mCurrentPlayState;
    protected int mCurrentPlayerState;
    /** The view inflated from getLayoutId() into this controller; this controller itself when there is none. */
    protected View mControllerView;

    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Layout of the controls, 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    /** Inflates getLayoutId() into this controller; called once from the constructor. */
    protected void initView() {
        int layoutId = getLayoutId();
        mControllerView = layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, this, true) : this;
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
