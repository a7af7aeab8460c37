/*
 * Wraps the Baidu SpeechSynthesizer so callers can configure and drive text-to-speech. The
 * constructor stores a context and a listener, and the setters record the speaker, online speaker
 * and speed. initialTts then reads those values once, points the synthesizer at model and licence
 * files under the external storage root, and initialises it in online mode. The playback methods
 * forward to the synthesizer and need initialTts to have run first. The static ExitsSpeechFile
 * checks for an offline voice file on external storage.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.util.List;

/**
 * 百度TTS工具类
 */
public class BDTTsUtils {

    /**
     * Null until initialTts assigns it; every instance method except releaseSource dereferences it
     * without a check.
     */
    public SpeechSynthesizer mSpeechSynthesizer;
    public SpeechSynthesizerListener mSpeechSynthesizerListener;
    /**
     * Read once at class load; the model, licence and offline-file paths are all built under this
     * root.
     */
    public static final String mSampleDirPath = Environment.getExternalStorageDirectory().toString();

    //标签判断字段
    private String paramSpeed = "5";
    private String speekModel_cn = "女声";
    /**
     * Optional speaker id; when non-empty it overrides the "0" or "1" that initialTts picks from
     * speekModel_cn.
     */
    private String online_speekModel_cn = null;
    private Context mContext;

    public BDTTsUtils(Context mContext, SpeechSynthesizerListener mSpeechSynthesizerListener) {
        this.mContext = mContext;
        this.mSpeechSynthesizerListener = mSpeechSynthesizerListener;
    }

    /**
     * Reads speekModel_cn, online_speekModel_cn and paramSpeed at call time, so setters called
     * afterwards only take effect on the next call.
     */
    public void initialTts() {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/bd_etts_text.dat");
        // Any value other than exactly "女声", including null, selects the male model and, unless an
        // online speaker is set, speaker "1".
        if ("女声".equals(speekModel_cn)) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/bd_etts_speech_female.dat");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        } else {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/bd_etts_speech_male.dat");
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");
        }
        // TextUtils.isEmpty treats null and "" alike, so setting either value restores the
        // gender-based speaker.
        if (!TextUtils.isEmpty(online_speekModel_cn)) {
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, online_speekModel_cn);
        }
        // 1.1 设置回调监听类
        mSpeechSynthesizer.setSpeechSynthesizerListener(mSpeechSynthesizerListener);
        // 1.2 设置授权文件
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, mSampleDirPath + "/temp_license");

        // 请替换为语音开发者平台上注册应用得到的App ID
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");

        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        // 2.1 设置语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, paramSpeed);
        // 2.2 设置混合模式的合成策略
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        // 3. 初始化
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
    }

    public void speak(String mSpeechContent) {

        // A null or empty input is replaced by a fixed failure message, so the synthesizer always
        // receives text.
        String s = mSpeechContent;
        if (TextUtils.isEmpty(s)) {
            s = "语音合成失败";
        }
        mSpeechSynthesizer.speak(s);
    }

    /**
     * Takes lists such as those SpareStringUtils builds, one bag per utterance id.
     */
    public void batchSpeak(List<SpeechSynthesizeBag> bags) {
        mSpeechSynthesizer.batchSpeak(bags);
    }

    /**
     * 判断离线语音文件是否存在
     */
    public static boolean ExitsSpeechFile() {
        // Returns true only when the path exists and its length is under 40,000,000 bytes:
        // 39,000,000 gives true, 40,000,000 gives false, and a missing path gives false.
        File file = new File(mSampleDirPath, "offline_femal+male");
        if (file.exists() || file.isFile()) {
            if (file.length() < 40000000L) {
                return true;
            }
        }
        return false;
    }

    public void pause() {
        LogUtil.d("pause");
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        LogUtil.d("resume");
        mSpeechSynthesizer.resume();
    }

    public void stop() {
        LogUtil.d("stop");
        mSpeechSynthesizer.stop();
    }

    /**
     * Does nothing before initialTts because of the null check; the field keeps its reference
     * after release.
     */
    public void releaseSource() {
        if (mSpeechSynthesizer != null) {
            LogUtil.d("releaseSource");
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
        }
    }

    /**
     * 设置在线发音人
     */
    public void setOnline_speekModel_cn(String online_speekModel_cn) {
        this.online_speekModel_cn = online_speekModel_cn;
    }

    /**
     * 用于设置发音人（女声或男声）
     *
     * @param speekModel_cn
     */
    public void setSpeekModel_cn(String speekModel_cn) {
        this.speekModel_cn = speekModel_cn;
    }

    /**
     * 用于设置播音速度
     */
    public void setParamSpeed(String paramSpeed) {
        this.paramSpeed = paramSpeed;
    }

    /**
     * 用于切换播音速度
     */
    public void setChangeSpeech(String paramSpeed) {
        // Same effect as setParamSpeed; the value is applied only at the next initialTts.
        this.paramSpeed = paramSpeed;
    }
}
