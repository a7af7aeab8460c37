/*
 * Adapts the platform MediaPlayer-based texture video view to IVideoPlayer, so callers drive it
 * through one VideoPlayerListener. init registers the view as its own prepared, error, info and
 * completion listener, and these callbacks forward to the listener, tagged "NORMAL", when one is
 * set. onPrepared stores the video dimensions returned by getVideoWidth and getVideoHeight and
 * narrows the layout for portrait video. seek is deferred through a Handler so that rapid calls
 * collapse into one, and captureScreen saves the current frame as a timestamped PNG and reports
 * through a callback.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NormalPlayer extends TextureVideoView implements IVideoPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
	private String url;
	private IVideoPlayer player;
	private VideoPlayerListener listener;
	private int width;
	private int height;
	/**
	 * Most recent seek target; seekRunnable reads it when the delayed post runs.
	 */
	private long seekTo;
	/**
	 * Bound to the constructing thread's looper; it runs seekRunnable.
	 */
	private Handler handler = new Handler();
	
	public NormalPlayer(Context context) {
		super(context);
		init();
	}

	public NormalPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NormalPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	
	/**
	 * Runs from every constructor after super, so the callbacks are in place before setUrl starts
	 * loading.
	 */
	public void init(){
		player = this;
		setOnPreparedListener(this);
		setOnErrorListener(this);
		setOnInfoListener(this);
		setOnCompletionListener(this);
	}
	
	@Override
	public void play() {
		start();
	}

	@Override
	public void onstop() {
		
	}

	@Override
	public void onpause() {
		pause();
	}

	@Override
	public void onDestroy() {
		stopPlayback();
	}

	@Override
	public long getTime() {
		return getDuration();
	}

	@Override
	public long getCurrentPos() {
		return getCurrentPosition();
	}

	@Override
	public void setPlayerListener(VideoPlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
		setVideoPath(url);
	}

	// Debounces rapid seeks: only the latest position is applied after a short delay.
	@Override
	public boolean seek(long time) {
		// A seek at 0 ms followed by one at 120 ms cancels the first, and the second position is
		// applied at 320 ms; the true result does not mean the seek has finished.
		this.seekTo = time;
		handler.removeCallbacks(seekRunnable);
		handler.postDelayed(seekRunnable, 200);
		return true;
	}

	@Override
	public boolean isplay() {
		return isPlaying();
	}

	@Override
	public void onresume() {
		resume();
	}

	@Override
	public void captureScreen(VideoPlayerUtil.ICaptureCallBack back) {
		// Second-resolution timestamps mean captures within one second write the same file.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String name = format.format(new Date());
		String path = Util.getScreenShotPath() + name + ".png";
		
		Bitmap b = getBitmap();
		File f = new File(path);
		// Starts as null so the finally block closes only a stream that was actually opened,
		// including when compress or flush throws.
		OutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			back.onSuccess(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			back.onFaild();
		} catch (IOException e) {
			e.printStackTrace();
			back.onFaild();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onPrepared(final MediaPlayer player) {
		// The buffering listener is installed only when a VideoPlayerListener already exists at
		// preparation time.
		if (listener != null) {
			listener.prepared();
			player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					listener.buffered("NORMAL", percent);
				}
			});
		}
		// Exceptions raised while reading the size or changing the layout are ignored, leaving the
		// prepared notification in effect.
		try{
			width = player.getVideoWidth();
			height = player.getVideoHeight();
			if(width < height){
				ViewGroup.LayoutParams params = getView().getLayoutParams();
				if(params != null){
					// Width is scaled from the layout height: params.height 960 with a 720x1280
					// video gives 960*720/1280 = 540.
					params.width = params.height * width / height;
					getView().setLayoutParams(params);
				}
			}
		}catch (Exception e) { }
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(listener != null){
			listener.error("NORMAL", what, extra);
		}
		// True reports the error as handled to the player.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if(listener != null){
			listener.info("NORMAL", what, extra);
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(listener != null){
			listener.completed();
		}
	}

	@Override
	public int getPlayerType() {
		// Returns the same type value, 0, as the ijk adapter.
		return 0;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setParams(ViewGroup.LayoutParams params) {
		getView().setLayoutParams(params);
	}

	@Override
	public int getVideoWidth() {
		return width;
	}

	@Override
	public int getVideoHeight() {
		return height;
	}

	@Override
	public void saveToBackVideoDuration(int duration) {
		super.saveToBackVideoDuration(duration);
	}

	private Runnable seekRunnable = new Runnable() {
		@Override
		public void run() {
			// The long target is cast to int for the view's seekTo.
			seekTo((int) seekTo);
		}
	};

	@Override
	public void setLive(boolean isLive) {
		
	}
}
