/*
 * Plays one audio stream at a time with a MediaPlayer, driven by the "state" extra of each start
 * intent ("play", "pause", "playing" or "stop"). Each command is saved to both preference stores.
 * Results go out as package-prefixed broadcasts: .media.state for state changes, .progress every
 * 200 ms from the run() loop on a pooled thread, .complete at the end of a track and .telephone on
 * a call. The player field is shared by the intent handler, the player callbacks, the seek
 * receiver, the phone and focus listeners and the background loop. onCreate sets up the stores,
 * notification, audio manager and listeners before any command; onDestroy releases them and wipes
 * the saved playback keys.
 */
package com.zenbefen.android.factory.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.PermissionUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.IOException;
import java.util.concurrent.Future;

public class AudioService extends Service implements Runnable {

	public static final int STATE_RESET = 3;
	public static final int STATE_PLAY = 0;
	public static final int STATE_PLAYING = 1;// 正在播放
	public static final int STATE_PAUSE = 2;// 暂停

	private MediaPlayer player = null;
	private String url;
	/**
	 * Last command string from the start intent; pauseAudio overwrites it with "pause".
	 */
	private String state;
	/**
	 * Link from the last start intent, passed to the notification each time it is shown while
	 * playing or paused.
	 */
	public static String outLink;
	/**
	 * Keeps the progress loop in run() going; onCreate sets it true and onDestroy sets it false,
	 * which ends the loop at its next check.
	 */
	public static Boolean isRun = true;

	/**
	 * Set by the progress loop from player.isPlaying() and cleared by pauseAudio; the focus
	 * listener pauses only while it is true.
	 */
	public static Boolean playing = false;

	private SeekBarBroadcastReceiver receiver;

	/**
	 * The notification is shown only when this is non-empty; onDestroy resets it to empty.
	 */
	public static String MODE = "";

	public static String AUDIO_STATE = "audio_state";

	private TelephonyManager mTelephonyManager;
	/**
	 * Call state read at the end of each start command; the phone listener pauses only on a
	 * non-idle state that differs from it.
	 */
	private int mInitialCallState;

	// 保存状态
	private SharedPreferenceService mSharedPreferenceService;
	// 回复状态
	public static final String PLAY_STATE = "audio_play_state";
	// 回复状态
	public static final String VOD_PLAY_CHINNAL_ID = "vod_play_chinnal_id";
	public static final String VOD_PLAY_ID = "vod_play_id";
	public static final String VOD_PLAY_NAME = "vod_play_name";
	public static final String VOD_PLAY_LOGO = "vod_play_logo";
	public static final String VOD_PLAY_POSITION = "vod_play_position";
	public static final String VOD_PLAY_PROGRAM = "vod_play_program";
	public static final String VOD_PLAY_URL = "vod_play_url";
	public static final String VOD_PLAY_FID = "vod_play_fid";
	public static final String VOD_IS_QUICK_CLOSE = "is_quick_close";
	public static final String VOD_PLAY_CURRENTPOS = "vod_play_currentpos";
	public static final String VOD_PLAY_TOTALPOS = "vod_play_totalpos";
	public static final String LIVE_PLAY_ID = "live_play_id";
	public static final String LIVE_PLAY_CHINNAL_ID = "live_play_chinnal_id";
	public static final String LIVE_PLAY_LOGO = "live_play_logo";
	public static final String LIVE_PLAY_NAME = "live_play_name";
	public static final String LIVE_PLAY_POSITION = "live_play_position";
	public static final String LIVE_PLAY_PROGRAM = "live_play_program";
	public static final String LIVE_PLAY_URL = "live_play_url";
	public static final String LIVE_PLAY_ZONE = "live_play_zone";

