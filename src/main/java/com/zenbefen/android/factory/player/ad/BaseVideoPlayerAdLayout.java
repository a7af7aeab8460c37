/*
 * Overlays ads on a VideoPlayerBase: corner logos, a centre pause image, scrolling text, timed
 * floating corner images and full-screen insert ads that are either an image or a video.
 * initAdLayout stores the ad data, player and listener, shows the logos at once and wires the
 * click and media listeners. onMergeAdData then groups insert, roll and float ads into adMap by
 * whole-second start time, and the host feeds playback positions to setAdShow, which dispatches
 * each due ad through loadAd. mHandler drives the float show and hide cycles, roll repeats and a
 * 500 ms buffering poll. AdInsertCountDownTimer counts an insert down and, when it finishes, hands
 * control back to the main player.
 */
package com.zenbefen.android.factory.player.ad;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.AdTypeBean;
import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.IVideoPlayerLifeCycle;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.DownTimer;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ScrollTextView;
import com.zenbefen.android.library.CoreImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements IVideoPlayerLifeCycle so the host can forward onResume, onPause, onStop and
 * onDestroy, which pause or resume a running insert and release state at the end.
 */
public class BaseVideoPlayerAdLayout extends FrameLayout implements IVideoPlayerLifeCycle{

    /**
     * Also cast to Activity by the back button when not in full screen, so that button needs an
     * Activity context.
     */
    protected Context mContext;

    /**
     * Ad type codes: loadAd switches on them, and onMergeAdData stores them in each AdTypeBean so
     * setAdShow can dispatch a grouped entry to the right show method.
     */
    public static final int AD_PAUSE = 0;

    public static final int AD_LOGO = 1;

    public static final int AD_ROLL = 2;

    public static final int AD_FLOAT = 3;

    public static final int AD_INSERT = 4;

    /**
     * Values of adVodAction. setAdInsertShow picks one from the insert's start time, and onFinish
     * and onError read it to choose how the main player continues.
     */
    public static final int START = 100;

    public static final int PAUSE = 101;

    public static final int END = 102;

    /**
     * Each corner has a SHOW and INTERVAL pair whose codes differ by one. SHOW is posted after an
     * ad's display time and hides the view. INTERVAL is posted after the gap and shows it again.
     */
    public static final int HANDLER_AD_FLOAT_LT_SHOW = 110; //左上显示

    public static final int HANDLER_AD_FLOAT_LT_INTERVAL = HANDLER_AD_FLOAT_LT_SHOW + 1;//左上轮询

    public static final int HANDLER_AD_FLOAT_RT_SHOW = 112;//右上显示

    public static final int HANDLER_AD_FLOAT_RT_INTERVAL = HANDLER_AD_FLOAT_RT_SHOW + 1;//右上轮询

    public static final int HANDLER_AD_FLOAT_LB_SHOW = 114;//左下显示

    public static final int HANDLER_AD_FLOAT_LB_INTERVAL = HANDLER_AD_FLOAT_LB_SHOW + 1;//左下轮询

    public static final int HANDLER_AD_FLOAT_RB_SHOW = 116;//右下显示

    public static final int HANDLER_AD_FLOAT_RB_INTERVAL = HANDLER_AD_FLOAT_RB_SHOW + 1;//右下轮询

    /**
     * Posted after a roll ad's interval to scroll the text once more.
     */
    public static final int HANDLER_AD_ROLL = 118;//滚动控制

    /**
     * Repeats every 500 ms while a video insert plays, to detect buffering.
     */
    public static final int HANDLER_AD_VIDEO = 119;//视频广告监听

    /**
     * Posted by restoreLastPosition with a 500 ms delay.
     */
    public static final int HANDLER_AD_VIDEO_RES_POSITION = 120;//从其他控制器到回到本控制器时恢复上次播放位置

    /**
     * Compared with AdBean.getType() in setAdInsertShow and onFinish, and stored in insertAdType.
     */
    public static final String AD_TYPE_IMAGE = "image";

    public static final String AD_TYPE_VIDEO = "video";

    /**
     * initAdLayout sets this container to fill its parent, and setAdVideoSize later gives it an
     * explicit size.
     */
    private RelativeLayout mVideo_player_ad; //广告layout
    private MyVideoView mVideo_player_ad_video; //视频广告
    private ImageView mVideo_player_ad_image; //图片广告

    /**
     * The four corner containers are shared by logo ads and float ads. For floats the container's
     * tag holds the AdBean whose num counts the remaining show cycles.
     */
    private RelativeLayout mVideo_player_ad_left_top_view;

    private RelativeLayout mVideo_player_ad_right_top_view;

    private RelativeLayout mVideo_player_ad_left_bottom_view;

    private RelativeLayout mVideo_player_ad_right_bottom_view;

    /**
     * Hosts the pause ad; a click opens adPauseBean's link and the centre close button hides it.
     */
    private RelativeLayout mVideo_player_ad_center_view;

    private ImageView mVideo_player_ad_left_top_img;

    private ImageView mVideo_player_ad_right_top_img;

    private ImageView mVideo_player_ad_left_bottom_img;

    private ImageView mVideo_player_ad_right_bottom_img;

    private ImageView mVideo_player_ad_center_img;

    private ScrollTextView mVideo_player_ad_scroll_text;//滚动字幕控件



    /**
     * Selected means the insert is paused; onPause and onStop select it and onResume clears it.
     */
    private ImageView mVideo_player_ad_bottom_start_or_pause;//开始暂停

    /**
     * Selected means the music stream was muted by this button.
     */
    private ImageView mVideo_player_ad_bottom_mute;//静音

    /**
     * Selected after switching to full screen through the listener.
     */
    private ImageView mVideo_player_ad_bottom_change_screen;//横竖屏切换

    private LinearLayout mVideo_player_ad_more_info;//了解更多

    private LinearLayout mVideo_player_ad_center_pause_view; //暂停广告

    private ImageView mVideo_player_ad_back; //后退

    private RelativeLayout mVideo_player_ad_bottom_control_view; //全屏操作按钮布局

    /**
     * Shows the insert's remaining whole seconds, updated on each timer tick.
     */
    private TextView mVideo_player_ad_times;//时长

    /**
     * Holds the loading GIF loaded in initView. The buffering poll shows it, and resume,
     * completion, error and image load hide it.
     */
    private ImageView mVideo_player_ad_loading;

    /**
     * Close buttons are hidden for logos and shown for floats. Each float close hides its
     * container and removes pending SHOW messages for that corner.
     */
    private ImageView mVideo_player_ad_left_top_close;
    private ImageView mVideo_player_ad_right_top_close;
    private ImageView mVideo_player_ad_left_bottom_close;
    private ImageView mVideo_player_ad_right_bottom_close;
    private ImageView mVideo_player_ad_center_close;

    /**
     * The main item; when a start insert ends it is handed to mVideoViewLayout.setPlayBean.
     */
    private PlayBean bean;
    /**
     * Source of every ad list. It must be set by initAdLayout before onMergeAdData or
     * setAdLogoShow runs.
     */
    private AdBaseBean adbasebean;
    /**
     * Stays -1 until the first insert is shown, then holds START, PAUSE or END.
     */
    private int adVodAction = -1; // 插入广告时恢复播放进度判断类型

    /**
     * The main player is queried for its duration, size and full-screen state. It is hidden,
     * paused and blocked from seeking during an insert, then resumed or advanced afterwards.
     */
    private VideoPlayerBase mVideoViewLayout;
    private VideoPlayListener mVideoLayoutListener;

    /**
     * Corner ad image size set by onViewChanged; 0 until that runs, and logos loaded earlier use
     * whatever values are current.
     */
    private int adWidth;
    private int adHeight;

