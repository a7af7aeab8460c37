/*
 * Stand-in for SpeechSynthesizer of the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer),
 * which no package registry serves. The real class drives a speech engine and a device's audio
 * output; this one produces no sound. It "speaks" queued text on one worker thread at a steady pace
 * set by PARAM_SPEED and reports, for every utterance in order, the callbacks the real engine gives:
 * synthesize start/data/finish, speech start, progress per character (1 .. text length) and speech
 * finish. pause/resume hold and continue the current utterance, stop drops the queue and the
 * current utterance (no finish for it), release also ends the worker until the next initTts.
 */
package com.baidu.tts.client;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    /** Returned by speak/batchSpeak when initTts has not run (or release ran since). */
    public static final int ERROR_NOT_INIT = -1;
    /** Returned by speak/batchSpeak for a null text or list. */
    public static final int ERROR_TEXT_NULL = -2;

    private static SpeechSynthesizer sInstance;

    private final Map<String, String> mParams = new HashMap<>();
    private final LinkedBlockingQueue<SpeechSynthesizeBag> mQueue = new LinkedBlockingQueue<>();
    private final Object mLock = new Object();
    private Context mContext;
    private String mAppId;
    private String mApiKey;
    private String mSecretKey;
    private volatile SpeechSynthesizerListener mListener;
    private volatile boolean mInited;
    private boolean mPaused;
    /** Raised by stop and release; an utterance started under an older value is dropped. */
    private volatile int mGeneration;
    private Thread mWorker;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setParam(String key, String value) {
        synchronized (mParams) {
            mParams.put(key, value);
        }
        return 0;
    }

    public int setAppId(String appId) {
        mAppId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        mApiKey = apiKey;
        mSecretKey = secretKey;
        return 0;
    }

    public synchronized int initTts(TtsMode mode) {
        mInited = true;
        if (mWorker == null || !mWorker.isAlive()) {
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, "tts-stand-in");
            mWorker.setDaemon(true);
            mWorker.start();
        }
        return 0;
    }

    public int speak(String text) {
        if (text == null) {
            return ERROR_TEXT_NULL;
        }
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text);
        bag.setUtteranceId("0");
        return enqueue(bag);
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (bags == null) {
            return ERROR_TEXT_NULL;
        }
        if (!mInited) {
            return ERROR_NOT_INIT;
        }
        for (SpeechSynthesizeBag bag : bags) {
            // Copied so later changes to the caller's bags do not reach the queue.
            SpeechSynthesizeBag copy = new SpeechSynthesizeBag();
            copy.setText(bag.getText() == null ? "" : bag.getText());
            copy.setUtteranceId(bag.getUtteranceId());
            mQueue.add(copy);
        }
        return 0;
    }

    private int enqueue(SpeechSynthesizeBag bag) {
        if (!mInited) {
            return ERROR_NOT_INIT;
        }
        mQueue.add(bag);
        return 0;
    }

    public int pause() {
        synchronized (mLock) {
            mPaused = true;
        }
        return 0;
    }

    public int resume() {
        synchronized (mLock) {
            mPaused = false;
            mLock.notifyAll();
        }
        return 0;
    }

    public int stop() {
        mQueue.clear();
        synchronized (mLock) {
            mGeneration++;
            mPaused = false;
            mLock.notifyAll();
        }
        return 0;
    }

    public synchronized void release() {
        stop();
        mInited = false;
        if (mWorker != null) {
            mWorker.interrupt();
            mWorker = null;
        }
    }

    /** Milliseconds per character: 100 at the default speed 5, from 600 (speed 0) to 37 (speed 15). */
    private long charMillis() {
        int speed = 5;
        synchronized (mParams) {
            String value = mParams.get(PARAM_SPEED);
            if (value != null) {
                try {
                    speed = Math.max(0, Math.min(15, Integer.parseInt(value.trim())));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 600L / (speed + 1);
    }

    private void work() {
        Thread self = Thread.currentThread();
        try {
            while (!self.isInterrupted()) {
                SpeechSynthesizeBag bag = mQueue.take();
                int generation = mGeneration;
                SpeechSynthesizerListener listener = mListener;
                if (listener == null) {
                    continue;
                }
                String id = bag.getUtteranceId();
                String text = bag.getText();
                listener.onSynthesizeStart(id);
                listener.onSynthesizeDataArrived(id, new byte[0], text.length());
                listener.onSynthesizeFinish(id);
                listener.onSpeechStart(id);
                long step = charMillis();
                boolean dropped = false;
                for (int i = 1; i <= text.length(); i++) {
                    if (!waitTurn(step, generation)) {
                        dropped = true;
                        break;
                    }
                    listener.onSpeechProgressChanged(id, i);
                }
                if (!dropped && generation == mGeneration) {
                    listener.onSpeechFinish(id);
                }
            }
        } catch (InterruptedException e) {
            // released
        }
    }

    /** Sleeps one character's time, holding while paused; false once stop/release drops the utterance. */
    private boolean waitTurn(long millis, int generation) throws InterruptedException {
        synchronized (mLock) {
            long end = System.currentTimeMillis() + millis;
            while (generation == mGeneration) {
                if (mPaused) {
                    mLock.wait();
                    end = System.currentTimeMillis() + millis;
                    continue;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return true;
                }
                mLock.wait(left);
            }
            return false;
        }
    }
}
