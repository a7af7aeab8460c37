/*
 * Press-and-hold voice recorder view. Pressing starts a MediaRecorder writing to the path from
 * setSavePath; releasing stops it and reports the file; a cancelled gesture stops it without
 * reporting. While recording, ObtainDecibelThread samples the peak amplitude every 200 ms and
 * posts a level of 0, 1 or 2 to ShowVolumeHandler, which swaps the meter image. The thread reads
 * the recorder only under the view's lock, and stopRecording tears down the recorder and thread
 * under that same lock. setSavePath must be called first; until then touches are not consumed.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;

public class AudioRecordView extends LinearLayout {
	public static final int DEFAULT_DELAY = 1000;

	/**
	 * finishRecord discards recordings shorter than this many milliseconds.
	 */
	private static final int MIN_INTERVAL_TIME = 2000;// 2s

	private Context mContext;
	private View recordView;
	private static ImageView recordImg;

	private MediaRecorder recorder;
	private ObtainDecibelThread thread;
	private ShowVolumeHandler volumeHandler;
	private long startTime;
	private String mFileName = null;
	private OnFinishedRecordListener finishedListener;

	/**
	 * Length in milliseconds of the last kept recording; 0 until one is kept.
	 */
	private long recordTime = 0;

	private static int[] res = { R.drawable.contribute_recording_01_2x, R.drawable.contribute_recording_02_2x,
			R.drawable.contribute_recording_03_2x };

	public AudioRecordView(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
		// The Handler is created with no explicit Looper, so it binds to the constructing thread,
		// which must have one (normally the UI thread).
		volumeHandler = new ShowVolumeHandler();
	}

	private void initView(Context context) {
		recordView = LayoutInflater.from(context).inflate(R.layout.audio_record_layout, null);
		recordImg = (ImageView) recordView.findViewById(R.id.recordImg);
		addView(recordView);
	}

	private int recordType = 0;// 格式 3 为AAC编码，其他为AMR_NB编码

	private long downTime;// 最后一次点击的时间
	private long clicktime;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture unconsumed, so no recording can start until a save
		// path is set.
		if(mFileName == null){
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// downTime starts at 0, so the first press always passes. A press 600 ms after the
			// last accepted one is dropped. Because ACTION_DOWN then returns false, this view gets
			// no ACTION_UP for that gesture.
			clicktime = System.currentTimeMillis() - downTime;

			// 判断如果点击时间间隔小于1000ms 视为无效事件
			if (clicktime < DEFAULT_DELAY) {
				return false;
			}
			downTime = System.currentTimeMillis();

			StartRecord();
			break;
		case MotionEvent.ACTION_UP:

			finishRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecord();
			break;
		}

		return true;
	}

	private void StartRecord() {
		startTime = System.currentTimeMillis();
		startRecording();
	}

	private void finishRecord() {
		stopRecording();
		long intervalTime = System.currentTimeMillis() - startTime;

		// goFinish fires on every release, but onFinishedRecord fires only when the hold lasted at
		// least MIN_INTERVAL_TIME. For example, a 1500 ms hold shows a toast and deletes the file
		// instead.
		if (finishedListener != null) {
			finishedListener.goFinish();
		}

		if (intervalTime < MIN_INTERVAL_TIME) {
			CustomToast.showToast(mContext, "录音时间过短，请重试", 0);
			new File(mFileName).delete();
			return;
		}

		recordTime = intervalTime;
		if (finishedListener != null) {
			finishedListener.onFinishedRecord(mFileName);
		}
	}

	private void startRecording() {

		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

		// Only the value AAC (3) selects AAC; every other recordType records AMR-NB.
		if (recordType == AAC) {
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		} else {
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		}

		recorder.setOutputFile(mFileName);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();

		thread = new ObtainDecibelThread();
		thread.start();
	}

	public static final int AAC = 3;

	/**
	 * 停止录音
	 */
	private void stopRecording() {
		long intervalTime = System.currentTimeMillis() - startTime;

		long delayTime = 0;
		// The stop is postponed until the recording is DEFAULT_DELAY ms old. Releasing at 300 ms
		// posts it with a 700 ms delay; releasing at 1500 ms stops at once.
		if (intervalTime < DEFAULT_DELAY) {
			delayTime = DEFAULT_DELAY - intervalTime;
		}

		Runnable stopTask = new Runnable() {

			@Override
			public void run() {
				// The lock is shared with ObtainDecibelThread, so the recorder cannot be released
				// between its null check and getMaxAmplitude.
				synchronized (AudioRecordView.this) {
					try {
						if (thread != null) {
							thread.exit();
							thread = null;
						}
						if (recorder != null) {
							try {
								// release runs in finally, so the recorder is freed even if stop
								// throws; the outer catch then discards that exception.
								recorder.stop();
							} finally {
								recorder.release();// 记得释放资源
								recorder = null;
							}
						}

					} catch (Exception e) {
					}
				}
			}
		};
		if (delayTime > 0) {
			Util.getHandler(mContext).postDelayed(stopTask, delayTime);
		} else {
			stopTask.run();
		}

	}

	private void cancelRecord() {
		stopRecording();
		if (finishedListener != null) {
			finishedListener.goFinish();
		}
	}

	private class ObtainDecibelThread extends Thread {

		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				try {
					// 睡眠200毫秒
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				int amplitude;
				synchronized (AudioRecordView.this) {
					// running is checked again under the lock because exit may have been called
					// during the sleep.
					if (recorder == null || !running) {
						break;
					}

					amplitude = recorder.getMaxAmplitude();// （0~32767）
				}
				// Zero readings post no update, which leaves the meter frame unchanged.
				if (amplitude != 0) {
					// Gives 10·log10(amplitude), from 0 up to 45 at amplitude = 32767. amplitude ≤ 398 shows frame 0, amplitude ≤
					// 6309 shows frame 1, and anything higher shows frame 2. For example, amplitude = 1000
					// gives 30, which shows frame 1.
					int decibel = (int) (10 * Math.log(amplitude) / Math.log(10));

					if (decibel < 26) {
						volumeHandler.sendEmptyMessage(0);
					} else if (decibel < 38) {
						volumeHandler.sendEmptyMessage(1);
					} else {
						volumeHandler.sendEmptyMessage(2);
					}

				}
			}
		}

	}

	static class ShowVolumeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// msg.what is the level 0 to 2 sent by the sampling thread, and it indexes the three
			// frames in res.
			recordImg.setImageResource(res[msg.what]);
		}
	}

	/**
	 * 设置保存音频文件的路径
	 */
	public void setSavePath(String path) {
		mFileName = path;
	}

	/**
	 * 获取录音时长
	 */
	public long getRecordTime() {
		return recordTime;
	}

	/**
	 * 设置录音格式 如果要录制为AAC编码需设置为AudioRecordView.AAC
	 * 
	 * @see #AAC
	 */
	public void setRecordType(int type) {
		this.recordType = type;
	}

	/**
	 * 录音结束/取消监听器
	 */
	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.finishedListener = listener;
	}

	public interface OnFinishedRecordListener {
		public void onFinishedRecord(String path);

		public void goFinish();// 录音操作结束，重置按钮样式
	}

}
