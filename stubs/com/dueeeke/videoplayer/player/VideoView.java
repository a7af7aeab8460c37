// Stand-in for com.dueeeke.videoplayer.player.VideoView of the dueeeke DKVideoPlayer library (not
// served by any registry). Only the members the app calls; playback hands on to
// android.widget.VideoView (android.media.MediaPlayer underneath).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A player view: the video surface with an optional controller laid over it. State changes are
 * passed to the controller and to the registered listeners.
 */
public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final android.widget.VideoView mSurface;
    private BaseVideoController mController;
    private String mUrl;
    private int mCurrentPlayState = STATE_IDLE;
    private int mCurrentPlayerState = PLAYER_NORMAL;
    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();

    public VideoView(Context context) {
        super(context);
        mSurface = new android.widget.VideoView(context);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSurface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                // start() was asked for before preparing ended; VideoView starts by itself.
                if (mSurface.isPlaying()) {
                    setPlayState(STATE_PLAYING);
                }
            }
        });
        mSurface.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mSurface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true;
            }
        });
    }

    /** Replaces the controller shown over the video; null removes it. */
    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
            mController.setMediaPlayer(null);
        }
        mController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof FrameLayout) {
                ((FrameLayout) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            controller.setPlayState(mCurrentPlayState);
            controller.setPlayerState(mCurrentPlayerState);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Opens the url set by setUrl and plays it once prepared. */
    public void start() {
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            mSurface.setVideoURI(Uri.parse(mUrl));
            setPlayState(STATE_PREPARING);
        }
        mSurface.start();
        if (mCurrentPlayState != STATE_PREPARING) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mSurface.isPlaying() || mCurrentPlayState == STATE_PREPARING) {
            mSurface.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Continues a paused video; does nothing in any other state. */
    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            mSurface.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Stops playback and frees the media player; start() opens the url again. */
    public void release() {
        mSurface.stopPlayback();
        setPlayState(STATE_IDLE);
    }

    /** Playback position in milliseconds. */
    public long getCurrentPosition() {
        return mSurface.getCurrentPosition();
    }

    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    /** Leaves full screen when in it; false when there was nothing to handle. */
    public boolean onBackPressed() {
        if (isFullScreen()) {
            setPlayerState(PLAYER_NORMAL);
            return true;
        }
        return false;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mListeners.remove(listener);
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mController != null) {
            mController.setPlayState(playState);
        }
        for (OnVideoViewStateChangeListener l : new ArrayList<>(mListeners)) {
            l.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mController != null) {
            mController.setPlayerState(playerState);
        }
        for (OnVideoViewStateChangeListener l : new ArrayList<>(mListeners)) {
            l.onPlayerStateChanged(playerState);
        }
    }
}