    /**
     * Player size from onViewChanged, used as the load size of image inserts and as the base of
     * the pause image size.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Obtained in initAdLayout; mute, onFinish and onError change the system music stream through
     * it.
     */
    private AudioManager mAM;
    /**
     * Music volume saved when muting. It is restored on unmute and at the end of an insert, but
     * only when it is non-zero.
     */
    private int currentVolume = 0;

    /**
     * Replaced with a new timer for each insert; cancelled and set to null by onDestroy.
     */
    private AdInsertCountDownTimer adInsertCountDownTimer;

    /**
     * Taken from the ad data in initAdLayout; setAdPauseShow and the centre click read it.
     */
    private AdBean adPauseBean;

    private AdBean currentAdInsertBean;//当前显示的插播广告信息

    /**
     * Display length of the current insert in ms, from its AdBean time.
     */
    private long totalTime = 0;

    /**
     * True from setAdInsertShow until onFinish or onError. It gates touch handling, the buffering
     * poll and the lifecycle pause and resume.
     */
    private boolean isAdPlay = false;


    /**
     * The roll ad being shown; its num is counted down as the remaining scroll passes.
     */
    private AdBean currentAdRollBean;

    /**
     * Source video size read in onPrepared; while either is 0, setVideoSize returns without
     * resizing, which avoids a division by zero.
     */
    private int videoSourceWidth = 0;
    private int videoSourceHeight = 0;
    /**
     * Last whole-second key handled by setAdShow. It starts at -1 so that position 0 can fire, and
     * it only ever grows.
     */
    private long lastPosition = -1;

    /**
     * Type of the current insert, so play, pause and lifecycle calls touch the video view only for
     * video inserts.
     */
    private String insertAdType;

    /**
     * Flat list of insert, roll and float ads. Grouping in onMergeAdData removes duplicate start
     * times from it as it goes.
     */
    private ArrayList<AdTypeBean> adAllList = new ArrayList<>();

    /**
     * Start time in ms, always a whole second for the start and end ads, mapped to every ad due at
     * that time. setAdShow looks up keys here.
     */
    private HashMap<Long,ArrayList<AdTypeBean>> adMap = new HashMap<>();