	// 回复状态
	public static final String MUSICCENTER_PLAY_ID = "musiccenter_paly_id";
	public static final String MUSICCENTER_PLAY_URL = "musiccenter_paly_url";
	public static final String MUSICCENTER_PLAY_INDEXPIC = "musiccenter_paly_indexpic";
	public static final String MUSICCENTER_PLAY_PIC_WIDTH = "musiccenter_paly_pic_width";
	public static final String MUSICCENTER_PLAY_PIC_HEIGHT = "musiccenter_paly_pic_height";
	public static final String MUSICCENTER_PLAY_NAME = "musiccenter_paly_name";
	public static final String MUSICCENTER_PLAY_SINGER = "musiccenter_paly_singer";
	public static final String MUSICCENTER_PLAY_TUNE_TYPE = "musiccenter_paly_tune_type";

	/**
	 * Writes empty strings to the play-state, VOD and live keys, -1 to both positions and -3 to
	 * the live zone, then clears the AudioSharedPreference store and the floating window's current
	 * channel. Being static, it can run without a live service instance; onDestroy calls it as
	 * well.
	 */
	public static void reSetAudioSharedPreference() {

		SharedPreferenceService mSharedPreferenceService = SharedPreferenceService
				.getInstance(BaseApplication.getInstance());

		mSharedPreferenceService.put(PLAY_STATE, "");

		mSharedPreferenceService.put(VOD_PLAY_CHINNAL_ID, "");
		mSharedPreferenceService.put(VOD_PLAY_ID, "");
		mSharedPreferenceService.put(VOD_PLAY_NAME, "");
		mSharedPreferenceService.put(VOD_PLAY_POSITION, -1);
		mSharedPreferenceService.put(VOD_PLAY_PROGRAM, "");
		mSharedPreferenceService.put(VOD_PLAY_URL, "");
		mSharedPreferenceService.put(VOD_PLAY_LOGO, "");
		mSharedPreferenceService.put(VOD_PLAY_FID, "");

		mSharedPreferenceService.put(VOD_IS_QUICK_CLOSE, "");
		mSharedPreferenceService.put(VOD_PLAY_CURRENTPOS, "");
		mSharedPreferenceService.put(VOD_PLAY_TOTALPOS, "");

		mSharedPreferenceService.put(LIVE_PLAY_ID, "");
		mSharedPreferenceService.put(LIVE_PLAY_CHINNAL_ID, "");
		mSharedPreferenceService.put(LIVE_PLAY_LOGO, "");
		mSharedPreferenceService.put(LIVE_PLAY_NAME, "");
		mSharedPreferenceService.put(LIVE_PLAY_POSITION, -1);
		mSharedPreferenceService.put(LIVE_PLAY_PROGRAM, "");
		mSharedPreferenceService.put(LIVE_PLAY_URL, "");
		mSharedPreferenceService.put(LIVE_PLAY_ZONE, -3);

		AudioSharedPreference.getInstance(BaseApplication.getInstance())
				.clear();

		FloatViewUtil.clearCurrentChannle();

	}

	private AudioSharedPreference audioSharedPreference;
	public static final String Audio_Name = "com.zenbefen.android.factory.service.AudioService";

