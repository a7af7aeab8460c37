/*
 * Hosts a single video surface inside a full-screen overlay with a bottom control bar, a loading
 * spinner, a cover image, a centre replay button and a close button. Touches, the play/pause
 * toggle and player callbacks all feed into show/hide and pause/resume logic, which share the
 * isPause and isComplete flags. Pause and resume, and seeks, are debounced through one Handler
 * with 200 ms delays. A one-second self-reposting tick updates the time label, shows the spinner
 * when playback stalls and auto-hides the controls. Lifecycle calls from the host save and restore
 * the position, and onDestroy stops every pending callback.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.CoreImageLoaderUtil;

public class FullVideoPlayer extends FrameLayout implements IVideoPlayerLifeCycle,VideoPlayerListener {
    private IVideoPlayer player;
    private View contentView;
    private RelativeLayout video_container;//容纳播放控件
    private RelativeLayout center_layout;//绘制居中的触发按钮
    private RelativeLayout bottom_layout;//容纳控制控件
    private ProgressBar video_progress;//加载圈
    private TextView total_time, current_time;//时间控件
    private ImageView video_cover, close_video,video_play_center_img;
    private ToggleButton video_play_bottom_bt;//响应播放暂停的按钮
    private SeekBar seekBar;//进度条
    private Animation anim_bottom_in, anim_bottom_out;
    /**
     * Mirrors the bottom toggle's checked state, where checked means paused; it is read by the
     * debounced showOrHide runnable and by the stall check.
     */
    private boolean isPause;
    private int currentPosition = 0;//当前播放进度
    private int totalTime;//总时长
    /**
     * Counts one-second ticks since the last touch and is reset to 0 by onTouchEvent.
     */
    private int idleTicks = 0;
    /**
     * Position seen on the previous tick; if the position has not moved past it, the spinner is
     * shown.
     */
    private int oldPosition = 0;
    private Handler handler=new Handler();
    private Context context;
    private PlayBean playbean;
    /**
     * Set by completed() and cleared by prepared(); while true, showing the controls also reveals
     * the centre replay button.
     */
    private boolean isComplete;
    /**
     * Becomes true once the cover image has loaded, so prepared() knows it must hide the cover.
     */
    private boolean withCover;
    /**
     * Reset by setPlayBean and set by prepared(), so a cover that finishes loading after
     * preparation can hide itself at once.
     */
    private boolean isPrepared;

    public FullVideoPlayer(Context context) {
        this(context, null);
    }

    public FullVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The order matters: init() creates the player before setListener() registers this view as its
     * listener, and the progress tick starts right away, even before any URL is set.
     */
    public FullVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
        initAnim();
        setListener();
        setTimer();
    }

    private void setTimer(){
        handler.postDelayed(progress,1000);
    }

    private void init(){
        // The layout is inflated without a root and then added with -1/-1 (MATCH_PARENT) params,
        // so it fills this FrameLayout.
        contentView= LayoutInflater.from(getContext()).inflate(R.layout.full_videoplayer_layout,null);
        this.addView(contentView,new LayoutParams(-1,-1));
        video_container=(RelativeLayout) contentView.findViewById(R.id.video_container);
        center_layout=(RelativeLayout) contentView.findViewById(R.id.center_layout);
        bottom_layout=(RelativeLayout) contentView.findViewById(R.id.bottom_layout);
        video_progress=(ProgressBar) contentView.findViewById(R.id.video_progress);
        total_time=(TextView) contentView.findViewById(R.id.total_time);
        current_time=(TextView) contentView.findViewById(R.id.current_time);
        video_cover=(ImageView) contentView.findViewById(R.id.video_cover);
        close_video=(ImageView) contentView.findViewById(R.id.close_video);
        seekBar=(SeekBar) contentView.findViewById(R.id.seekbar);
        video_play_center_img=(ImageView) contentView.findViewById(R.id.video_play_center_img);
        video_play_bottom_bt=(ToggleButton) contentView.findViewById(R.id.video_play_bottom_bt);

        player = VideoPlayer.getVideoView(getContext());
        player.setParams(new RelativeLayout.LayoutParams(-1,-1));
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(-1,-1);
        params.addRule(17);
        video_container.addView(player.getView(),params);

    }

    public void initAnim(){
        anim_bottom_in=AnimationUtils.loadAnimation(getContext(),R.anim.video_anim_bottom_in);
        anim_bottom_out=AnimationUtils.loadAnimation(getContext(),R.anim.video_anim_bottom_out);
    }

    public void setListener(){
        video_play_bottom_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change of the checked state routes through the 200 ms debounce, not
                // straight to the player.
                doPauseOrResume(buttonView.isChecked());
            }
        });
        video_play_center_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                play();
                // Unchecking fires onCheckedChanged only if the toggle was checked (for example
                // after completion), which then schedules hide() and play().
                video_play_bottom_bt.setChecked(false);
                center_layout.setVisibility(View.GONE);;
            }
        });
        player.setPlayerListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls (from seekTo and completed) arrive with fromUser
                // false, so they never start a new seek.
                if(fromUser){
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        close_video.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                close();
            }
        });
    }

    private VideoPlayerListener listener;

    public void setPlayListener(VideoPlayerListener listener){
        this.listener=listener;
    }


    /**
     * Despite the name, it returns nothing: it stores the position in currentPosition and shows
     * the spinner when playback is not paused and has not advanced. For example, two ticks in a
     * row at 12000 show the spinner, and 12000 followed by 13000 hides it.
     */
    public void getCurrentPosition(){
        currentPosition =(int) player.getCurrentPos();
        if(currentPosition <=oldPosition&&!isPause){
            video_progress.setVisibility(View.VISIBLE);
        }else {
            video_progress.setVisibility(View.GONE);
        }
        oldPosition =currentPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch restarts the idle count, which postpones the auto-hide. The method returns
        // true for every action so that ACTION_UP is delivered and toggles the controls.
        idleTicks=0;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:
                showOrHide();
                break;
        }
        return true;
    }

    /**
     * Only records the state. The debounced showOrHide runnable then applies it, so rapid toggles
     * inside 200 ms collapse into one pause or play.
     */
    public void doPauseOrResume(boolean isPause){
        this.isPause=isPause;
        handler.removeCallbacks(showOrHide);
        handler.postDelayed(showOrHide,200);
    }

    /**
     * This method only flips the visibility of the controls, while the Runnable field with the
     * same name, used by the Handler, also pauses or plays the player.
     */
    public void showOrHide(){
        if(bottom_layout.getVisibility()==View.VISIBLE){
             hide();
        }else {
            show();
        }
    }

    public void hide(){
        if(bottom_layout.getVisibility()==View.VISIBLE){
            bottom_layout.setAnimation(anim_bottom_out);
            bottom_layout.setVisibility(View.GONE);
            close_video.setVisibility(View.GONE);
        }
    }

    public void hideWithNoAnim(){
        if(bottom_layout.getVisibility()==View.VISIBLE){
            bottom_layout.setVisibility(View.GONE);
            close_video.setVisibility(View.GONE);
        }
    }

    public void show(){
        if(bottom_layout.getVisibility()==View.GONE){
            // After completion, bringing the controls back also shows the centre button so the
            // user can replay.
            if(isComplete){
                center_layout.setVisibility(View.VISIBLE);
            }
            bottom_layout.setAnimation(anim_bottom_in);
            bottom_layout.setVisibility(View.VISIBLE);
            close_video.setVisibility(View.VISIBLE);
        }
    }

    public void showWithNoAnim(){
        if(bottom_layout.getVisibility()==View.GONE){
            if(isComplete){
                center_layout.setVisibility(View.VISIBLE);
            }
            bottom_layout.setVisibility(View.VISIBLE);
            close_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears isPrepared before the new URL is set, so a cover that loads early stays visible until
     * prepared() runs. Whichever of cover-load and prepare comes second hides the cover.
     */
    public void setPlayBean(PlayBean playbean){
        this.playbean=playbean;
        isPrepared=false;
        playbean.setM3u8(playbean.getM3u8());
        player.setUrl(playbean.getM3u8());
        if(!TextUtils.isEmpty(playbean.getImg())) {
            video_cover.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadingImg(getContext(),playbean.getImg(),video_cover,new CoreImageLoaderUtil.LoadingImageListener(){
                @Override
                public <T> void onResourceReady(T resource) {
                    withCover=true;
                    if(isPrepared){
                        video_cover.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadFailed() {
                    video_cover.setVisibility(View.GONE);
                }
            },Variable.WIDTH,Variable.HEIGHT);
        }
    }


    public void play(){
        player.play();
    }

    private long seekto;
    /**
     * Seeks to the most recent value in seekto when it runs, so during a drag only the last
     * position reached within 200 ms is sent to the player.
     */
    private Runnable seekRunnable=new Runnable() {
        @Override
        public void run() {
            player.seek(seekto);
        }
    };

    public void seekTo(long seekto){
        this.seekto=seekto;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable,200);
        // Keeps the bar in step right away even though the actual seek is delayed.
        seekBar.setProgress((int) seekto);
    }

    private long lastPosition;
    /**
     * Records whether the user had paused before the host paused this view, so onResume does not
     * restart a video the user stopped.
     */
    private boolean pausedBeforeStop;
    @Override
    public void onResume() {
        if(!pausedBeforeStop){
            player.play();
            video_play_bottom_bt.setChecked(false);
            // The saved position is restored only for player type 0. Other types resume without an
            // explicit seek.
            if(player.getPlayerType()==0){
                player.seek(lastPosition);
            }
        }
    }

    @Override
    public void onPause() {
        lastPosition=player.getCurrentPos();
        // Read before setChecked(true) below, because that call also changes isPause through the
        // toggle listener.
        pausedBeforeStop=isPause;
        player.onpause();
        // Checking the toggle also schedules the debounced pause, which shows the controls 200 ms
        // later.
        video_play_bottom_bt.setChecked(true);
    }

    @Override
    public void onStop() {
        player.onstop();
    }


    private Runnable showOrHide=new Runnable() {
        @Override
        public void run() {
            if(isPause){
                show();
                player.onpause();
            }else{
                hide();
                player.play();
            }
        }
    };



    /**
     * Updates the time label every second. idleTicks counts ticks since the last touch, so the controls
     * hide about 5 seconds after the last touch.
     */
    private Runnable progress=new Runnable() {
        @Override
        public void run() {
            getCurrentPosition();
            current_time.setText(Util.generateTime(currentPosition));
            // Reposts before updating the idle count, so the tick keeps running until onDestroy
            // clears the Handler.
            handler.postDelayed(progress,1000);
            idleTicks++;
            if(idleTicks%5==0){
                hide();
                idleTicks=0;
            }
        }
    };

    @Override
    public void prepared() {
        isComplete = false;
        isPrepared=true;
        center_layout.setVisibility(View.GONE);
        // The seek bar uses the player's time units directly. The same max is used when seekTo
        // values are sent to player.seek and when buffering is scaled.
        seekBar.setMax((int) player.getTime());
        total_time.setText(Util.generateTime(player.getTime()));
        video_play_bottom_bt.setChecked(false);
        doPauseOrResume(false);
        // Hides the cover only if it has already loaded. If it loads later, its onResourceReady
        // callback hides it because isPrepared is now true.
        if(withCover){
            video_cover.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.prepared();
        }
        player.getVideoWidth();
        player.getVideoHeight();
    }

    @Override
    public void getVideoSize(int VideoWidth, int VideoHeight) {

    }

    @Override
    public void error(String msg, int code, int extra) {
        if(listener!=null){
            listener.error(msg,code,extra);
        }
    }

    @Override
    public void info(String msg, int code, int extra) {
        if(listener!=null){
            listener.info(msg,code,extra);
        }
    }

    @Override
    public void completed() {
        isComplete=true;
        //重置数据
        doPauseOrResume(true);
        seekBar.setProgress(0);
        // Rewinds both the bar and the player so that a replay from the centre button starts at 0.
        player.seek(0);
        video_play_bottom_bt.setChecked(true);
        video_play_center_img.setVisibility(View.GONE);
        video_play_center_img.setVisibility(View.VISIBLE);
        if(listener!=null){
            listener.completed();
        }
    }

    @Override
    public void seekCompleted() {
        if(listener!=null){
            listener.seekCompleted();
        }
    }

    @Override
    public void buffered(String url, int percent) {
        // Scales the percentage onto the bar's max, with a long multiply so max*percent cannot
        // overflow int. For example, max 60000 and percent 25 give a secondary progress of 15000.
        seekBar.setSecondaryProgress((int) ((long) seekBar.getMax() * percent / 100));
        if(listener!=null){
            listener.buffered(url,percent);
        }
    }

    @Override
    public void close() {
        if(listener!=null){
            listener.close();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the progress tick and any pending seek or show/hide runnables, which would
        // otherwise keep reposting or touching the player.
        handler.removeCallbacksAndMessages(null);
    }
}
