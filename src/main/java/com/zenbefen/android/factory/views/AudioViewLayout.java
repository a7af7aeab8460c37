/*
 * Shows an audio control bar made of a play/pause button, a seek bar and optional time labels. It
 * drives playback by sending start or stop intents to AudioService and follows it through
 * broadcasts whose actions are prefixed with the package name. Button clicks go through the
 * handler, which sends the command, swaps the icon and records the state string. The receivers set
 * up by registerReceiver update progress, time text, state and icon, and forward progress and
 * completion to the AudioLayoutListener. Callers set the URL before the first play and pair
 * registerReceiver with unregisterReceiver.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;

public class AudioViewLayout extends FrameLayout {

	private ImageView audioBtn;
	private SeekBar audioSeekbar;
	private TextView audioStartText, audioEndText;
	private RelativeLayout optionAudioLayout;
	
	/**
	 * These are handler message codes only; the current state itself is kept as a string in the
	 * state field.
	 */
	private final static int STATE_PLAY = 0;
	private final static int STATE_PLAYING = 1;
	private final static int STATE_PAUSE = 2;
	
	/**
	 * Null or "" means nothing has started. "play", "playing" and "pause" are written by the
	 * handler, and any value may arrive from the state broadcast.
	 */
	private String state;
	private String audioUrl;
	/**
	 * Set only by showPlayTime, and it gates the time-text updates in the progress and completion
	 * receivers.
	 */
	private boolean showPlayTime = false;
	
	private Context context;
	private MyProgressBroadCastReceiver progressReceiver;
	private TelephoneBroadcastReceiver telReceiver;
	private CompleteBroadCastReceiver completeReceiver;
	private MediaStateBroadcastReceiver stateReceiver;
	private AudioLayoutListener listener;
	
	/**
	 * Each message sends AudioService a "state" extra. Only STATE_PLAY also passes the URL, to
	 * start fresh; STATE_PLAYING resumes without one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STATE_PLAY:
				Intent audioServiceIntent = new Intent(context, AudioService.class);
				audioServiceIntent.putExtra("state", "play");
				audioServiceIntent.putExtra("url", audioUrl);
				context.startService(audioServiceIntent);
				audioBtn.setImageResource(R.drawable.player_icon_pause_2x);
				state = "play";
				break;
			case STATE_PLAYING:
				Intent intent = new Intent(context, AudioService.class);
				intent.putExtra("state", "playing");
				context.startService(intent);
				audioBtn.setImageResource(R.drawable.player_icon_pause_2x);
				state = "playing";
				break;
			case STATE_PAUSE:
				Intent pauseIntent = new Intent(context, AudioService.class);
				pauseIntent.putExtra("state", "pause");
				context.startService(pauseIntent);
				audioBtn.setImageResource(R.drawable.player_icon_play_2x);
				state = "pause";
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	public AudioViewLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public AudioViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public AudioViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated without a parent and then added to this frame below.
		View audioView = inflater.inflate(R.layout.audio_layout, null);
		assignViews(audioView);
		
		// Dark grey default background, which setAudioLayoutBg can replace.
		setBackgroundColor(0xff404141);
		
		this.addView(audioView);
		setListener();
	}
	
	private void assignViews(View parent){
		optionAudioLayout = (RelativeLayout) parent.findViewById(R.id.option_audio_layout);
		audioBtn = (ImageView) parent.findViewById(R.id.audio_btn);
		audioSeekbar = (SeekBar) parent.findViewById(R.id.audio_seekbar);
		audioStartText = (TextView) parent.findViewById(R.id.audio_start_text);
		audioEndText = (TextView) parent.findViewById(R.id.audio_end_text);
	}
	
	public void setAudioUrl(String url){
		this.audioUrl = url;
	}
	
	private void setListener(){
		audioBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no URL a toast is shown. Otherwise an empty state starts from the URL,
				// "play" or "playing" pauses, and "pause" or "stop" resumes. Any other state shows
				// a "select audio" toast.
				if(!TextUtils.isEmpty(audioUrl)){
					if(TextUtils.isEmpty(state)){
						handler.sendEmptyMessage(STATE_PLAY);
					}else if("play".equals(state) || "playing".equals(state)){
						handler.sendEmptyMessage(STATE_PAUSE);
					}else if("pause".equals(state) || "stop".equals(state)){
						handler.sendEmptyMessage(STATE_PLAYING);
					}else {
						CustomToast.showToast(context, Util.getString(R.string.select_play_audio), 100);
					}
				}else {
					CustomToast.showToast(context, Util.getString(R.string.no_play_address), 100);
				}
			}
		});
		
		audioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release, the seek position is broadcast under the ".seekBar" action with the
				// "seekBarPosition" extra. The value is in the seek bar's own units, which the
				// progress receiver fills as a percentage.
				audioSeekbar.setProgress(seekBar.getProgress());
				Intent intent = new Intent(context.getPackageName() + ".seekBar");
				intent.putExtra("seekBarPosition", seekBar.getProgress());
				context.sendBroadcast(intent);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
			}
		});
	}
	
	/**
	 * Reveals both labels; endTime replaces the end label only when it is non-empty.
	 */
	public void showPlayTime(String endTime){
		showPlayTime = true;
		audioStartText.setVisibility(View.VISIBLE);
		audioEndText.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(endTime)) {
			audioEndText.setText(endTime);
		}
	}
	
	public void setTimeTextColor(int color){
		audioStartText.setTextColor(color);
		audioEndText.setTextColor(color);
	}
	
	public void setAudioLayoutBg(int res){
		// The int is passed straight to setBackgroundColor, so it must be a colour value.
		setBackgroundColor(res);
	}
	
	/**
	 * Converts milliseconds to clock text. 5000 gives "0:05" and 75000 gives s=75, m=1, "1:15".
	 * 3725000 gives s=3725, m=62 and takes the hour branch, which does no padding: "1:2:5".
	 */
	private String transPosition(long position){
		String string = null;
		long s = position / 1000;
		long m = s / 60;
		if (s < 60) {
			if (s < 10) {
				string = "0:0"+s;
			}else {
				string = "0:" + s;
			}
		}else if (m >= 1 && m < 60) {
			long m2 = s % 60;
			if (m2 < 10) {
				string = m + ":0" + m2;
			}else {
				string = m + ":" + m2;
			}
		}else {
			string = m/60 + ":" + m%60 + ":" + s%60;
		}
		return string;
	}
	
	/**
	 * Registers four receivers, one each for the ".progress", ".telephone", ".media.state" and
	 * ".complete" actions.
	 */
	public void registerReceiver(){
		progressReceiver = new MyProgressBroadCastReceiver();
		IntentFilter filter = new IntentFilter(context.getPackageName() + ".progress");
		context.registerReceiver(progressReceiver, filter);
		
		telReceiver = new TelephoneBroadcastReceiver();
		IntentFilter filter2 = new IntentFilter(context.getPackageName() + ".telephone");
		context.registerReceiver(telReceiver, filter2);
		
		stateReceiver = new MediaStateBroadcastReceiver();
		IntentFilter filter3 = new IntentFilter(context.getPackageName() + ".media.state");
		context.registerReceiver(stateReceiver, filter3);
		
		completeReceiver = new CompleteBroadCastReceiver();
		IntentFilter filter4 = new IntentFilter(context.getPackageName() + ".complete");
		context.registerReceiver(completeReceiver, filter4);
	}
	
	/**
	 * With stop false the service is stopped. With stop true playback continues, and a tip is
	 * shown only when not on Wi-Fi and AudioService.playing is true.
	 */
	public void unregisterReceiver(boolean stop){
		if (progressReceiver != null) {
			context.unregisterReceiver(progressReceiver);
		}
		if (telReceiver != null) {
			context.unregisterReceiver(telReceiver);
		}
		
		if (stateReceiver != null) {
			context.unregisterReceiver(stateReceiver);
		}
		
		if (completeReceiver != null) {
			context.unregisterReceiver(completeReceiver);
		}
		
		if (!stop) {
			Intent destroyIntent = new Intent(context, AudioService.class);
			context.stopService(destroyIntent);
		}else {
			if (!Util.isWifiActive(context)) {
				if (AudioService.playing) {
					CustomToast.showToast(context, context.getString(R.string.audio_playing_tip), 100);
				}
			}
		}
	}
	
	public void onResume(){
		
	}
	
	private class MyProgressBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Progress is position*100/total, so 30000 of 120000 gives 25. A total of 0 skips the
			// seek bar update and so avoids dividing by zero.
			long position = intent.getLongExtra("position", 0);
			long total = intent.getLongExtra("total", 0);
			if(total > 0){
				int progress = (int) ((position * 100)/total);
				audioSeekbar.setProgress(progress);
				audioSeekbar.invalidate();
			}
			
			if (showPlayTime) {
				audioStartText.setText(transPosition(position));
			}
			
			if (listener != null) {
				listener.onProgressChangedListener(position);
			}
		}		
	}

	private class TelephoneBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// Only the view is marked as paused and no command is sent, so the next click sends
			// STATE_PLAYING to resume.
			audioBtn.setImageResource(R.drawable.player_icon_play_2x);
			state = "pause";
		}
		
	}
	
	private class CompleteBroadCastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// Clearing the state makes the next click send STATE_PLAY with the URL, restarting
			// from the beginning.
			state = "";
			audioBtn.setImageResource(R.drawable.player_icon_play_2x);
			audioSeekbar.setProgress(0);
			if (showPlayTime) {
				audioStartText.setText("0:00");
			}
			
			if (listener != null) {
				listener.onCompleteListener();
			}
		}
		
	}
	
	private class MediaStateBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			// State values other than "pause", "play", "playing" and "stop" are stored but leave the
			// icon unchanged.
			state = intent.getStringExtra("state");
			if (state.equals("pause")) {
				audioBtn.setImageResource(R.drawable.player_icon_play_2x);
			}
			if (state.equals("play") || state.equals("playing")) {
				audioBtn.setImageResource(R.drawable.player_icon_pause_2x);
			}
			if (state.equals("stop")) {
				audioBtn.setImageResource(R.drawable.player_icon_play_2x);
			}
		}
		
	}
	
	public void setAudioLayoutListener(AudioLayoutListener listener){
		this.listener = listener;
	}
	
	
	/**
	 * Receives callbacks from the progress and completion receivers, with the position in
	 * milliseconds as broadcast.
	 */
	public interface AudioLayoutListener {
		void onCompleteListener();
		void onProgressChangedListener(long position);
	}
}
