/*
 * Shows a draggable floating mini-player window for audio and relays its buttons to AudioService.
 * On construction it registers four broadcast receivers, inflates the layout, and loads the first
 * saved AudioHistoryBean from the database. For on-demand audio it also parses that bean's
 * playlist and shows the cover, title and a play or pause icon based on the saved
 * "audio_play_state". Play, pause and stop requests go through a Handler that sends AudioService
 * an Intent with a "state" extra, then updates the icon, the shared `play` string and the
 * spinning-cover animation. Dragging moves the window through WindowManager, and on release it
 * snaps to the left or right edge. A near-zero move counts as a tap that expands the window from
 * its collapsed 50dp indicator. setParams must supply the window's layout params before any drag
 * or resize, and onDestroy unregisters the receivers.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FloatView extends LinearLayout {

    /**
     * Event name posted through EventUtil, carrying the new list position, whenever this view
     * switches to another track.
     */
    public static final String AUDIO_CHANGE = "audio_change";
    //上一个播放的audio数据
    private AudioHistoryBean vod_bean;
    private WindowManager windowManager;
    private Context mContext;
    /**
     * Window layout params given by setParams; dragging, snapping and resizing write x, y, width
     * and height here and then pass them to updateViewLayout, so they must be set before any of
     * those run.
     */
    private WindowManager.LayoutParams mParams;
    //记录当前手指位置在屏幕上的横坐标值
    private float xInScreen;
    //记录当前手指位置在屏幕上的纵坐标值
    private float yInScreen;
    //记录手指按下时在屏幕上的横坐标的值
    private float xDownInScreen;
    //记录手指按下时在屏幕上的纵坐标的值
    private float yDownInScreen;
    //记录手指按下时在小悬浮窗的View上的横坐标的值
    private float xInView;
    //记录手指按下时在小悬浮窗的View上的纵坐标的值
    private float yInView;

    /**
     * Finger displacement between ACTION_DOWN and ACTION_UP in screen pixels, used to tell a tap
     * from a drag.
     */
    private float clickx, clicky;
    /**
     * Expanded panel holding cover, title and controls; it is hidden while the collapsed indicator
     * is shown.
     */
    private LinearLayout float_window_vod;

    private PlayCompletionBroadCastReceiver playreceiver;
    private MyProgressBroadCastReceiver progressreceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * bgColor comes from the "attrs/colorScheme" config entry, defaulting to #19bef0; the screen
     * size is read once, in the constructor.
     */
    private int bgColor, screenWidth, screenHeight;
    /**
     * Last known playback state string: "play" or "playing" after a play request, "pause", or
     * whatever "state" extra the media-state broadcast carried. The play button and setData choose
     * their branch from it.
     */
    private String play;
    private ImageView float_image, float_window_vod_next, float_window_vod_stop;
    /**
     * Collapsed indicator shown instead of the panel; initViews gives it an oval background in
     * bgColor.
     */
    private LinearLayout float_window_vod_play_sign_ll;
    private Animation right_to_left_animation, left_animation_in, right_animation_out;
    /**
     * Static, so every instance overwrites them in initViews; clickFloatWindow restores the window
     * to this size when expanding.
     */
    public static int viewWidth, viewHeight;
    /**
     * True while the window is docked on the left edge (x == 20); selects which slide animation
     * runs on expand and collapse.
     */
    private boolean isleft;

    /**
     * Playlist parsed from the saved bean's audio_list; nowPosition is the current track's index
     * in it, and stays -1 until a match is found.
     */
    private ArrayList<AudioHistoryBean> audioList = new ArrayList<>();
    private int nowPosition = -1;
    private TextView float_title;
    private ImageView float_window_vod_playing;

    /**
     * Message codes for the handler; STATE_PLAY, STATE_PLAYING and STATE_PAUSE send the matching
     * "state" to AudioService, while STATE_STOP sends "pause" plus isClose "1".
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 3;
    /**
     * For live audio the next button is hidden, and a completion broadcast shows the paused state
     * instead of advancing.
     */
    private boolean isLiveAudio = false;
    /**
     * Built lazily by the first setAnimation call and cancelled in onDestroy.
     */
    private ObjectAnimator animator = null;


    /**
     * Order matters: inflate must run before initViews so findViewById finds the children, and
     * initViews must run before setData and setListeners, which use those view fields. Receivers
     * are registered first, but they only touch views when a broadcast arrives.
     */
    public FloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_vod_small, this);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bgColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#19bef0");
        right_animation_out = AnimationUtils.loadAnimation(mContext, R.anim.right_from_left_anim);
        left_animation_in = AnimationUtils.loadAnimation(mContext, R.anim.left_from_right_anim);
        right_to_left_animation = AnimationUtils.loadAnimation(mContext, R.anim.right_from_left_out_anim);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        initRegisterReceiver();
        initViews();
        setData();
        setListeners();
    }

    private void initViews() {
        // viewWidth and viewHeight are the declared layout-param values of this layout, not
        // measured sizes.
        RelativeLayout playLayout = (RelativeLayout) findViewById(R.id.float_window_vod_play_ll);
        float_window_vod = (LinearLayout) findViewById(R.id.float_window_vod);
        float_image = (ImageView) findViewById(R.id.float_window_vod_indexpic);
        float_title = (TextView) findViewById(R.id.float_window_vod_title);

        float_window_vod_playing = (ImageView) findViewById(R.id.float_window_vod_playing);
        float_window_vod_next = (ImageView) findViewById(R.id.float_window_vod_next);
        float_window_vod_stop = (ImageView) findViewById(R.id.float_window_vod_stop);

        float_window_vod_play_sign_ll = (LinearLayout) findViewById(R.id.float_window_vod_play_sign_ll);

        viewWidth = playLayout.getLayoutParams().width;
        viewHeight = playLayout.getLayoutParams().height;
        creatShapePress(float_window_vod_play_sign_ll, bgColor);
    }

    /**
     * Fills an oval and strokes it 1px in the same color, so the outline blends into the fill.
     */
    private void creatShapePress(LinearLayout view, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(strokeColor);
        gd.setStroke(1, strokeColor);
        view.setBackgroundDrawable(gd);
    }

    //获取上一次播放的bean
    private AudioHistoryBean getSavedBean() {
        // Takes the first row of an unfiltered query on the AudioHistoryBean table; returns null
        // when the result is null or empty.
        AudioHistoryBean res = null;
        List<AudioHistoryBean> vodList = Util.getFinalDb().findAllByWhere(AudioHistoryBean.class, null);
        if (vodList != null && vodList.size() > 0) {
            res = vodList.get(0);
        }
        return res;
    }

    private ArrayList<AudioHistoryBean> getAudioList() {
        ArrayList<AudioHistoryBean> list = new ArrayList<>();
        // audio_list is a ';'-separated string of JSON objects, each parsed into its own bean; for
        // example "{…};{…}" yields two entries. An empty value yields an empty list. vod_bean must
        // be non-null here, which setData ensures.
        if (!Util.isEmpty(vod_bean.getAudio_list())) {
            String[] audioArray = vod_bean.getAudio_list().split(";");
            for (String audio : audioArray) {
                AudioHistoryBean bean = JsonUtil.getJsonByTypeReference(audio, new TypeReference<AudioHistoryBean>() {
                });
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Loads the saved bean and lays out live or on-demand controls, then finds the current track's
     * index, fills the cover and title, and sets the icon and rotation from `play`. It returns
     * right after styling the background when no bean is saved, leaving icons, visibility and the
     * track index untouched.
     */
    public void setData() {
        play = mSharedPreferenceService.get("audio_play_state", "");
        ThemeUtil.setSolideBg(float_window_vod, bgColor, Util.toDip(25));
        vod_bean = getSavedBean();
        if (vod_bean == null) {
            return;
        }
        isLiveAudio = vod_bean.isLiveAudio();
        // Live audio: next is INVISIBLE, and the play button is anchored left of stop with a 40dp
        // right margin to fill the gap.
        if (isLiveAudio) {
            Util.setVisibility(float_window_vod_next, View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) float_window_vod_playing.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.float_window_vod_stop);
            params.rightMargin = Util.toDip(40f);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) float_window_vod_playing.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.float_window_vod_next);
            Util.setVisibility(float_window_vod_next, View.VISIBLE);
            audioList = getAudioList();
            if (audioList != null && audioList.size() > 0) {
                // The loop does not break, so the last matching audioid wins. If nothing matches,
                // nowPosition keeps its value (-1 at first), and a later next press then plays
                // index 0.
                for (int i = 0; i < audioList.size(); i++) {
                    if (vod_bean != null && vod_bean.getAudioid().equals(audioList.get(i).getAudioid())) {
                        nowPosition = i;
                    }
                }
            }
        }
        setAlpha(float_window_vod);
        setUrl2ImageView();
        // "play" and "playing" both show the playing icon and start or resume rotation. Any other
        // value, including the empty default, leaves the icon as laid out and creates no animator.
        if ("play".equals(play) || "playing".equals(play)) {
            ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);
            setAnimation(true);
        } else if ("pause".equals(play)) {
            ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
            setAnimation(false);
        }
        // IS_SHOW_FLOATWINDOWS_EYES is a shared static flag: true means the collapsed indicator is
        // showing. A new view restores whichever mode was active.
        if (FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES) {
            Util.setVisibility(float_window_vod, View.GONE);
            Util.setVisibility(float_window_vod_play_sign_ll, View.VISIBLE);
        } else {
            Util.setVisibility(float_window_vod, View.VISIBLE);
            Util.setVisibility(float_window_vod_play_sign_ll, View.GONE);
        }
    }

    private void setUrl2ImageView() {
        // Prefers getIndexPic and falls back to getF_indexPic; a 44dp square with a 22dp radius
        // (half the side) renders as a full circle.
        if (!Util.isEmpty(vod_bean.getIndexPic())) {
            ImageLoaderUtil.loadingCircleImage(mContext, vod_bean.getIndexPic(), float_image, Util.toDip(44), Util.toDip(44), Util.toDip(22), R.drawable.float_window_vod_default);
        } else {
            ImageLoaderUtil.loadingCircleImage(mContext, vod_bean.getF_indexPic(), float_image, Util.toDip(44), Util.toDip(44), Util.toDip(22), R.drawable.float_window_vod_default);
        }
        float_title.setText(vod_bean.getTitle());
    }

    private void initRegisterReceiver() {
        // 注册在线播放完成的广播
        playreceiver = new PlayCompletionBroadCastReceiver();
        // Each action is the package name plus a suffix, so only broadcasts with this app's
        // prefixed actions reach these receivers; onDestroy unregisters all four.
        IntentFilter filter = new IntentFilter(mContext.getPackageName()
                + ".complete");
        mContext.registerReceiver(playreceiver, filter);

        progressreceiver = new MyProgressBroadCastReceiver();
        IntentFilter progressfilter = new IntentFilter(mContext.getPackageName()
                + ".progress");
        mContext.registerReceiver(progressreceiver, progressfilter);

        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter statefilter = new IntentFilter(mContext.getPackageName()
                + ".media.state");
        mContext.registerReceiver(stateReceiver, statefilter);

        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter telfilter = new IntentFilter(mContext.getPackageName()
                + ".telephone");
        mContext.registerReceiver(telReceiver, telfilter);
    }

    /**
     * 设置背景透明度
     */
    private void setAlpha(View view) {
        // 225 out of 255 is about 88% opacity. The view must already have a background, which
        // setData gives float_window_vod through ThemeUtil.setSolideBg just before this call.
        view.getBackground().setAlpha(225);
    }

    private void setListeners() {

        // Toggles by the `play` string and posts to the handler instead of acting directly, so the
        // service intent and the UI change happen in handleMessage. Any other state, such as empty
        // or "stop", does nothing.
        float_window_vod_playing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vod_bean != null) {
                    if ("play".equals(play) || "playing".equals(play)) {
                        handler.sendEmptyMessage(STATE_PAUSE);
                    } else if ("pause".equals(play)) {
                        handler.sendEmptyMessage(STATE_PLAYING);
                    }
                }

            }
        });

        // Needs at least two tracks and wraps from last to first; for example, with size 3 and
        // nowPosition 2, 3 >= 3 plays index 0.
        float_window_vod_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (audioList == null || audioList.size() <= 1) {
                    return;
                }
                if ((nowPosition + 1) >= audioList.size()) {
                    playAudio(0);
                } else {
                    playAudio(nowPosition + 1);
                }
            }
        });

        // STATE_STOP is only queued here and runs later on the handler's looper, after the params
        // shrink to 50dp and FloatViewUtil closes the window.
        float_window_vod_stop.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                handler.sendEmptyMessage(STATE_STOP);
                mParams.width = Util.toDip(50);
                mParams.height = Util.toDip(50);
                FloatViewUtil.closeFloatView(mContext);
            }
        });

        // Live audio opens AudioService.outLink with no bundle. On-demand audio passes vod_id and
        // the ISFromFloatView flag. Nothing opens when outLink is empty.
        float_title.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isLiveAudio) {
                    if (!TextUtils.isEmpty(AudioService.outLink)) {
                        Go2Util.goTo(mContext, AudioService.outLink, "", "", null);
                    }
                } else if (vod_bean != null) {
                   Bundle bundle = new Bundle();
                   bundle.putString("vod_id", vod_bean.getAudioid());
                   bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
                    if (!TextUtils.isEmpty(AudioService.outLink)) {
                        Go2Util.goTo(mContext, AudioService.outLink, "", "", bundle);
                    }
                }
            }
        });

        // Collapses to the indicator. The slide-out animation only plays when docked right
        // (!isleft); then the panel hides, the shared flag turns on, and the window shrinks to
        // 50x50dp.
        float_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isleft) {
                    //说明现在有缩入
                    float_window_vod.startAnimation(right_to_left_animation);
                }
                Util.setVisibility(float_window_vod, GONE);
                FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
                Util.setVisibility(float_window_vod_play_sign_ll, VISIBLE);
                resetWindowParam(Util.toDip(50), Util.toDip(50));
            }
        });

        // Same collapse as tapping the cover.
        float_window_vod.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!isleft) {
                    //说明现在有缩入
                    float_window_vod.startAnimation(right_to_left_animation);
                }
                Util.setVisibility(float_window_vod, GONE);
                FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
                Util.setVisibility(float_window_vod_play_sign_ll, VISIBLE);
                resetWindowParam(Util.toDip(50), Util.toDip(50));
            }
        });
    }

    /**
     * Needs mParams set and this view already added to windowManager, otherwise updateViewLayout
     * cannot apply.
     */
    private void resetWindowParam(int width, int height) {
        mParams.width = width;
        mParams.height = height;
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * Saves the chosen bean through the database update, records its index, hands its URL to
     * loadVideoHandler, and refreshes cover and title. Callers pass an index already wrapped into
     * the list's range.
     */
    protected void playAudio(int position) {
        if (audioList != null && audioList.size() > 0) {
            vod_bean = audioList.get(position);
            if (vod_bean != null) {
                Util.getFinalDb().update(vod_bean, null);
                nowPosition = position;
                loadVideoHandler(vod_bean.getUrl(), position);
                setUrl2ImageView();
            }
        }
    }

    private void loadVideoHandler(String url, int position) {
        // With an empty URL, no event, preference write or service start happens, though playAudio
        // has already switched vod_bean and nowPosition.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //发送播放下一个audio的通知
        EventUtil.getInstance().post("", AUDIO_CHANGE, position);

        // These preference keys keep the current track's position, URL, name, column and logo for
        // whatever reads them elsewhere; "vod_play_id" is written later by the handler.
        mSharedPreferenceService.put("vod_play_position", position);
        mSharedPreferenceService.put("vod_play_url", vod_bean.getUrl());
        mSharedPreferenceService.put("vod_play_name", vod_bean.getTitle());
        mSharedPreferenceService.put("vod_play_program", vod_bean.getTitle());//播放器下拉显示的名字
        mSharedPreferenceService.put("column_id", vod_bean.getColumn_id());
        mSharedPreferenceService.put("vod_play_logo", vod_bean.getIndexPic());
        // The URL travels in msg.obj to the STATE_PLAY case.
        Message msg = new Message();
        msg.what = STATE_PLAY;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Raw Y is shifted up by the status bar height so all Y values share the window's
                // coordinate space.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // The window snaps to an edge first, then the tap test runs. Both displacements
                // must lie strictly within ±5px: a move of (3, -4) is a tap, (5, 0) is not. A fast
                // second tap is ignored.
                keepSide();
                clickx = xInScreen - xDownInScreen;
                clicky = yInScreen - yDownInScreen;
                Log.i("ffff", clickx + "----" + clicky);
                // 如果手指离开屏幕时，与按下时的位置在横纵方向上相差都小于5，则视为触发了单击事件
                if (clickx < 5
                        && clickx > -5
                        && clicky > -5
                        && clicky < 5) {
                    if (!OnClickEffectiveListener.isFastDoubleClick()) {
                        clickFloatWindow();
                    }
                }
                break;
            default:
                break;
        }
        // Every touch is consumed by returning true.
        return true;
    }

    /**
     * Only expands: a tap while already expanded does nothing. It restores viewWidth x viewHeight,
     * clears the shared flag, and slides the panel in from the docked side.
     */
    private void clickFloatWindow() {
        if (FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES) {
            resetWindowParam(viewWidth, viewHeight);
            FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = false;
            Util.setVisibility(float_window_vod_play_sign_ll, GONE);
            if (isleft) {
                float_window_vod.startAnimation(left_animation_in);
            } else {
                float_window_vod.startAnimation(right_animation_out);
            }
            Util.setVisibility(float_window_vod, VISIBLE);
        }
    }

    //判断是靠哪一边
    private void keepSide() {
        // Splits at mid-screen: with screenWidth 1080 and a finger at 500, 500 < 540 docks left at
        // x 20. Otherwise x is screenWidth minus 55dp. y keeps the finger position minus the grab
        // offset.
        if (xInScreen < (screenWidth / 2)) {
            mParams.x = 20;
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
            isleft = true;
        } else {
            mParams.x = screenWidth - Util.toDip(55);
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
            isleft = false;
        }
    }


    /**
     * x == 20 is read as left-docked, the same value keepSide writes. Null params count as
     * right-docked.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
        if (mParams != null && mParams.x == 20) {
            isleft = true;
        } else {
            isleft = false;
        }
    }

    private void updateViewPosition() {
        // Places the window's top-left so the grabbed point stays under the finger.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * Cached status bar height; 0 means it has not been found yet.
     */
    private int statusBarHeight;

    /**
     * 用于获取状态栏的高度。
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // Looks the dimension up by reflection in com.android.internal.R$dimen. On any failure it
        // stays 0, so touches are not offset and the lookup retries on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resourceId = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * view. Every case sends AudioService a "state" extra and outLink, then updates `play` and the
     * rotation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // Stores the current audioid and sets AudioService.MODE to "vod". The URL is
                    // turned into a string by concatenation, so a null obj would become "null".
                    mSharedPreferenceService.put("vod_play_id", vod_bean.getAudioid());
                    AudioService.MODE = "vod";
                    Intent intent_play = new Intent(mContext, AudioService.class);
                    intent_play.putExtra("state", "play");
                    intent_play.putExtra("url", msg.obj + "");
                    intent_play.putExtra("outLink", AudioService.outLink);
                    mContext.startService(intent_play);
                    ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);
                    play = "play";
                    setAnimation(true);
                    break;
                case STATE_PLAYING:
                    Intent intent_playing = new Intent(mContext, AudioService.class);
                    intent_playing.putExtra("state", "playing");
                    intent_playing.putExtra("outLink", AudioService.outLink);
                    mContext.startService(intent_playing);
                    ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);
                    play = "playing";
                    setAnimation(true);
                    break;
                case STATE_PAUSE:
                    Intent intent_pause = new Intent(mContext, AudioService.class);
                    intent_pause.putExtra("state", "pause");
                    intent_pause.putExtra("outLink", AudioService.outLink);
                    mContext.startService(intent_pause);
                    ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
                    play = "pause";
                    setAnimation(false);
                    break;
                // Leaves the icon unchanged, because the stop button closes the window right after
                // queuing this.
                case STATE_STOP:
                    Intent stopintent = new Intent(mContext, AudioService.class);
                    stopintent.putExtra("state", "pause");
                    stopintent.putExtra("isClose", "1");
                    stopintent.putExtra("outLink", AudioService.outLink);
                    mContext.startService(stopintent);
                    play = "pause";
                    setAnimation(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 注销在线播放的广播
    public void onDestroy() {
        // Unregisters the four receivers from the constructor, then cancels the rotation and any
        // pending one-frame timer. Call it once per view: unregistering a receiver that is no
        // longer registered throws IllegalArgumentException.
        if (playreceiver != null) {
            mContext.unregisterReceiver(playreceiver);
        }
        if (progressreceiver != null) {
            mContext.unregisterReceiver(progressreceiver);
        }
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
        }
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
        }
        if (animator != null) {
            animator.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            animatorUpdateListener = null;
            countDownTimer = null;
        }
    }

    /**
     * On-demand audio auto-advances with wrap even with a single track, replaying index 0; the
     * next button, by contrast, needs two or more.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果当前播放的是直播的话，就显示暂停图标，播放音视频的话就播放下一个
            if (isLiveAudio) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
                play = "pause";
                setAnimation(false);
            } else {
                if (audioList != null && audioList.size() > 0) {
                    if ((nowPosition + 1) >= audioList.size()) {
                        playAudio(0);
                    } else {
                        playAudio(nowPosition + 1);
                    }
                }
            }

        }
    }

    /**
     * Registered and unregistered with the others, but it ignores every broadcast.
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Any telephone broadcast forces the paused display; it updates only this view and sends
     * nothing to the service.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
            play = "pause";
            setAnimation(false);
        }
    }

    /**
     * Copies the "state" extra into `play`. Only "pause", "playing" and "stop" change the icon;
     * other values are just stored. The intent must carry this extra, since equals is called on it
     * directly.
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
                setAnimation(false);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_playing);
                setAnimation(true);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, float_window_vod_playing, R.drawable.float_window_vod_pause);
                setAnimation(false);
            }
        }
    }

    /**
     * 设置旋转动画，play为false时暂停
     */
    MyAnimatorUpdateListener animatorUpdateListener;
    /**
     * One full rotation takes 20 seconds.
     */
    long duration = 20 * 1000L;
    CountDownTimer timer = null;
    public CountDownTimer countDownTimer;

    /**
     * On the first call the animator is built and started whatever the argument; later calls pause
     * it, or resume it only if it was paused, through the update listener.
     */
    private void setAnimation(boolean play) {
        if (animator == null) {
            // From -1° to 359° is one full 360° turn per cycle, run linearly and restarted
            // forever.
            animator = ObjectAnimator.ofFloat(float_image, "rotation", -1f, 359f);
            animatorUpdateListener = new MyAnimatorUpdateListener(animator);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.addUpdateListener(animatorUpdateListener);
            animator.start();
        } else {
            if (play) {
                if (animatorUpdateListener.isPause) {
                    animatorUpdateListener.play();
                }
            } else {
                animatorUpdateListener.pause();
            }
        }
    }

    /**
     * ObjectAnimator keeps running, and this listener freezes it in place. While paused, each
     * frame swaps in a constant interpolator and rewinds play time to the captured moment;
     * resuming restores the default interpolator.
     */
    class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private boolean isPause = false;  //准备要暂停
        private boolean isPaused = false;  //是否已经暂停，为了实时减时间
        private float fraction = 0f;
        private long mCurrentPlayTime = 0;        //从暂停到另一个暂停，播放时间会变

        /**
         * Weak reference, so the listener does not hold the animator alive; onFinish casts it back
         * to ObjectAnimator.
         */
        private WeakReference weakAnimator;

        MyAnimatorUpdateListener(ObjectAnimator anim) {
            weakAnimator = new WeakReference<>(anim);
        }

        public boolean isPause() {
            return isPause;
        }

        public void pause() {
            isPause = true;
        }

        public void play() {
            isPause = false;
            isPaused = false;
        }

        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            if (isPause) {
                // On the first paused frame, play time and fraction are captured, and the
                // interpolator returns that fraction for any input, so the rotation angle stops
                // changing.
                if (!isPaused) {    //首次减时间
                    mCurrentPlayTime = valueAnimator.getCurrentPlayTime();
                    fraction = valueAnimator.getAnimatedFraction();
                    valueAnimator.setInterpolator(new TimeInterpolator() {
                        @Override
                        public float getInterpolation(float v) {
                            return fraction;
                        }
                    });
                    isPaused = true;
                }
                if (timer == null) {
                    // The duration equals the interval, one frame delay, so onFinish fires about a
                    // frame later and rewinds play time to the captured value. While timer is
                    // null, each paused frame starts a new one, stored in countDownTimer for
                    // onDestroy to cancel.
                    countDownTimer = new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            ((ObjectAnimator) weakAnimator.get()).setCurrentPlayTime(mCurrentPlayTime);
                            countDownTimer.cancel();
                        }
                    }.start();
                } else {
                    timer.start();
                }
            } else {    //继续
                // A null interpolator makes ValueAnimator use linear interpolation, matching the
                // LinearInterpolator set at creation, so rotation continues from the live play
                // time.
                valueAnimator.setInterpolator(null);
            }
        }
    }
}
