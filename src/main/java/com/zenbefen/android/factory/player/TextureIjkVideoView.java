/*
 * Plays one path with an IjkMediaPlayer on this TextureView's surface, creating a new player once
 * both a path and a surface exist. Calls made before preparation finishes are held in fields:
 * start sets startWhenPrepared and seekTo stores seekWhenPrepared. When preparation completes,
 * onPrepared applies the seek and then the start. When the surface is destroyed, the position is
 * saved and the player released, so the next surface reopens the same path and continues from
 * there. Outside listeners are called from the player's callbacks after this view updates its own
 * flags.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * TextureVideoView 的 ijk 版本：用 IjkMediaPlayer 播放，画面可用 getBitmap() 截取。
 * 地址设置后在画面就绪时准备，准备完成前的 start/seekTo 会在准备完成后执行。
 */
public class TextureIjkVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private IMediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    /**
     * True only between onPrepared and the next error or release. start, pause, seekTo and the
     * getters check it before touching the player.
     */
    private boolean prepared;
    /**
     * Whether playback should run once prepared. It is cleared by pause, stopPlayback, errors and
     * completion, but kept across a surface loss, so playback restarts on the new surface.
     */
    private boolean startWhenPrepared;
    /**
     * Pending position in milliseconds. Only values above 0 are applied, so 0 means none.
     */
    private int seekWhenPrepared;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public TextureIjkVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public TextureIjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setVideoPath(String path) {
        this.path = path;
        // Opens at once only if a surface already exists; otherwise onSurfaceTextureAvailable
        // opens the path later.
        openVideo();
    }

    /** 记下重新打开后要回到的位置（毫秒） */
    public void saveToBackVideoDuration(int duration) {
        seekWhenPrepared = duration;
    }

    private void openVideo() {
        if (path == null || surface == null) {
            return;
        }
        // Frees any earlier player first, so only one player holds the surface.
        release();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The seek comes before the start, so playback begins at the saved point. The
                // value is cleared so a later prepare starts from the beginning.
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Clearing both flags keeps the control methods away from the failed player and
                // drops a pending start.
                prepared = false;
                startWhenPrepared = false;
                // With no listener set, this returns false and the error counts as unhandled.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // Preparation runs asynchronously; the result comes back through onPrepared or
            // onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                // A source that cannot be set or prepared is passed to the outside listener as
                // MEDIA_ERROR_UNKNOWN with extra 0, directly and without the internal handler
                // above.
                onErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            // The field is nulled after release, so resume can tell the player is gone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void start() {
        // The wish to play is recorded even before preparation, so onPrepared can start playback
        // later.
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // Clearing the wish first stops a pending start when pause comes before preparation
        // finishes.
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** 播放器被释放后（如画面销毁）重新打开同一地址 */
    public void resume() {
        // Does nothing while a player exists. Otherwise openVideo still needs both a path and a
        // surface.
        if (mediaPlayer == null) {
            openVideo();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    public int getDuration() {
        // Returns -1 before preparation; the player's long value is cast to int.
        return prepared ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // Returns 0 before preparation.
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // An existing player just moves onto the new surface. Otherwise this is where a path set
        // earlier is finally opened.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        } else {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null && prepared) {
            // Saved so the next prepare comes back here. With playback at 42000 ms, the next
            // surface reopens the path, onPrepared seeks to 42000, and playback starts if
            // startWhenPrepared is still set.
            seekWhenPrepared = getCurrentPosition();
        }
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture, as nothing here draws to
        // it any more.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
