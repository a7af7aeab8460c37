package com.zenbefen.android.factory.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one voice clip at a time for web pages (AAC in an .m4a file in the app's cache).
 */
public class WebAudioRecordUtil {

    /** Told when a recording has been finished. */
    public interface OnFinishedRecordListener {
        /** @param audio_path the recorded file, or null when nothing was recorded */
        void onFinishedRecord(String audio_path);

        void goFinish();
    }

    private static WebAudioRecordUtil sInstance;

    private final Context mContext;
    private MediaRecorder mRecorder;
    private String mPath;
    private long mStartTime;
    /** Length of the last finished recording in seconds. */
    private int mRecordTime;
    private OnFinishedRecordListener mListener;

    private WebAudioRecordUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized WebAudioRecordUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WebAudioRecordUtil(context);
        }
        return sInstance;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    /** Starts a new recording; one still running is discarded. */
    public void startRecord() {
        release();
        File file = new File(mContext.getCacheDir(), "web_record_" + System.currentTimeMillis() + ".m4a");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mPath = file.getAbsolutePath();
            mStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            mPath = null;
        }
    }

    /** Stops the recording and tells the listener the file (null when there was none). */
    public void finishRecord() {
        String path = null;
        if (mRecorder != null && mPath != null) {
            try {
                mRecorder.stop();
                mRecordTime = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
                path = mPath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        release();
        mPath = null;
        if (mListener != null) {
            mListener.onFinishedRecord(path);
            mListener.goFinish();
        }
    }

    /** Length of the last finished recording in seconds. */
    public int getRecordTime() {
        return mRecordTime;
    }

    private void release() {
        if (mRecorder != null) {
            try {
                mRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder = null;
        }
    }
}
