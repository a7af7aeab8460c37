// Stand-in for ijkplayer (bilibili tv.danmaku.ijk.media.player): plays through android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/** IMediaPlayer over android.media.MediaPlayer; events report this object. */
public class IjkMediaPlayer implements IMediaPlayer {
    /**
     * Playback goes through the platform MediaPlayer, so only the formats and protocols it
     * supports will play, unlike ijkplayer, which decodes with its own native FFmpeg build.
     */
    private final MediaPlayer mp = new MediaPlayer();

    public IjkMediaPlayer() {
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mp.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mp.prepareAsync();
    }

    @Override
    public void start() {
        mp.start();
    }

    @Override
    public void pause() {
        mp.pause();
    }

    @Override
    public void stop() {
        mp.stop();
    }

    @Override
    public void reset() {
        mp.reset();
    }

    @Override
    public void release() {
        mp.release();
    }

    @Override
    public void seekTo(long msec) {
        // Positions beyond Integer.MAX_VALUE milliseconds wrap when cast to the int that
        // android.media.MediaPlayer takes, unlike ijkplayer, which seeks with the full long value.
        mp.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mp.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mp.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mp.isPlaying();
    }

    @Override
    public int getVideoWidth() {
        return mp.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mp.getVideoHeight();
    }

    @Override
    public void setSurface(Surface surface) {
        mp.setSurface(surface);
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener l) {
        mp.setOnPreparedListener(l == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                l.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener l) {
        mp.setOnErrorListener(l == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                return l.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener l) {
        mp.setOnInfoListener(l == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                return l.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener l) {
        mp.setOnCompletionListener(l == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                l.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        mp.setOnBufferingUpdateListener(l == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                l.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }
}
