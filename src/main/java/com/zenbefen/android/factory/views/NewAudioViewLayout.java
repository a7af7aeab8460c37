/*
 * Builds the audio bar in code and drives playback only through AudioService intents carrying url
 * and state. sendState sets the button label at once, and the service's state, progress and
 * completion broadcasts then correct it once registerReceiver has run. Progress is stored as a
 * percent under one shared key, so initProgress can restore the bar on a new instance. setUrl must
 * precede play, and registerReceiver and unregisterReceiver must be called in pairs.
 */
package com.zenbefen.android.factory.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 正文中的音频条：播放/暂停按钮、标题、时长和进度条。
 * 播放交给 AudioService（intent 中带 url 与 state），进度与状态由它的广播带回。
 */
public class NewAudioViewLayout extends LinearLayout {

    /** AudioSharedPreference 中保存播放状态的键（与 AudioService 相同） */
    public static final String AUDIO_STATE = "audio_state";
    /** AudioSharedPreference 中保存播放进度（百分比）的键 */
    public static final String AUDIO_PROGRESS = "audio_progress";

    private Context mContext;
    private SharedPreferenceService mSharedPreferenceService;
    private AudioSharedPreference mAudioSharedPreference;
    /**
     * News id written under "audio_news_id" whenever a command is sent, if both it and the
     * preference service are present.
     */
    private String id;
    private String url;
    /**
     * Last known playback state that picks the click branch: "" at first, then values set here
     * ("play", "playing", "pause", "stop") or whatever the service broadcasts.
     */
    private String state = "";

    private TextView playBtn;
    private TextView nameText;
    private TextView timeText;
    private SeekBar seekBar;

    private BroadcastReceiver progressReceiver;
    private BroadcastReceiver stateReceiver;
    private BroadcastReceiver completeReceiver;

    public NewAudioViewLayout(Context context, SharedPreferenceService sharedPreferenceService, String id) {
        super(context);
        this.mContext = context;
        this.mSharedPreferenceService = sharedPreferenceService;
        this.mAudioSharedPreference = AudioSharedPreference.getInstance(context);
        this.id = id;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad / 2, pad, pad / 2);
        // Starts with the embedded white background; setBg switches to the pinned one.
        resetBg();

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        playBtn = new TextView(mContext);
        playBtn.setText("播放");
        playBtn.setTextColor(Color.WHITE);
        playBtn.setBackgroundColor(0xFFEF4850);
        playBtn.setGravity(Gravity.CENTER);
        playBtn.setPadding(pad, pad / 2, pad, pad / 2);
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "play" or "playing" sends pause, and "pause" sends "playing" to resume. Anything
                // else ("", "stop" or an unknown value) plays from the start, which needs a url.
                if (TextUtils.equals(state, "play") || TextUtils.equals(state, "playing")) {
                    sendState("pause");
                } else if (TextUtils.equals(state, "pause")) {
                    sendState("playing");
                } else {
                    play();
                }
            }
        });
        row.addView(playBtn);

        nameText = new TextView(mContext);
        nameText.setTextColor(0xFF222222);
        nameText.setSingleLine(true);
        nameText.setPadding(pad, 0, pad, 0);
        // Width 0 with weight 1 gives the name all the space left between the button and the time.
        row.addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        timeText = new TextView(mContext);
        timeText.setTextColor(0xFF999999);
        row.addView(timeText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(mContext);
        // The range is 0 to 100 because progress arrives and is stored as a percent.
        seekBar.setMax(100);
        seekBar.setVisibility(View.GONE);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        // Converts dp to px rounded to the nearest whole number: with density 3, 8 dp becomes
        // 24.5, which is cast to 24.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        nameText.setText(name == null ? "" : name);
    }

    public void setTime(String time) {
        timeText.setText(time == null ? "" : time);
    }

    /** 按保存的进度显示进度条 */
    public void initProgress() {
        // The key does not include the news id, so every bar shows the last stored percent. A
        // missing value reads 0, and negative values clamp to 0.
        seekBar.setProgress(Math.max(0, mAudioSharedPreference.getInt(AUDIO_PROGRESS, 0)));
    }

    public void showSeekbar() {
        seekBar.setVisibility(View.VISIBLE);
    }

    /** 从头播放当前音频 */
    public void play() {
        // Without a url nothing is sent and the state stays unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sendState("play");
    }

    /**
     * Pause and resume also come through here, without the url check that play has.
     */
    private void sendState(String newState) {
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("url", url);
        intent.putExtra("state", newState);
        intent.putExtra("outLink", "");
        mContext.startService(intent);
        if (mSharedPreferenceService != null && !TextUtils.isEmpty(id)) {
            mSharedPreferenceService.put("audio_news_id", id);
        }
        // The label changes before the service confirms; a later state broadcast overwrites it.
        setState(newState);
    }

    /** 只更新按钮显示，不控制播放 */
    public void setState(String state) {
        // A null state becomes "", so the button shows 播放 and the next click plays from the start.
        this.state = state == null ? "" : state;
        boolean isPlaying = TextUtils.equals(this.state, "play") || TextUtils.equals(this.state, "playing");
        playBtn.setText(isPlaying ? "暂停" : "播放");
    }

    /** 悬浮在页面顶部时的背景 */
    public void setBg() {
        setBackgroundColor(0xFFF2F2F2);
    }

    /** 嵌在正文中时的背景 */
    public void resetBg() {
        setBackgroundColor(0xFFFFFFFF);
    }

    /** 接收 AudioService 的进度、状态和播放结束广播；每次调用前须未注册 */
    public void registerReceiver() {
        String pkg = mContext.getPackageName();
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The percent is computed in long arithmetic: position 30000 and total 120000 give
                // 30000*100/120000 = 25. A missing or zero total is ignored, which avoids division
                // by zero.
                long position = intent.getLongExtra("position", 0);
                long total = intent.getLongExtra("total", 0);
                if (total > 0) {
                    int progress = (int) (position * 100 / total);
                    seekBar.setProgress(progress);
                    mAudioSharedPreference.putInt(AUDIO_PROGRESS, progress);
                }
            }
        };
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setState(intent.getStringExtra("state"));
            }
        };
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // After completion the state is "stop", so the next click plays from the start.
                // The stored percent is left unchanged.
                setState("stop");
                seekBar.setProgress(0);
            }
        };
        // Actions are prefixed with this app's package name and must match the names AudioService
        // sends.
        register(progressReceiver, pkg + ".progress");
        register(stateReceiver, pkg + ".media.state");
        register(completeReceiver, pkg + ".complete");
    }

    /** 页面销毁时注销 registerReceiver 注册的广播 */
    public void unregisterReceiver() {
        // progressReceiver doubles as the registered flag, so a second call without a new
        // registration does nothing.
        if (progressReceiver != null) {
            mContext.unregisterReceiver(progressReceiver);
            mContext.unregisterReceiver(stateReceiver);
            mContext.unregisterReceiver(completeReceiver);
            progressReceiver = null;
        }
    }

    private void register(BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From API 33 the export flag is passed explicitly; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }
}
