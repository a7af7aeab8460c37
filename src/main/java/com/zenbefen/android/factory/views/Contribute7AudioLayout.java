/*
 * Provides a one-take voice recorder view. The first tap on the record button starts a
 * MediaRecorder that writes to the path given by setSavePath, and a once-per-second tick updates
 * the elapsed-time label and the waveform. A second tap stops recording, disables the record
 * button and enables delete and save, which report back through OnFinishedRecordListener. The
 * tick, startRecord and stopRecording share the handler, recorder and start_time fields, so
 * setSavePath must be called before the first tap.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.io.IOException;

public class Contribute7AudioLayout extends LinearLayout{
	public static final int AAC = 3;
	public static final int DEFAULT_DELAY = 1000;
	private View record_view;
	private LinearLayout contribute7_audio_record_delete_ll,contribute7_audio_record_save_ll,contribute7_audio_record_controll_ll;
	private WaveformView contribute7_audio_record_waveformView;
	private RelativeLayout contribute7_audio_record_wave_rl;
	private TextView contribute7_audio_record_time_tv;
	private ImageView contribute7_audio_record_iv,contribute7_audio_record_delete_iv,contribute7_audio_record_save_iv;
	private OnFinishedRecordListener finished_listener;
	private MediaRecorder recorder;
	/**
	 * Whole seconds since recording began; time_runnable increments it and transPosition formats
	 * it.
	 */
	private int record_time = 0;
	private int record_type = 0;
	/**
	 * Wall-clock start in milliseconds, read by stopRecording to enforce a minimum recording
	 * length.
	 */
	private long start_time;
	private String file_name = null;
	private Handler recording_handler = null;
	private Context mContext;
	/**
	 * True until the first tap starts recording; no shown code sets it back, so each instance
	 * records only once.
	 */
	private boolean is_can_record = true;
	public Contribute7AudioLayout(Context context) {
		super(context);
		mContext = context;
		initView(context);
		setListener();
	}
	private void initView(Context context){
		record_view = LayoutInflater.from(context).inflate(R.layout.contribute7_audio_record_layout, null);
		contribute7_audio_record_waveformView = (WaveformView) record_view.findViewById(R.id.contribute7_audio_record_waveformView);
		contribute7_audio_record_time_tv = (TextView) record_view.findViewById(R.id.contribute7_audio_record_time_tv);
		contribute7_audio_record_delete_ll = (LinearLayout) record_view.findViewById(R.id.contribute7_audio_record_delete_ll);
		contribute7_audio_record_save_ll = (LinearLayout) record_view.findViewById(R.id.contribute7_audio_record_save_ll);
		contribute7_audio_record_iv = (ImageView) record_view.findViewById(R.id.contribute7_audio_record_iv);
		contribute7_audio_record_delete_iv = (ImageView) record_view.findViewById(R.id.contribute7_audio_record_delete_iv);
		contribute7_audio_record_save_iv = (ImageView) record_view.findViewById(R.id.contribute7_audio_record_save_iv);
		contribute7_audio_record_wave_rl = (RelativeLayout) record_view.findViewById(R.id.contribute7_audio_record_wave_rl);
		contribute7_audio_record_controll_ll = (LinearLayout) record_view.findViewById(R.id.contribute7_audio_record_controll_ll);
		
		// The wave area and the controls each take a third of Variable.HEIGHT, for example 600 px
		// of a 1800 px screen.
		contribute7_audio_record_wave_rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,(int)(Variable.HEIGHT * 0.33)));
		contribute7_audio_record_controll_ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,(int)(Variable.HEIGHT * 0.33)));
		contribute7_audio_record_iv.setEnabled(true);
		// Delete and save stay disabled until a recording has been stopped, so neither can act on
		// a file that is still being written.
		contribute7_audio_record_delete_ll.setEnabled(false);
		contribute7_audio_record_save_ll.setEnabled(false);
		
		addView(record_view);
	}
	private void setListener(){
		contribute7_audio_record_delete_ll.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				deleteRecord();
			}
		});
		contribute7_audio_record_save_ll.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				saveRecord();
			}
		});
		
		contribute7_audio_record_iv.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// The same button toggles between start and stop, and the flag decides which.
				if(is_can_record){
					contribute7_audio_record_iv.setImageResource(R.drawable.contribute7_audio_stop);
					startRecord();
					is_can_record = false;
				}else{
					stopRecording();
					contribute7_audio_record_iv.setImageResource(R.drawable.contribute7_audio_play);
					// After stopping, the record button is disabled, so this view cannot start a
					// second recording.
					contribute7_audio_record_iv.setEnabled(false);
					contribute7_audio_record_delete_ll.setEnabled(true);
					contribute7_audio_record_save_ll.setEnabled(true);
					contribute7_audio_record_delete_iv.setImageResource(R.drawable.contribute7_delete_pressed);
					contribute7_audio_record_save_iv.setImageResource(R.drawable.contribute7_save_pressed);
					contribute7_audio_record_waveformView.setDrawable(false);
				}
			}
		});
	}
	private void update(final float volume) {
		contribute7_audio_record_waveformView.post(new Runnable() {
			public void run() {
				// Scales the decibel-like value down, so 30 becomes 30 * 0.1 / 40 = 0.075 before
				// it reaches the waveform.
				contribute7_audio_record_waveformView.updateAmplitude(volume * 0.1f / 40);
			}
		});
	}
	
	private void startRecord() {
		record_time = 0;
		recording_handler = new Handler();
		// The first tick is scheduled one second ahead, so the label first reads one second after
		// the tap.
		recording_handler.postDelayed(time_runnable, DEFAULT_DELAY);
		start_time = System.currentTimeMillis();
		startRecording();
	}
	

	/**
	 * Reschedules itself before doing any work, so it keeps ticking every DEFAULT_DELAY ms until
	 * stopRecording removes it from the handler.
	 */
	Runnable time_runnable = new Runnable() {
		
		@Override
		public void run() {
			record_time ++;
			recording_handler.postDelayed(time_runnable, DEFAULT_DELAY);
			contribute7_audio_record_time_tv.setText(transPosition(record_time));
			if (recorder != null) {
				int maxAmplitude = recorder.getMaxAmplitude();
				// A zero amplitude is skipped because the log of zero is negative infinity.
				if (maxAmplitude != 0) {
					// Converts the peak amplitude to 10 * log10, so a peak of 1000 gives 10 * 3 =
					// 30.
					float volume = (float) (10.0 * Math.log(maxAmplitude) / Math.log(10.0));
					update(volume);// 使用 log10 取对数， 10倍
				}
			}
		}
	};

	public void deleteRecord() {
		try {
			// With no save path set, new File(null) throws, and the empty catch then skips both
			// the stop and goFinish.
			File file = new File(file_name);
			file.delete();
			stopRecording();
			if (finished_listener != null) {
				finished_listener.goFinish();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Does not stop the recorder itself; the save button is enabled only after the record button
	 * has already stopped it. goFinish runs before the path is handed to onFinishedRecord.
	 */
	public void saveRecord() {
        if(finished_listener!=null){
            finished_listener.goFinish();
        }
		if (finished_listener != null) {
			finished_listener.onFinishedRecord(file_name);
		}
	}

	@SuppressLint("InlinedApi")
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		// record_type keeps its initial 0 in the shown code, so the AMR_NB encoder is chosen
		// unless AAC is set.
		if (record_type == AAC) {
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		} else {
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}
		// file_name comes from setSavePath and must be set before prepare is called.
		recorder.setOutputFile(file_name);

		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// An unprepared recorder cannot start; it is let go and nothing is recorded.
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		
	}

	public void stopRecording() {
		if(recording_handler != null){
			recording_handler.removeCallbacks(time_runnable);
			recording_handler = null;
		}
		// Enforces a minimum of one second: stopping 400 ms after the start delays the stop by 600
		// ms.
		long taketime = System.currentTimeMillis() - start_time;
		long delay = 0l;
		if (taketime < 1000) {// 最短录音时间
			delay = 1000 - taketime;
		}

		// The recorder is stopped on a posted runnable, so it may still be running briefly after
		// this method returns. Exceptions from stop or release are ignored.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				try {
					if (recorder != null) {
						recorder.stop();
						recorder.release();
						recorder = null;
					}
				} catch (Exception e) {

				}
			}
		}, delay);
	}

	public void setSavePath(String save_path) {
		file_name = save_path;
	}
	/**
	 * Formats seconds as 00:MM:SS, with the hour part always 00. For example, 5 gives 00:00:05 and
	 * 75 gives min 1 and remainder 15, so 00:01:15. From 3600 seconds on, min reaches 60 and the
	 * result falls back to 00:00:00.
	 */
	private String transPosition(long position){
		String str = "";
		long sec = position;
		long min = sec / 60;
		if(sec < 60){
			if(sec < 10){
				str = "00:00:0"+sec;
			}else{
				str = "00:00:"+ sec;
			}
		}else if(sec == 60){
			str = "00:01:00";
		}else{
			if(min < 60){
				if(sec % 60 < 10){
					if(min < 10){
						str = "00:0"+min+":0"+sec % 60;
					}else{
						str =  "00:"+min+":0"+sec % 60;
					}
				}else{
					if(min < 10){
						str = "00:0"+min +":"+sec % 60;
					}else{
						str = "00:"+min +":"+sec % 60;
					}
				}
			}else{
				str = "00:00:00";
			}
		}
		return str;
	}
	public void setOnFinishedRecordListener(OnFinishedRecordListener onFinishedRecordListener) {
		this.finished_listener = onFinishedRecordListener;
	}

	/**
	 * onFinishedRecord receives the saved file path, and goFinish is called by both delete and
	 * save.
	 */
	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audio_path);
		void goFinish();
	}

}
