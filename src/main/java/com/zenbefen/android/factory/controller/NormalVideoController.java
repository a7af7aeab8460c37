package com.zenbefen.android.factory.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Plain controller laid over a list or detail VideoView: a tap pauses a playing video and
 * continues a paused one.
 */
public class NormalVideoController extends BaseVideoController implements View.OnClickListener {

    public NormalVideoController(Context context) {
        this(context, null);
    }

    public NormalVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mMediaPlayer == null) {
            return;
        }
        if (mCurrentPlayState == VideoView.STATE_PLAYING) {
            mMediaPlayer.pause();
        } else if (mCurrentPlayState == VideoView.STATE_PAUSED) {
            mMediaPlayer.resume();
        }
    }
}