    /**
     * Playback position seen by the previous buffering poll; -1 so the first poll never reports a
     * stall.
     */
    private int old_duration = -1;
    /**
     * Set when a video insert is loaded so the first onPrepared starts the countdown; cleared once
     * it has.
     */
    private boolean isInit = false;
    private ArrayList<AdBean> insertList;//存储插播的广告

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this view. onDestroy sets it to null, after which restoreLastPosition and the
     * listeners that post to it cannot run.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                // Display time over: hide the top-left view. While num is at least 1, take one off
                // and schedule a reshow after the interval; at 0 the view stays hidden. With num
                // 3, onResourceReady leaves 2, this step leaves 1, the next SHOW leaves 0, and the
                // third SHOW stops, so the ad appears three times.
                case HANDLER_AD_FLOAT_LT_SHOW:
                    Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                    AdBean lt_show =   (AdBean) mVideo_player_ad_left_top_view.getTag();
                    if(lt_show.getNum() >= 1){
                        lt_show.setNum(lt_show.getNum() - 1);
                        mVideo_player_ad_left_top_view.setTag(lt_show);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_INTERVAL, lt_show.getInterval());
                    }
                    break;
                // Gap over: show the view again and post SHOW after the display time. num is
                // lowered here only while above 1, so the SHOW step does the final decrement to 0.
                case HANDLER_AD_FLOAT_LT_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
                    AdBean lt_inteval =(AdBean) mVideo_player_ad_left_top_view.getTag();
                    if(lt_inteval.getNum() > 1){
                        lt_inteval.setNum(lt_inteval.getNum() - 1);
                    }
                    mVideo_player_ad_left_top_view.setTag(lt_inteval);
                    mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_SHOW, lt_inteval.getTime());
                    break;
                // Same cycle as the top-left pair, applied to the top-right view.
                case HANDLER_AD_FLOAT_RT_SHOW:

                    Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                    AdBean rt_show =  (AdBean) mVideo_player_ad_right_top_view.getTag();
                    if(rt_show.getNum() >= 1){
                        rt_show.setNum(rt_show.getNum() - 1);
                        mVideo_player_ad_right_top_view.setTag(rt_show);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_INTERVAL, rt_show.getInterval());
                    }
                    break;
                case HANDLER_AD_FLOAT_RT_INTERVAL:

                    Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);

                    AdBean rt_inteval =(AdBean) mVideo_player_ad_right_top_view.getTag();
                    if(rt_inteval.getNum() > 1){
                        rt_inteval.setNum(rt_inteval.getNum() - 1);
                    }
                    mVideo_player_ad_right_top_view.setTag(rt_inteval);
                    mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_SHOW, rt_inteval.getTime());

                    break;
                // Same cycle as the top-left pair, applied to the bottom-left view.
                case HANDLER_AD_FLOAT_LB_SHOW:

                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);

                    AdBean lb_show =  (AdBean) mVideo_player_ad_left_bottom_view.getTag();;
                    if(lb_show.getNum() >= 1){
                        lb_show.setNum(lb_show.getNum() - 1);
                        mVideo_player_ad_left_bottom_view.setTag(lb_show);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_INTERVAL, lb_show.getInterval());
                    }
                    break;
                case HANDLER_AD_FLOAT_LB_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
                    AdBean lb_inteval = (AdBean) mVideo_player_ad_left_bottom_view.getTag();
                    if(lb_inteval.getNum() > 1){
                        lb_inteval.setNum(lb_inteval.getNum() - 1);
                    }
                    mVideo_player_ad_left_bottom_view.setTag(lb_inteval);
                    mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_SHOW, lb_inteval.getTime());
                    break;
                // Same cycle as the top-left pair, applied to the bottom-right view.
                case HANDLER_AD_FLOAT_RB_SHOW:
                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                    AdBean rb_show = (AdBean) mVideo_player_ad_right_bottom_view.getTag();
                    if(rb_show.getNum() >= 1){
                        rb_show.setNum(rb_show.getNum() - 1);
                        mVideo_player_ad_right_bottom_view.setTag(rb_show);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_INTERVAL, rb_show.getInterval());
                    }
                    break;
                case HANDLER_AD_FLOAT_RB_INTERVAL:
                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
                    AdBean rb_inteval =(AdBean) mVideo_player_ad_right_bottom_view.getTag();
                    if(rb_inteval.getNum() > 1){
                        rb_inteval.setNum(rb_inteval.getNum() - 1);
                    }
                    mVideo_player_ad_right_bottom_view.setTag(rb_inteval);
                    mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_SHOW, rb_inteval.getTime());
                    break;

                // Takes one pass off the roll ad's count and scrolls once. The end listener posts
                // this message again after the interval while passes remain. With num 3 and an
                // interval, setAdRollShow leaves 2, two more runs here leave 1 and then 0, and the
                // text scrolls three times in all.
                case HANDLER_AD_ROLL:
                    int roll_num = currentAdRollBean.getNum();
                    currentAdRollBean.setNum(roll_num - 1);
                    mVideo_player_ad_scroll_text.init(mContext, 1);
                    // The listener is registered again on each pass, so it always reads the
                    // current currentAdRollBean.
                    mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
                        @Override
                        public void OnEnd() {
                            if(currentAdRollBean.getNum() > 0) {
                                mHandler.sendEmptyMessageDelayed(HANDLER_AD_ROLL, currentAdRollBean.getInterval());
                            }
                        }
                    });
                    break;

                // Poll chain for video inserts. It re-posts only while isAdPlay is true and the
                // video is playing, so a pause, completion or finish ends it until the next
                // onPrepared starts it again.
                case HANDLER_AD_VIDEO:
                    if(isAdPlay){
                        //每间隔500ms通过对比视频的当前位置是否改变来判断视频是否处于缓冲中
                        if(mVideo_player_ad_video.isPlaying()){
                            int duration = mVideo_player_ad_video.getCurrentPosition();
                            // A position unchanged for 500 ms counts as buffering. The countdown
                            // is paused so stalled time is not charged, and the override of pause
                            // ends the ad if 1000 ms or less remain.
                            if(old_duration == duration){
                                //缓冲
                                Util.setVisibility(mVideo_player_ad_loading, View.VISIBLE);
                                if(adInsertCountDownTimer != null){
                                    adInsertCountDownTimer.pause();
                                }
                            }else{
                                //缓冲完成
                                Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                                // Resumes only a timer this poll or another caller paused, once
                                // the position moves again.
                                if(adInsertCountDownTimer != null && adInsertCountDownTimer.isPause()){
                                    adInsertCountDownTimer.resume();
                                }
                            }
                            old_duration = duration;
                            mHandler.sendEmptyMessageDelayed(HANDLER_AD_VIDEO, 500);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Both shorter constructors pass through to the three-argument one, so initView always runs.
     */
    public BaseVideoPlayerAdLayout(Context context){
        this(context, null);
    }

    public BaseVideoPlayerAdLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BaseVideoPlayerAdLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Inflates the ad layout without a parent and adds it as the only child. The layout's root
     * attributes are therefore dropped and the child gets FrameLayout's default match-parent
     * params.
     */
    private void initView(){

        View view = LayoutInflater.from(mContext).inflate(R.layout.video_player_ad_base_layout, null);

        mVideo_player_ad = view.findViewById(R.id.video_player_ad);
        mVideo_player_ad_video = view.findViewById(R.id.video_player_ad_video);
        mVideo_player_ad_image = view.findViewById(R.id.video_player_ad_image);
        mVideo_player_ad_left_top_view = view.findViewById(R.id.video_player_ad_left_top_view);
        mVideo_player_ad_left_top_img = view.findViewById(R.id.video_player_ad_left_top_img);
        mVideo_player_ad_left_top_close = view.findViewById(R.id.video_player_ad_left_top_close);
        mVideo_player_ad_right_top_view = view.findViewById(R.id.video_player_ad_right_top_view);
        mVideo_player_ad_right_top_img = view.findViewById(R.id.video_player_ad_right_top_img);
        mVideo_player_ad_right_top_close = view.findViewById(R.id.video_player_ad_right_top_close);

        mVideo_player_ad_left_bottom_view = view.findViewById(R.id.video_player_ad_left_bottom_view);
        mVideo_player_ad_left_bottom_img = view.findViewById(R.id.video_player_ad_left_bottom_img);
        mVideo_player_ad_left_bottom_close = view.findViewById(R.id.video_player_ad_left_bottom_close);

        mVideo_player_ad_right_bottom_view = view.findViewById(R.id.video_player_ad_right_bottom_view);
        mVideo_player_ad_right_bottom_img = view.findViewById(R.id.video_player_ad_right_bottom_img);
        mVideo_player_ad_right_bottom_close = view.findViewById(R.id.video_player_ad_right_bottom_close);

        mVideo_player_ad_center_view = view.findViewById(R.id.video_player_ad_center_view);
        mVideo_player_ad_center_img = view.findViewById(R.id.video_player_ad_center_img);
        mVideo_player_ad_center_close = view.findViewById(R.id.video_player_ad_center_close);

        mVideo_player_ad_scroll_text = view.findViewById(R.id.video_player_ad_scroll_text);

        mVideo_player_ad_bottom_control_view = view.findViewById(R.id.video_player_ad_bottom_control_view);

        mVideo_player_ad_bottom_start_or_pause = view.findViewById(R.id.video_player_ad_bottom_start_or_pause);
        // Initial button states: playing, not muted, not full screen.
        mVideo_player_ad_bottom_start_or_pause.setSelected(false);

        mVideo_player_ad_bottom_mute = view.findViewById(R.id.video_player_ad_bottom_mute);
        mVideo_player_ad_bottom_mute.setSelected(false);

        mVideo_player_ad_bottom_change_screen = view.findViewById(R.id.video_player_ad_bottom_change_screen);
        mVideo_player_ad_bottom_change_screen.setSelected(false);

        mVideo_player_ad_more_info = view.findViewById(R.id.video_player_ad_more_info);

        mVideo_player_ad_center_pause_view = view.findViewById(R.id.video_player_ad_center_pause_view);

        mVideo_player_ad_back = view.findViewById(R.id.video_player_ad_back);

        mVideo_player_ad_times = view.findViewById(R.id.video_player_ad_times);

        mVideo_player_ad_loading = view.findViewById(R.id.video_player_ad_loading);

        // Loads the loading GIF once and hides it until buffering is detected.
        ThemeUtil.loadGif(mContext, mVideo_player_ad_loading, R.drawable.video_typetwo_loadding_icon);
        Util.setVisibility(mVideo_player_ad_loading, View.GONE);
        addView(view);

    }

    /**
     * Entry point, to be called before onMergeAdData, setAdShow, setAdVideoSize or any click. A
     * null adbean returns before any field is set, leaving the player, listener and audio manager
     * null.
     */
    public void initAdLayout(final AdBaseBean adbean, final PlayBean bean,final VideoPlayerBase mVideoViewLayout,final VideoPlayListener mVideoLayoutListener){
        if(adbean == null){
            return;
        }

        this.bean = bean;
        this.adbasebean = adbean;
        this.mVideoViewLayout = mVideoViewLayout;
        this.mVideoLayoutListener = mVideoLayoutListener;

        mAM = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVideo_player_ad.setLayoutParams(params);

        // Only stored here; nothing is shown until showPauseAd.
        adPauseBean = adbean.getPause_bean();

        // Logos show at once with no schedule. Their load size is whatever adWidth and adHeight
        // hold now, which is 0 unless onViewChanged ran first.
        loadAd(AD_LOGO , null);

        // Registers the media and button listeners. A second initAdLayout call registers them
        // again, replacing the earlier ones.
        setListener();

    }


    /**
     * 拼接ad数据生成map对象
     */
    public void onMergeAdData(){

        // The start and end beans are appended to the list returned here, and each call appends to
        // insertList and adAllList again; only onDestroy clears them. Needs initAdLayout first,
        // since adbasebean and mVideoViewLayout are read.
        insertList = adbasebean.getInsert_bean();
        if(insertList == null){
            insertList = new ArrayList<>();
        }
        // The pre-roll is keyed at 0, so setAdShow fires it on the first position below one
        // second.
        AdBean startBean = adbasebean.getStart_bean();
        if(startBean != null){
            startBean.setStarttime((long) 0);
            insertList.add(startBean);
        }

        // The end ad is keyed at the whole second at or before 500 ms before the main duration, and
        // is added only when that value is positive. This method must therefore run after the
        // main video's duration is known.
        long endTime = (mVideoViewLayout.getDuration() - 500) / 1000 * 1000;

        // Example: a duration of 125300 gives (124800 / 1000) * 1000 = 124000. A duration of 800
        // gives 0 and a duration of 400 gives -100 / 1000 = 0, because integer division truncates
        // toward zero, so no end ad is added for videos this short.
        if(endTime > 0){
            AdBean endBean = adbasebean.getEnd_bean();
            if(endBean != null){
                endBean.setStarttime(endTime);
                insertList.add(endBean);
            }
        }

        // Every insert, including the start and end beans, becomes an AD_INSERT entry keyed by its
        // own start time. Null elements are skipped.
        if(insertList != null && insertList.size() > 0){
            for(int i=0; i< insertList.size(); i++){
                AdBean adInstion = insertList.get(i);
                if(adInstion != null){
                    AdTypeBean adTypeBean = new AdTypeBean();
                    adTypeBean.setStartTime(adInstion.getStarttime());
                    adTypeBean.setAdType(AD_INSERT);
                    adTypeBean.setAdBean(adInstion);
                    adAllList.add(adTypeBean);
                }
            }
        }
        //===============插播广告处理结束

        //===============滚动广告处理
        ArrayList<AdBean> roll_bean = adbasebean.getRoll_bean();
        // Roll ads keep the start time from their bean and become AD_ROLL entries.
        if(roll_bean != null && roll_bean.size() > 0){
            for(int i=0; i< roll_bean.size(); i++){
                AdBean adRoll = roll_bean.get(i);
                if(adRoll != null){
                    AdTypeBean adTypeBean = new AdTypeBean();
                    adTypeBean.setStartTime(adRoll.getStarttime());
                    adTypeBean.setAdType(AD_ROLL);
                    adTypeBean.setAdBean(adRoll);
                    adAllList.add(adTypeBean);
                }
            }
        }
        //===============滚动广告处理结束

        //===============漂浮广告处理
        ArrayList<AdBean> float_bean = adbasebean.getFloat_bean();
        // Float ads keep the start time from their bean and become AD_FLOAT entries.
        if(float_bean != null && float_bean.size() > 0){
            for(int i=0; i< float_bean.size(); i++){
                AdBean adFloat = float_bean.get(i);
                if(adFloat != null){
                    AdTypeBean adTypeBean = new AdTypeBean();
                    adTypeBean.setStartTime(adFloat.getStarttime());
                    adTypeBean.setAdType(AD_FLOAT);
                    adTypeBean.setAdBean(adFloat);
                    adAllList.add(adTypeBean);
                }
            }
        }

        //===============漂浮广告处理结束
        if(adAllList != null && adAllList.size() > 0){
            // Groups entries with equal start times. Each item at i collects every later item with
            // the same time, and those are removed so they never start a group of their own. Start
            // times [0, 30000, 0, 30000] give {0: [first, third], 30000: [second, fourth]}. Within
            // a group, inserts come before rolls and rolls before floats, matching the order of
            // appending.
            for(int i=0; i<adAllList.size(); i++){
                AdTypeBean adInstion = adAllList.get(i); //通过循环将数组中第一个对象获取
                if(adInstion != null){
                    ArrayList<AdTypeBean> adInstionList = new ArrayList<>();
                    adInstionList.add(adInstion); //将第一个对象存储到易列表中

                    long insetStartTime = adInstion.getStartTime(); //将第一个对象的开始 时间取出 和并排等待比较

                    for(int j=0; j<adAllList.size(); j++){

                        if(j > i){ //判断为 保证比较数据都在第一个对象后侧
                            AdTypeBean bean = adAllList.get(j);
                            if(bean != null){
                                if(insetStartTime == bean.getStartTime()){
                                    adInstionList.add(bean);
                                    // Removing shifts the next element into index j, so j is
                                    // stepped back to compare it on the next loop.
                                    adAllList.remove(j);
                                    j--;
                                }
                            }
                        }
                    }

                    // Keys are unique within one pass because duplicates were removed, so put
                    // never overwrites a group built in that pass.
                    adMap.put(insetStartTime, adInstionList);
                }

            }

        }


    }

    /**
     * Shows each logo in the corner given by its position, 1 to 4; other positions are ignored.
     * Logos share the corner views with floats, so a later float at the same corner replaces the
     * image, margins and close-button state.
     */
    private void setAdLogoShow(){
        ArrayList<AdBean> logo_bean = adbasebean.getLogo_bean();



        //===============Logo广告处理
        if(logo_bean != null && logo_bean.size() > 0){
            for(int i=0; i< logo_bean.size(); i++){
                final AdBean tempLogo = logo_bean.get(i);
                if(tempLogo != null){
                    RelativeLayout.LayoutParams param;
                    int position = tempLogo.getPosition();
                    // Top-left gets zero margins, top-right an 8 dp left margin, bottom-right 8 dp
                    // left and top margins. Bottom-left keeps its current margins.
                    switch (position){
                        case 1:
                            Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_left_top_close, View.GONE);
                            param = (RelativeLayout.LayoutParams)mVideo_player_ad_left_top_img.getLayoutParams();
                            param.setMargins(0, 0, 0, 0);
                            mVideo_player_ad_left_top_img.setLayoutParams(param);

                            // Placeholder 0; a failed load hides the whole corner container, and
                            // success needs no extra step.
                            ImageLoaderUtil.loadingImg(mContext, tempLogo.getMaterial(), mVideo_player_ad_left_top_img, 0, new CoreImageLoaderUtil.LoadingImageListener() {
                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                                }

                                @Override
                                public <T> void onResourceReady(T resource) {

                                }
                            }, adWidth, adHeight);

                            break;

                        case 2:
                            Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_right_top_close, View.GONE);
                            param =(RelativeLayout.LayoutParams) mVideo_player_ad_right_top_img.getLayoutParams();
                            param.setMargins(Util.dip2px(8), 0, 0, 0);
                            mVideo_player_ad_right_top_img.setLayoutParams(param);
                            ImageLoaderUtil.loadingImg(mContext, tempLogo.getMaterial(), mVideo_player_ad_right_top_img, 0, new CoreImageLoaderUtil.LoadingImageListener() {
                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                                }

                                @Override
                                public <T> void onResourceReady(T resource) {

                                }
                            }, adWidth, adHeight);
                            break;

                        case 3:
                            Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_left_bottom_close, View.GONE);
                            ImageLoaderUtil.loadingImg(mContext, tempLogo.getMaterial(), mVideo_player_ad_left_bottom_img, 0, new CoreImageLoaderUtil.LoadingImageListener() {
                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                                }

                                @Override
                                public <T> void onResourceReady(T resource) {

                                }
                            }, adWidth, adHeight);
                            break;

                        case 4:
                            Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
                            Util.setVisibility(mVideo_player_ad_right_bottom_close, View.GONE);
                            param =(RelativeLayout.LayoutParams) mVideo_player_ad_right_bottom_img.getLayoutParams();
                            param.setMargins(Util.dip2px(8), Util.dip2px(8), 0, 0);
                            mVideo_player_ad_right_bottom_img.setLayoutParams(param);

                            ImageLoaderUtil.loadingImg(mContext, tempLogo.getMaterial(), mVideo_player_ad_right_bottom_img, 0, new CoreImageLoaderUtil.LoadingImageListener() {
                                @Override
                                public void onLoadFailed() {
                                    Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                                }

                                @Override
                                public <T> void onResourceReady(T resource) {

                                }
                            }, adWidth, adHeight);
                            break;

                    }
                }


            }
        }
        //===============Logo广告处理结束
    }


    /**
     * Called once per initAdLayout. Media listeners serve every video insert, and the button
     * listeners read currentAdInsertBean and adInsertCountDownTimer, so they expect an insert to
     * have been shown.
     */
    private void setListener(){
        mVideo_player_ad_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Any failure to read the size leaves the earlier values, possibly 0, in which
                // case setVideoSize skips the resize.
                try {
                    videoSourceWidth = mp.getVideoWidth();
                    videoSourceHeight = mp.getVideoHeight();
                }catch (Exception e){

                }

                setVideoSize();

                mVideo_player_ad_video.start();

                // The first prepare of a new video insert starts its countdown, so a video that
                // loads slowly does not use up its display time.
                if(isInit){
                    isInit = false;
                    adInsertCountDownTimer.start();
                }


                // getRemainTime returns elapsed time, so on a later prepare of the same insert the
                // video seeks to where the countdown stands. With 20000 total and 12000 left it
                // seeks to 8000. On the first prepare it seeks to 0.
                if(adInsertCountDownTimer != null){

                    int duration = (int)adInsertCountDownTimer.getRemainTime();
                    mVideo_player_ad_video.seekTo(duration);
                }

                // Resumes the timer in case a pause from the lifecycle or the poll left it paused
                // while the video was being prepared.
                if (adInsertCountDownTimer != null) {
                    adInsertCountDownTimer.resume();
                }

                // Clears any pending poll first, so only one 500 ms chain runs per video.
                if(mHandler.hasMessages(HANDLER_AD_VIDEO)){
                    mHandler.removeMessages(HANDLER_AD_VIDEO);
                }
                mHandler.sendEmptyMessageDelayed(HANDLER_AD_VIDEO, 500);
            }
        });

        // A playback error ends the insert the same way as onFinish, and also stops the video,
        // hides the loading view and cancels the timer. Continuing after an error is chosen by
        // adVodAction exactly as in onFinish.
        mVideo_player_ad_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isAdPlay = false;
                mVideo_player_ad_times.setText("0s");
                mVideo_player_ad_video.pause();
                Util.setVisibility(mVideo_player_ad_video, View.GONE);
                Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                if (adInsertCountDownTimer != null) {
                    adInsertCountDownTimer.cancel();
                }
                Util.setVisibility(mVideo_player_ad_back, View.GONE);
                Util.setVisibility(mVideo_player_ad_times, View.GONE);
                Util.setVisibility(mVideo_player_ad_bottom_control_view, View.GONE);
                // Undoes setSeekUnEnable from setAdInsertShow, using the same AdBean position.
                mVideoViewLayout.setSeekEnable(currentAdInsertBean.getPosition());

                if (currentVolume != 0) {
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                // START loads the main item, END moves to the next episode or completes, and
                // PAUSE, or -1 if no insert was classified, resumes the main player.
                if (adVodAction == START) {
                    mVideoViewLayout.setPlayBean(bean);
                } else if (adVodAction == END) {
                    onEnd();
                } else {
                    mVideoViewLayout.onResume();
                }
                return false;
            }
        });
        // Only stops the poll and hides the loading view. The insert still ends only when its
        // countdown finishes, so a video shorter than its time leaves the ad screen up until then.
        mVideo_player_ad_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(mHandler.hasMessages(HANDLER_AD_VIDEO)){
                    mHandler.removeMessages(HANDLER_AD_VIDEO);
                }
                Util.setVisibility(mVideo_player_ad_loading, View.GONE);

            }
        });

        // Toggles between playing and paused. Only video inserts touch the video view, while the
        // countdown is paused or resumed for both types, and pausing in the last second ends the
        // ad through the timer's pause override.
        mVideo_player_ad_bottom_start_or_pause.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                if (mVideo_player_ad_bottom_start_or_pause.isSelected()) {
                    mVideo_player_ad_bottom_start_or_pause.setSelected(false);
                    if (TextUtils.equals(insertAdType, AD_TYPE_VIDEO)) {
                        mVideo_player_ad_video.resume();
                    }
                    adInsertCountDownTimer.resume();
                } else {
                    mVideo_player_ad_bottom_start_or_pause.setSelected(true);
                    if (TextUtils.equals(insertAdType, AD_TYPE_VIDEO)) {
                        mVideo_player_ad_video.pause();
                    }
                    adInsertCountDownTimer.pause();
                    Util.setVisibility(mVideo_player_ad_loading, View.GONE);


                }

            }
        });

        // Changes the device-wide music stream, not just this player. Muting saves the current
        // volume and sets 0, and unmuting restores the saved value.
        mVideo_player_ad_bottom_mute.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                if(mVideo_player_ad_bottom_mute.isSelected()){
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    mVideo_player_ad_bottom_mute.setSelected(false);
                }else{
                    currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    mVideo_player_ad_bottom_mute.setSelected(true);

                }

            }
        });

        // Switches screen mode through the host listener, and the selected state tracks which way
        // it went.
        mVideo_player_ad_bottom_change_screen.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(!mVideoViewLayout.isFull()){
                    mVideoLayoutListener.fullScreen();
                    mVideo_player_ad_bottom_change_screen.setSelected(true);
                }else{
                    mVideoLayoutListener.back();
                    mVideo_player_ad_bottom_change_screen.setSelected(false);
                }
            }
        });

        // Opens the current insert's link; the button is hidden by setAdInsertShow when that link
        // is empty.
        mVideo_player_ad_more_info.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(currentAdInsertBean.getLink())) {
                    Go2Util.goTo(mContext, "",currentAdInsertBean.getLink(), "", null);
                }

            }
        });

        // Outside full screen this closes the hosting Activity. In full screen it asks the
        // listener to leave full screen.
        mVideo_player_ad_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(!mVideoViewLayout.isFull()){
                    ((Activity)mContext).finish();
                }else{
                    mVideoLayoutListener.back();
                }
            }
        });

        // Opens the pause ad's link when it has one. adPauseBean must be non-null once the centre
        // view can be clicked.
        mVideo_player_ad_center_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!Util.isEmpty(adPauseBean.getLink())) {
                    Go2Util.goTo(mContext, "",adPauseBean.getLink(), "", null);
                }
            }
        });
        mVideo_player_ad_center_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.setVisibility(mVideo_player_ad_center_view, View.GONE);
            }
        });
    }


    /**
     * Fits the ad video to the target height while keeping the source aspect ratio. A 1280x720
     * source at full-screen height 1080 gives 1080 * 1280 / 720 = 1920 wide; at player height 608
     * it gives 778240 / 720 = 1080, because integer division drops the fraction.
     */
    private void setVideoSize() {

        if (videoSourceWidth==0||videoSourceHeight==0) {
            return;
        }

        if (mVideoViewLayout.isFull()) {
            mVideo_player_ad_video.setDimensions(Variable.HEIGHT * videoSourceWidth / videoSourceHeight, Variable.HEIGHT);
        }else {
            mVideo_player_ad_video.setDimensions(mVideoViewLayout.getHeight() * videoSourceWidth / videoSourceHeight, mVideoViewLayout.getHeight());
        }
    }


    /**
     * Shows the pause ad only if the ad data supplied one, sized by the last onViewChanged.
     */
    public void showPauseAd() {
        loadAd(AD_PAUSE, null);
    }

    public void hidePauseAd(){
        Util.setVisibility(mVideo_player_ad_center_view, View.GONE);
    }

    /**
     * Dispatches by type code; unknown codes do nothing. The pause and logo types ignore
     * typeAdBean because they read their beans from fields.
     */
    private void loadAd(int type, AdBean typeAdBean) {
        switch (type) {
            case AD_PAUSE:
                setAdPauseShow();
                break;
            case AD_LOGO:
                setAdLogoShow();
                break;
            case AD_ROLL:
                setAdRollShow(typeAdBean);
                break;
            case AD_FLOAT:
                setAdFloatShow(typeAdBean);
                break;
            case AD_INSERT:
                setAdInsertShow(typeAdBean);
                break;

        }
    }

    /**
     * Uses pasueImgWidth and pasueImgHeight from setPauseViewSize, which are 0 until onViewChanged
     * has run.
     */
    private void setAdPauseShow() {
        if(adPauseBean != null){
            Util.setVisibility(mVideo_player_ad_center_view, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, adPauseBean.getMaterial(), mVideo_player_ad_center_img, pasueImgWidth, pasueImgHeight);
        }


    }

    /**
     * Requires a non-null bean. An empty title shows nothing. A num of 0 or less makes the text
     * visible but never calls init. Only the positive interval path counts num down, through
     * HANDLER_AD_ROLL.
     */
    private void setAdRollShow(AdBean adRollBean) {

        currentAdRollBean = adRollBean;
        String title = adRollBean.getTitle();
        int play_num = adRollBean.getNum();

        if(!Util.isEmpty(title)){
            Util.setVisibility(mVideo_player_ad_scroll_text, View.VISIBLE);
            mVideo_player_ad_scroll_text.setText(title);
            if(play_num == 1){
                mVideo_player_ad_scroll_text.init(mContext, 1);
            }else if(play_num > 1){
                //动画滚动播放的次数
                if(currentAdRollBean.getInterval() <= 0){
                    //循环间隔不大于0时，由滚动控件自身按次数连续循环
                    mVideo_player_ad_scroll_text.init(mContext, play_num);
                }else{
                    //循环间隔大于0时，每次只滚动一次，滚动结束后延时再次滚动，
                    //同时剩余次数减一
                    int roll_num = currentAdRollBean.getNum();
                    currentAdRollBean.setNum(roll_num - 1);
                    mVideo_player_ad_scroll_text.init(mContext, 1);
                    mVideo_player_ad_scroll_text.setOnScrollEndListener(new ScrollTextView.OnScrollEndListener() {
                        @Override
                        public void OnEnd() {
                            if(currentAdRollBean.getNum() > 0) {
                                mHandler.sendEmptyMessageDelayed(HANDLER_AD_ROLL, currentAdRollBean.getInterval());
                            }
                        }
                    });
                }
            }

        }

    }

    /**
     * Shows a float at corner position 1 to 4 with its close button; other positions are ignored.
     * The show and hide cycle begins only after the image loads.
     */
    private void setAdFloatShow(final AdBean adFloatBean) {
        if(adFloatBean == null){
            return;
        }
        RelativeLayout.LayoutParams param;
        int position = adFloatBean.getPosition();
        switch (position) {
            case 1:
                //左上
                Util.setVisibility(mVideo_player_ad_left_top_view, View.VISIBLE);
                Util.setVisibility(mVideo_player_ad_left_top_close, View.VISIBLE);
                param =(RelativeLayout.LayoutParams) mVideo_player_ad_left_top_img.getLayoutParams();
                param.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                mVideo_player_ad_left_top_img.setLayoutParams(param);


                // On load, num is lowered once if above 1, the bean is stored as the container's
                // tag for the handler, and the first SHOW is posted after the bean's time. A
                // failed load hides the container and starts no cycle.
                ImageLoaderUtil.loadingImg(mContext, adFloatBean.getMaterial(),mVideo_player_ad_left_top_img, 0, new CoreImageLoaderUtil.LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        if(adFloatBean.getNum() > 1){
                            int num = adFloatBean.getNum() -1;
                            adFloatBean.setNum(num);
                        }
                        mVideo_player_ad_left_top_view.setTag(adFloatBean);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LT_SHOW, adFloatBean.getTime());
                    }

                    @Override
                    public void onLoadFailed() {
                        Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                    }
                }, adWidth, adHeight);

                // Listeners are replaced each time a float shows at this corner, so they always
                // refer to the latest float bean.
                mVideo_player_ad_left_top_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if(!Util.isEmpty(adFloatBean.getLink())){
                            Go2Util.goTo(mContext, "", adFloatBean.getLink(), "", null);
                        }
                    }
                });

                mVideo_player_ad_left_top_close.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Util.setVisibility(mVideo_player_ad_left_top_view, View.GONE);
                        mHandler.removeMessages(HANDLER_AD_FLOAT_LT_SHOW);
                    }
                });
                break;
            // Same as the top-left case, for the top-right view, except that a default logo
            // drawable is used as the placeholder.
            case 2:
                //右上
                Util.setVisibility(mVideo_player_ad_right_top_view, View.VISIBLE);
                Util.setVisibility(mVideo_player_ad_right_top_close, View.VISIBLE);
                param =(RelativeLayout.LayoutParams) mVideo_player_ad_right_top_img.getLayoutParams();
                param.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                mVideo_player_ad_right_top_img.setLayoutParams(param);

                ImageLoaderUtil.loadingImg(mContext, adFloatBean.getMaterial(),mVideo_player_ad_right_top_img, com.zenbefen.android.factory.compbase.R.drawable.default_logo_50, new CoreImageLoaderUtil.LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        if(adFloatBean.getNum() > 1){
                            int num = adFloatBean.getNum() -1;
                            adFloatBean.setNum(num);
                        }
                        mVideo_player_ad_right_top_view.setTag(adFloatBean);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RT_SHOW, adFloatBean.getTime());
                    }

                    @Override
                    public void onLoadFailed() {
                        Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                    }
                }, adWidth, adHeight);

                mVideo_player_ad_right_top_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if(!Util.isEmpty(adFloatBean.getLink())){
                            Go2Util.goTo(mContext, "", adFloatBean.getLink(), "", null);
                        }
                    }
                });

                mVideo_player_ad_right_top_close.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Util.setVisibility(mVideo_player_ad_right_top_view, View.GONE);
                        mHandler.removeMessages(HANDLER_AD_FLOAT_RT_SHOW);
                    }
                });
                break;
            // Same as the top-left case, for the bottom-left view.
            case 3:
                //左下
                Util.setVisibility(mVideo_player_ad_left_bottom_view, View.VISIBLE);
                Util.setVisibility(mVideo_player_ad_left_bottom_close, View.VISIBLE);
                param =(RelativeLayout.LayoutParams) mVideo_player_ad_left_bottom_img.getLayoutParams();
                param.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                mVideo_player_ad_left_bottom_img.setLayoutParams(param);


                ImageLoaderUtil.loadingImg(mContext, adFloatBean.getMaterial(),mVideo_player_ad_left_bottom_img, 0,new CoreImageLoaderUtil.LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        if(adFloatBean.getNum() > 1){
                            int num = adFloatBean.getNum() -1;
                            adFloatBean.setNum(num);
                        }
                        mVideo_player_ad_left_bottom_view.setTag(adFloatBean);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_LB_SHOW, adFloatBean.getTime());
                    }

                    @Override
                    public void onLoadFailed() {
                        Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                    }
                }, adWidth, adHeight);

                mVideo_player_ad_left_bottom_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if(!Util.isEmpty(adFloatBean.getLink())){
                            Go2Util.goTo(mContext, "", adFloatBean.getLink(), "", null);
                        }
                    }
                });

                mVideo_player_ad_left_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Util.setVisibility(mVideo_player_ad_left_bottom_view, View.GONE);
                        mHandler.removeMessages(HANDLER_AD_FLOAT_LB_SHOW);
                    }
                });
                break;
            // Same as the top-left case, for the bottom-right view.
            case 4:
                //右下
                Util.setVisibility(mVideo_player_ad_right_bottom_view, View.VISIBLE);
                Util.setVisibility(mVideo_player_ad_right_bottom_close, View.VISIBLE);
                param =(RelativeLayout.LayoutParams) mVideo_player_ad_right_bottom_img.getLayoutParams();
                param.setMargins(0, Util.dip2px(8), Util.dip2px(8), 0);
                mVideo_player_ad_right_bottom_img.setLayoutParams(param);

                ImageLoaderUtil.loadingImg(mContext, adFloatBean.getMaterial(),mVideo_player_ad_right_bottom_img, 0,new CoreImageLoaderUtil.LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        if(adFloatBean.getNum() > 1){
                            int num = adFloatBean.getNum() -1;
                            adFloatBean.setNum(num);
                        }
                        mVideo_player_ad_right_bottom_view.setTag(adFloatBean);
                        mHandler.sendEmptyMessageDelayed(HANDLER_AD_FLOAT_RB_SHOW, adFloatBean.getTime());
                    }



                    @Override
                    public void onLoadFailed() {
                        Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                    }
                }, adWidth, adHeight);
                mVideo_player_ad_right_bottom_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        if(!Util.isEmpty(adFloatBean.getLink())){
                            Go2Util.goTo(mContext, "", adFloatBean.getLink(), "", null);
                        }
                    }
                });

                mVideo_player_ad_right_bottom_close.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Util.setVisibility(mVideo_player_ad_right_bottom_view, View.GONE);
                        mHandler.removeMessages(HANDLER_AD_FLOAT_RB_SHOW);
                    }
                });
                break;

        }
    }

    /**
     * Requires a non-null bean and an earlier initAdLayout. It hides and pauses the main player,
     * blocks seeking, shows the full-screen controls, classifies the insert and starts the image
     * or video.
     */
    private void setAdInsertShow(AdBean adInstion) {
        isAdPlay = true;

        currentAdInsertBean = adInstion;
        totalTime = adInstion.getTime();

        mVideoViewLayout.hide();

        mVideoViewLayout.doPauseOrResume();

        mVideoViewLayout.setSeekUnEnable(adInstion.getPosition());

        Util.setVisibility(mVideo_player_ad_back, View.VISIBLE);
        Util.setVisibility(mVideo_player_ad_bottom_control_view, View.VISIBLE);

        if (Util.isEmpty(adInstion.getLink())) {
            Util.setVisibility(mVideo_player_ad_more_info, View.GONE);
        } else {
            Util.setVisibility(mVideo_player_ad_more_info, View.VISIBLE);
        }


        // Classifies the insert by its start time, which decides the exit in onFinish and onError.
        // A start time of 0 means START, and the main item is started with setPlayBean. The end
        // ad's key, the whole second at or before 500 ms before the main duration, means END: next
        // episode or completion. Anything else means PAUSE, and the main player resumes.
        if (currentAdInsertBean.getStarttime() == 0) {
            adVodAction = START;
        }else if (currentAdInsertBean.getStarttime()
                == (mVideoViewLayout.getDuration() - 500) / 1000 * 1000) {
            adVodAction = END;
        } else {
            adVodAction = PAUSE;
        }



        Util.setVisibility(mVideo_player_ad_times, View.VISIBLE);
        // Initial label in whole seconds: 15000 gives "15s" and 15999 also gives "15s".
        mVideo_player_ad_times.setText(totalTime / 1000 + "s");

        // A new timer per insert, not started here. The image load callback or the first
        // onPrepared starts it.
        adInsertCountDownTimer = new AdInsertCountDownTimer(totalTime);
        // Image inserts hide the video and the mute button; the image is loaded at the player size
        // from onViewChanged.
        if (TextUtils.equals(adInstion.getType(), AD_TYPE_IMAGE)) {
            //图片广告

            insertAdType = AD_TYPE_IMAGE;
            Util.setVisibility(mVideo_player_ad_video, View.GONE);
            Util.setVisibility(mVideo_player_ad_image, View.VISIBLE);

            Util.setVisibility(mVideo_player_ad_bottom_mute, View.GONE);

            ImageLoaderUtil.loadingImg(mContext, adInstion.getMaterial(), mVideo_player_ad_image, 0, new CoreImageLoaderUtil.LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                    adInsertCountDownTimer.start();
                }

                @Override
                public void onLoadFailed() {
                    Util.setVisibility(mVideo_player_ad_loading, View.GONE);
                    // A failed image takes the same exit as onFinish.
                    adInsertCountDownTimer.onFinish();
                }
            }, this.videoWidth, this.videoHeight);
        } else if (TextUtils.equals(adInstion.getType(), AD_TYPE_VIDEO)) {
            //视频广告
            isInit = true;
            // isInit, set just above, lets the first onPrepared start the countdown; the mute
            // button is shown because the video has sound.
            insertAdType = AD_TYPE_VIDEO;
            Util.setVisibility(mVideo_player_ad_video, View.VISIBLE);
            Util.setVisibility(mVideo_player_ad_image, View.GONE);


            Util.setVisibility(mVideo_player_ad_bottom_mute, View.VISIBLE);

            // Places the ad's surface above other ordinary SurfaceViews in the window, so the ad
            // video draws over the main player's surface.
            mVideo_player_ad_video.setZOrderMediaOverlay(true);
            // With an empty material no path is set and no prepare fires, so the ad ends at once
            // through onFinish.
            if (!Util.isEmpty(adInstion.getMaterial())) {
                mVideo_player_ad_video.setVideoPath(adInstion.getMaterial());
            } else {
                adInsertCountDownTimer.onFinish();
            }
        }
    }

    /**
     * Countdown for one insert. It updates the seconds label on each tick, records the remaining
     * ms, and on finish tears down the insert and returns control to the main player.
     */
    private class AdInsertCountDownTimer extends DownTimer { // 插播广告计时器

        /**
         * Holds the same total as the outer totalTime; getRemainTime subtracts from it.
         */
        private long totalTime;
        private long remainTime = 0;

        /**
         * @param millisInFuture 倒计时总时长（毫秒）
         */
        public AdInsertCountDownTimer(long millisInFuture) {
            super(millisInFuture);
            this.totalTime = millisInFuture;
            this.remainTime = millisInFuture;
        }

        @Override
        public void onInterval(long millisUntilFinished) {
            super.onInterval(millisUntilFinished);
            // Truncates to whole seconds, so 9800 ms left shows "9s".
            int total = (int) (millisUntilFinished / 1000);
            mVideo_player_ad_times.setText(total + "s");
            remainTime = millisUntilFinished;
        }

        /**
         * Also reached directly from pause in the last second, a failed image load and an empty
         * video path. Clearing isAdPlay stops the buffering poll at its next tick and lets touches
         * pass through again.
         */
        @Override
        public void onFinish() {
            isAdPlay = false;
            mVideo_player_ad_times.setText("0s");

            Util.setVisibility(mVideo_player_ad_back, View.GONE);
            Util.setVisibility(mVideo_player_ad_times, View.GONE);
            Util.setVisibility(mVideo_player_ad_bottom_control_view, View.GONE);

            // Undoes setSeekUnEnable from setAdInsertShow, using the same AdBean position.
            mVideoViewLayout.setSeekEnable(currentAdInsertBean.getPosition());

            if (currentVolume != 0) {
                mAM.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
            // Hides whichever media view this insert used.
            String type = currentAdInsertBean.getType();
            if (TextUtils.equals(type, AD_TYPE_VIDEO)) {
                mVideo_player_ad_video.pause();

                Util.setVisibility(mVideo_player_ad_video, View.GONE);

            } else if (TextUtils.equals(type, AD_TYPE_IMAGE)) {
                Util.setVisibility(mVideo_player_ad_image, View.GONE);

            }

            // Same three exits as onError: load the main item, next episode or complete, or
            // resume.
            if (adVodAction == START) {
                mVideoViewLayout.setPlayBean(bean);
            } else if (adVodAction == END) {
                onEnd();
            } else {
                mVideoViewLayout.onResume();
            }
        }


        /**
         * Returns elapsed time, not remaining time: totalTime minus the last remaining time from
         * onInterval. With 15000 ms total and 9000 ms left it returns 6000. Before the first
         * onInterval it returns 0.
         */
        public long getRemainTime(){
            return totalTime - remainTime;
        }

        @Override
        public void pause() {
            // Pausing within the last second ends the ad at once through onFinish. Before the
            // first onInterval remainTime holds the full total. This covers pauses from
            // the buffering poll, the play button and the lifecycle callbacks.
            super.pause();
            if(remainTime <= 1000){
                onFinish();
            }
        }
    }


    /**
     * While an insert plays, every touch is consumed so nothing below the overlay reacts;
     * otherwise touches pass through.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAdPlay) {
            return false;
        }
        int eventaction = event.getAction();
        switch (eventaction) {

        }
        return true;
    }


    /**
     * Resizes the ad container, the image and video views and this view itself, then refits the ad
     * video and recomputes the corner and pause sizes. Needs initAdLayout first, since
     * onViewChanged reads mVideoViewLayout.
     */
    public void setAdVideoSize(int w, int h){

        this.mVideo_player_ad.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        this.mVideo_player_ad_image.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        this.mVideo_player_ad_video.setVideoSize(w, h);

        // Layout params are null before this view has been given any, so new ones are created in
        // that case.
        ViewGroup.LayoutParams param = this.getLayoutParams();
        if(param == null){
            this.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        }else{
            param.width = w;
            param.height = h;
            this.setLayoutParams(param);
        }

        setVideoSize();
        this.onViewChanged();
    }

    /**
     * Hosts can check this to know whether an insert currently owns the screen.
     */
    public boolean isAdPlay(){
        return isAdPlay;
    }

    /**
     * Always hides the loading view. A running insert has its countdown, play button and, for
     * video, playback resumed.
     */
    @Override
    public void onResume(){
        Util.setVisibility(mVideo_player_ad_loading, View.GONE);
        if(isAdPlay){
            if(adInsertCountDownTimer != null){
                adInsertCountDownTimer.resume();
            }
            mVideo_player_ad_bottom_start_or_pause.setSelected(false);
            if(TextUtils.equals(insertAdType, AD_TYPE_VIDEO)){
                mVideo_player_ad_video.resume();
            }

        }
    }

    /**
     * Pauses a running insert; the timer's pause ends the ad at once if 1000 ms or less remain.
     */
    @Override
    public void onPause(){
        if(isAdPlay){
            if(adInsertCountDownTimer != null){
                adInsertCountDownTimer.pause();
            }
            mVideo_player_ad_bottom_start_or_pause.setSelected(true);
            if(TextUtils.equals(insertAdType, AD_TYPE_VIDEO)){
                mVideo_player_ad_video.pause();
            }

        }
    }

    /**
     * Same handling as onPause.
     */
    @Override
    public void onStop() {
        if(isAdPlay){
            if(adInsertCountDownTimer != null){
                adInsertCountDownTimer.pause();
            }
            mVideo_player_ad_bottom_start_or_pause.setSelected(true);
            if(TextUtils.equals(insertAdType, AD_TYPE_VIDEO)){
                mVideo_player_ad_video.pause();
            }
        }
    }

    /**
     * Clears the ad lists and map, cancels the timer and removes all handler messages. mHandler
     * becomes null, so nothing may post to it afterwards. The ad video's playback is stopped.
     */
    @Override
    public void onDestroy(){
        isInit = false;
        if(adMap != null){
            adMap.clear();
        }
        if(adAllList != null){
            adAllList.clear();
        }
        if(insertList != null){
            insertList.clear();
        }
        if(adInsertCountDownTimer != null){
            adInsertCountDownTimer.cancel();
            adInsertCountDownTimer = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if(mVideo_player_ad_video != null){
            mVideo_player_ad_video.stopPlayback();
        }

    }

    /**
     * Call with the main player's position in ms after onMergeAdData. Positions are floored to a
     * second, and each key is handled at most once because lastPosition only grows. Positions
     * 29800, 30100, 30600 and 31050 give keys 29000, 30000, a skipped 30000, and 31000. Only an
     * exact key match fires, so a seek that jumps past a key never shows its ads.
     */
    public void setAdShow(long position){
        long newDuration = position / 1000 * 1000;
        if(newDuration <= lastPosition){
            return;
        }
        lastPosition = newDuration;
        if(adMap.containsKey(newDuration)){
            ArrayList<AdTypeBean> mapList = adMap.get(newDuration);
            for(int i=0; i<mapList.size(); i++){
                AdTypeBean bean = mapList.get(i);
                if(bean != null && bean.getAdBean() != null){
                    int type = bean.getAdType();
                    AdBean adBean = bean.getAdBean();
                    loadAd(type, adBean);
                }
            }
        }
    }

    /**
     * Shows an insert directly without going through adMap; null is ignored.
     */
    public void setAdInsetShow(AdBean adBean){
        if(adBean != null){
            loadAd(AD_INSERT, adBean);
        }
    }

    /**
     * Posts the position-restore message after 500 ms; mHandler must still be set.
     */
    public void restoreLastPosition(){
        mHandler.sendEmptyMessageDelayed(HANDLER_AD_VIDEO_RES_POSITION, 500);
    }

    /**
     * Returns the list field itself, including the start and end beans, so changes by the caller
     * show up here. It is null before onMergeAdData and empty after onDestroy.
     */
    public ArrayList<AdBean> getInsertAdData(){
        if(insertList != null){
            return insertList;
        }

        return null;
    }


    /**
     * Pause image size, computed by setPauseViewSize and used when setAdPauseShow loads the image.
     */
    private int pasueImgWidth;
    private int pasueImgHeight;

    /**
     * Derives all ad sizes from the player size: a width of 1080 gives adWidth (int) 172.8 = 172
     * and adHeight (int) 104.92 = 104.
     */
    public void onViewChanged(){
        videoWidth = mVideoViewLayout.getPlayerWidth();
        videoHeight = mVideoViewLayout.getPlayerHeight();

        adWidth = (int) (videoWidth*0.16);
        adHeight = (int) (adWidth*0.61);
        onSetViewSize();
    }

    /**
     * Applies the current sizes to the four corner views and the centre pause view; call it after
     * adWidth, adHeight and videoWidth are set.
     */
    public void onSetViewSize(){
        setViewSize(mVideo_player_ad_left_top_img, mVideo_player_ad_left_top_view);
        setViewSize(mVideo_player_ad_right_top_img, mVideo_player_ad_right_top_view);
        setViewSize(mVideo_player_ad_left_bottom_img, mVideo_player_ad_left_bottom_view);
        setViewSize(mVideo_player_ad_right_bottom_img, mVideo_player_ad_right_bottom_view);

        setPauseViewSize(mVideo_player_ad_center_img, mVideo_player_ad_center_view);
    }

    /**
     * The pause image is 35% of the player width with a height ratio of 0.57: 1080 wide gives 378
     * by 215. The centre container gets the same size.
     */
    private void setPauseViewSize(ImageView centerImg, RelativeLayout centerLayout){

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) centerImg.getLayoutParams();
        pasueImgWidth = (int)(videoWidth*0.35);
        pasueImgHeight = (int)(pasueImgWidth*0.57);
        param.width = pasueImgWidth;
        param.height = pasueImgHeight;
        centerImg.setLayoutParams(param);

        RelativeLayout.LayoutParams centerViewParam = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
        centerViewParam.width = pasueImgWidth;
        centerViewParam.height = pasueImgHeight;
        centerLayout.setLayoutParams(centerViewParam);


    }

    /**
     * The container is 8 dp larger than the image in both directions to leave room for the margins
     * and the close button. If 8 dp converts to 24 px, a 172x104 image gets a 196x128 container.
     */
    private void setViewSize(ImageView imageView, RelativeLayout layout){

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        param.width = adWidth;
        param.height = adHeight;
        imageView.setLayoutParams(param);

        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParam.width = param.width + Util.dip2px(8);
        layoutParam.height = param.height + Util.dip2px(8);
        layout.setLayoutParams(layoutParam);
    }

    /**
     * Used by the END exit: with an episode adapter holding more than one item the player moves to
     * the next one, otherwise the main player is told playback is complete.
     */
    public void onEnd() {
        if (mVideoViewLayout.getDramaAdapter() != null && mVideoViewLayout.getDramaAdapter().getCount() > 1) {
            mVideoViewLayout.getDramaAdapter().next();
        } else {
            mVideoViewLayout.onComplete();
        }
    }

}