	@Override
	public void onCreate() {
		super.onCreate();
		isRun = true;
		Variable.SERVICE_NAMES.add(getClass().getName());
		mSharedPreferenceService = SharedPreferenceService
				.getInstance(this);

		audioSharedPreference = AudioSharedPreference.getInstance(this);

		mRadioNotification = new RadioNotification(this);
		mAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		receiver = new SeekBarBroadcastReceiver();
		// Seek requests arrive as broadcasts with action <package>.seekBar; the receiver is
		// registered on the application context and unregistered in onDestroy.
		IntentFilter mIntentFilter = new IntentFilter(getPackageName()
				+ ".seekBar");
		getApplicationContext()
				.registerReceiver(receiver, mIntentFilter);


		// The call-state listener is attached only when PermissionUtil.Phone returns true;
		// otherwise mTelephonyManager stays null, and each later use checks for that.
		if(PermissionUtil.Phone(getApplicationContext())){
			mTelephonyManager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			mTelephonyManager.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * Each start reads url, state and outLink from the intent and stores isClose and state before
	 * acting. "play" always builds a new player; "playing" resumes an existing player or starts
	 * url fresh when there is none; "pause" goes through pauseAudio; "stop" broadcasts and stops
	 * the service, whose onDestroy does the teardown. Any other state is saved but triggers
	 * nothing else.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");
		state = intent.getStringExtra("state");

		outLink = intent.getStringExtra("outLink");
		String isClose = intent.getStringExtra("isClose");
		audioSharedPreference.putString(VOD_IS_QUICK_CLOSE, isClose);

		LogUtil.d("outLink:" + outLink);

		mSharedPreferenceService.put(PLAY_STATE, state);

		audioSharedPreference.putString(AUDIO_STATE, state);

		if (state.equals("play")) {
			// 播放一个全新歌曲
			if (player != null) {
				player.release();
				player = null;
			}
			try {
				playMusic(url);
				// The "play" broadcast goes out right away, before the asynchronous prepare has
				// finished.
				toSendBroadcast(state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (state.equals("pause")) {
			// 暂停
			pauseAudio();

		} else if (state.equals("playing")) {
			if (player != null) {// 已经播放过
				if(!TextUtils.isEmpty(MODE)){
					mRadioNotification.show(this, 0, MODE, outLink);
				}
				// Focus is requested again on each resume so that the focus listener can pause
				// playback when focus is lost.
				mAudioMgr.requestAudioFocus(mAudioFocusChangeListener,
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				player.start();
				toSendBroadcast(state);
			} else {// 停止完毕播放完毕的歌曲
				try {
					playMusic(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (state.equals("stop")) {
			audioSharedPreference.putString(AUDIO_STATE, state);
			toSendBroadcast("stop");
			stopSelf();
		}


		// Refreshed after every command, so the phone listener compares against the call state as
		// of the latest command.
		if (mTelephonyManager != null)
			mInitialCallState = mTelephonyManager.getCallState();

		// With START_NOT_STICKY, the system does not restart the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}


	/**
	 * Does nothing without a player. Otherwise it shows the notification with argument 1 (0 is
	 * used while playing), pauses, broadcasts "pause" and saves the current and total positions in
	 * milliseconds under the VOD position keys.
	 */
	private void pauseAudio() {
		if (player != null) {
			state = "pause";
			if(!TextUtils.isEmpty(MODE)){
				mRadioNotification.show(this, 1, MODE, outLink);
			}
			player.pause();
			playing = false;
			toSendBroadcast(state);

			long currentPos = player.getCurrentPosition();
			long totalPos = player.getDuration();
			mSharedPreferenceService.put(VOD_PLAY_CURRENTPOS, currentPos);
			mSharedPreferenceService.put(VOD_PLAY_TOTALPOS, totalPos);
		}

	}

	/**
	 * Broadcasts <package>.media.state with the given state string in the "state" extra.
	 */
	private void toSendBroadcast(String state) {
		Intent stateIntent = new Intent(getPackageName() + ".media.state");
		stateIntent.putExtra("state", state);
		sendBroadcast(stateIntent);
	}

	/**
	 * An empty uri returns at once and leaves any existing player in place. Otherwise the old
	 * player is released and a new one prepares the uri asynchronously; playback starts in
	 * onPrepared after audio focus is requested. Exceptions from setDataSource or prepareAsync are
	 * only printed, and the listeners are still attached afterwards.
	 */
	private void playMusic(String uri) throws Exception {
		if (TextUtils.isEmpty(uri)) {
			return;
		}

		LogUtil.d("播放广播：" + uri);
		if (player != null) {
			player.release();
			player = null;
		}

		player = new MediaPlayer();
		player.reset();
		try {
			player.setDataSource(uri);
			player.prepareAsync();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mAudioMgr.requestAudioFocus(mAudioFocusChangeListener,
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				player.start();
				if(!TextUtils.isEmpty(MODE)){
					mRadioNotification.show(AudioService.this, 0, MODE, outLink);
				}
				// A run() loop is submitted only when none is still running. future holds that
				// submission.
				if (future == null || future.isDone()) {
					future = ThreadPoolUtil.executeCachedThread(AudioService.this);
				}
			}
		});
		// On an error the player is rebuilt for the same uri and simply started once prepared,
		// without the focus request, notification and progress loop of the first prepare, and with
		// only a prepared listener attached.
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (player != null) {
					player.release();
					player = null;
				}
				// 出错后重新创建播放器并异步准备
				player = new MediaPlayer();
				player.reset();
				player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				try {
					player.setDataSource(uri);
					player.prepareAsync();

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Signals the end of the track to other components through a <package>.complete
				// broadcast.
				Intent completeIntent = new Intent(getPackageName() + ".complete");
				sendBroadcast(completeIntent);
			}
		});
	}

	/**
	 * Releases the player, ends the loop, detaches the seek receiver and call listener, resets the
	 * static flags and notification, wipes the saved playback keys, gives up audio focus and
	 * passes the loop's future to ThreadPoolUtil.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
		isRun = false;
		if (receiver != null) {
			getApplicationContext().unregisterReceiver(receiver);
		}
		if (mTelephonyManager != null) {
			mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

		playing = false;
		MODE = "";
		mRadioNotification.remove();
		reSetAudioSharedPreference();
		if(audioSharedPreference != null){
			audioSharedPreference.clear();
		}

		if (mAudioFocusChangeListener != null) {
			if (mAudioMgr != null) {
				mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
			}
			mAudioFocusChangeListener = null;
		}

		ThreadPoolUtil.releaseThreadPool(future);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs on a pooled thread. Every 200 ms, while isRun holds and Util.isRunning(this) is true,
	 * it sets playing from the player; while the player is playing it also broadcasts
	 * <package>.progress with position and total in milliseconds. Once Util.isRunning returns
	 * false, it cancels the notification with id 1, stops the service and leaves the loop.
	 */
	@Override
	public void run() {
		while (isRun) {
			if (Util.isRunning(this)) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Any exception thrown while reading the player is swallowed, and the loop
				// continues.
				try {
					if (player != null) {
						if (player.isPlaying()) {
							playing = true;
							long position = player.getCurrentPosition();
							long total = player.getDuration();
							Intent progressIntent = new Intent(getPackageName() + ".progress");
							progressIntent.putExtra("position", position);
							progressIntent.putExtra("total", total);
							sendBroadcast(progressIntent);
						}else{
							playing = false;
						}
					}
				} catch (Exception e) {
				}
			} else {
				NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(1);
				stopSelf();
				break;
			}
		}
	}

	/**
	 * Treats seekBarPosition as a percentage of the duration: 25 on a 200000 ms track seeks to 25
	 * * 200000 / 100 = 50000 ms, then playback resumes. A missing extra seeks to 0.
	 */
	private class SeekBarBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int position = intent.getIntExtra("seekBarPosition", 0);
			LogUtil.d("" + position);
			if (player != null) {
				player.seekTo(position * player.getDuration() / 100);
				player.start();
			}
		}
	};

	/**
	 * 监听电话状态
	 */
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		// The idle state does nothing, so playback is not resumed after a call. Any other state
		// that differs from the one recorded at the last command pauses the player directly,
		// without pauseAudio's notification or saved positions, and broadcasts
		// <package>.telephone.
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_IDLE) {// 电话空闲
			} else if (state != mInitialCallState) {
				if (player != null) {
					player.pause();
				}
				Intent intent = new Intent(getPackageName() + ".telephone");
				sendBroadcast(intent);

			}
		}
	};

	/**
	 * 音频焦点监听
	 */
	private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		// Only a permanent loss while playing pauses; transient losses and regained focus are
		// ignored.
		@Override
		public void onAudioFocusChange(int focusChange) {
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS && playing) {
				pauseAudio();
			}
		}


	};
	private AudioManager mAudioMgr;
	private RadioNotification mRadioNotification;
	/**
	 * Handle of the submitted run() loop. onPrepared checks it so that a second loop is not
	 * started, and onDestroy passes it to ThreadPoolUtil.
	 */
	private Future<String> future;
}
