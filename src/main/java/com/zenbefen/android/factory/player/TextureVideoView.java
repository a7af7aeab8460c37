/*
 * Plays one path with the system MediaPlayer on this TextureView's surface, building a new player
 * each time both a path and a surface exist. Calls that arrive before preparation completes are
 * kept in fields: start sets startWhenPrepared and seekTo stores seekWhenPrepared. When
 * preparation completes, onPrepared seeks first and starts second. Losing the surface saves the
 * position and releases the player, so a later surface reopens the same path at that point.
 * Outside listeners are called from the player's callbacks after the internal flags change.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * VideoView 的 TextureView 版本：用系统 MediaPlayer 播放，画面可用 getBitmap() 截取。
 * 地址设置后在画面就绪时准备，准备完成前的 start/seekTo 会在准备完成后执行。
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    /**
     * Set in onPrepared and cleared by errors and release. The control and query methods read it
     * before using the player.
     */
    private boolean prepared;
    /**
     * Playback wish kept until pause, stopPlayback, an error or completion. A surface loss leaves
     * it set, so playback resumes on the new surface.
     */
    private boolean startWhenPrepared;
    /**
     * Position in milliseconds to jump to after the next prepare. Only values above 0 are used.
     */
    private int seekWhenPrepared;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setVideoPath(String path) {
        this.path = path;
        // Opens only once a surface is available; otherwise the surface callback opens it.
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
        // Any previous player is released before a new one takes the surface.
        release();
        mediaPlayer = new MediaPlayer();
        // Audio plays on the music stream.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The seek happens before start and is then cleared, so only this prepare uses it.
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A failed player is no longer treated as prepared, and a pending start is
                // dropped.
                prepared = false;
                startWhenPrepared = false;
                // False when no outside listener is set.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // Asynchronous; the outcome arrives in onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                // Failures in setting the source reach the outside listener directly as
                // MEDIA_ERROR_UNKNOWN with extra 0.
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            // The field is set to null after release, which resume uses to tell that it must
            // reopen.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void start() {
        // Records the wish to play, so a start before preparation takes effect in onPrepared.
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // Clears the wish, so a pause before preparation cancels the pending start.
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** 播放器被释放后（如画面销毁）重新打开同一地址 */
    public void resume() {
        // Only acts when no player exists, for example after the surface was destroyed.
        if (mediaPlayer == null) {
            openVideo();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    public int getDuration() {
        // Returns -1 until prepared.
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // Returns 0 until prepared.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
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
        // Reuses a live player on the new surface, or opens the stored path when there is none.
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
        if (prepared) {
            // prepared is only true while a player exists, so the position can be read. For
            // example, 30000 ms saved here is sought to after the reopen.
            seekWhenPrepared = getCurrentPosition();
        }
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
