/*
 * Wraps a video view in a FrameLayout with its own overlay controls: a bottom bar with seek bar
 * and time labels, a top bar or host action bar, swipe gestures for seeking, volume and
 * brightness, a loading indicator, a danmaku layer, an optional ad layer and a trial pay wall. The
 * global Variable.VIDEOPLAYERTYPE picks one of two layouts at construction, and most methods
 * branch on it again. Construction inflates the layout, registers a connectivity receiver and
 * starts a 100 ms Timer; its ticks, like every delayed UI step, reach the main thread through
 * mHandler. Hosts load media with setVideoUrl or initAdData, pass orientation changes to
 * onOrientationLandscape or onOrientationPortrait, and pass lifecycle calls to onResume, onStop
 * and onDestroy. State is shared through fields such as isShow, isFull, pause_time and free_time,
 * and through preference keys such as danmuopen, danmushowposition and videoratio.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.bean.VideoChannelBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.MyVideoView;
import com.zenbefen.android.factory.ui.views.VerticalSeekBar;
import com.zenbefen.android.factory.util.CaptureUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.LogUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.file.SharedPreferenceService;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.DownloadDBHelper;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.CustomPopup;
import com.zenbefen.android.factory.widget.CustomToast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DanmakuFilters;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.AcFunDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DpOrSp2PxUtil;
import master.flame.danmaku.ui.widget.DanmakuView;

/***
 * 
 * 视频封装播放器
 * 
 */
@SuppressLint({ "NewApi" })
public class VideoViewLayout extends FrameLayout {
	// Milliseconds the controls stay up after show() with no argument, and the timeout restored
	// when a seek-bar drag ends.
	private final static int DEFAULT_TIMEOUT = 5000;
	// Message codes handled by mHandler. HIDE_LOADING (0) and SHOW_LOADING (-1) share the same
	// what space as the positive codes, so all six values must stay distinct.
	private final static int HIDE_CONTROLBAR = 0x02;
	private final static int PROGRESS_CHANGED = 1;
	private final static int HIDE_LOADING = 0;
	private final static int SHOW_LOADING = -1;
	private final static int VOLUME_CHANGED = 0x03;
	// Codes for which danmaku kinds are hidden, saved under "danmushowposition". TOP hides
	// fixed-top, SCROLL hides right-to-left and BOTTOM hides fixed-bottom, and each combined name
	// hides every kind it lists. getDanmuPosition builds a code from the three toggles,
	// hideDanmuPosition applies it and setHideDanmuPosition sets the toggles back from it; the
	// eight values cover every on/off combination.
	private final static int POSITION_NORMAL = 0;
	private final static int POSITION_TOP = 1;
	private final static int POSITION_SCROLL = 2;
	private final static int POSITION_BOTTOM = 3;
	private final static int POSITION_TOP_SCROLL = 4;
	private final static int POSITION_TOP_SCROLL_BOTTOM = 5;
	private final static int POSITION_TOP_BOTTOM = 6;
	private final static int POSITION_SCROLL_BOTTOM = 7;
	// Posted on every timer tick; its handler compares playback with free_time.
	private final static int CHECK_VIDEO_POSITION = 4;// 判断试看视频
	// The only broadcast action NetChangeReceiver reacts to.
	private final static String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	// Values sent as the "event" field by upLoadDataStatistics.
	private final static String VIDEO_PLAY_STOP = "stopped";// 播放结束
	private final static String VIDEO_PLAY_PAUSE = "paused";// 播放暂停（中断）
	private final static String VIDEO_PLAY_PLAY = "playing";// 播放中
	// Last stream volume read from the AudioManager. The type-0 mute button copies it into
	// savecurrentVolume before muting and restores it on unmute.
	private int currentVolume;
	private Context context;
	// Fields marked @InjectByName are filled by Injection.init in init, which runs before initView
	// and setListeners read them.
	@InjectByName
	private TextView tip_tv;
	@InjectByName
	private MyVideoView video_view;
	@InjectByName
	private View video_view_hide;
	@InjectByName
	private ImageView video_view_img;
	@InjectByName
	private ImageView back_btn;
	// Bottom-bar widgets are bound again each time initViewByConfiguration inflates a new bar, so
	// they always point at the bar currently attached to bottom_bar.
	private ImageView pause_btn;
	private SeekBar seek_bar;
	private TextView cur_time;
	private TextView time_line;
	private TextView end_time;
	private CheckedTextView switch_videorate;
	private ImageView volume_btn;
	private ImageView full_screen;

	@InjectByName
	private RelativeLayout controller_layout;

	@InjectByName
	private FrameLayout bottom_bar;
	@InjectByName
	private RelativeLayout top_bar;
	@InjectByName
	private VerticalSeekBar vertical_seek_bar;
	@InjectByName
	private LinearLayout interaction_layout;
	@InjectByName
	private RelativeLayout volume_layout;
	@InjectByName
	private TextView vip_login_in;
	@InjectByName
	private TextView buy_vip;
	@InjectByName
	private TextView buy_movie;
	@InjectByName
	private TextView pay_tiptext;

	@InjectByName
	private RelativeLayout video_pay_layout;
	@InjectByName
	private LinearLayout loading_layout;
	@InjectByName
	private RelativeLayout loading_root_layout;
	// All volume UI in this class reads and writes STREAM_MUSIC. maxVolume is that stream's
	// maximum and bounds every volume bar and gesture.
	private AudioManager mAM;
	private int maxVolume;
	private NetChangeReceiver mNetChangeReceiver;
	private BaseDanmakuParser mParser;

	private VideoViewAdLayout ad_layout;
	private CustomDialog dramadialog;
	private CustomDialog moredialog;
	private CustomDialog adpausedialog;
	private CustomDialog adenddialog;
	private AdBean pauseAd;
	private AdBean endAd;
	private BaseAdapter dramaAdapter;
	// Root of the type-1 layout. initDanmu looks up the danmaku view in it, and it stays null for
	// type 0.
	private View danmuLayout;
	@InjectByName
	private TextView free_play_tip;
	private int videoratio = 2; // 播放视频大小比例

	private Map<String, String> module_data;

	private DanmakuView mDanmakuView;
	private DanmakuContext mDanmukuContext;

	// Counts successful screenshots; showPictureSharePop only acts when the count equals 1.
	private int screenshottime = 0;
	private boolean withError;
	// Fires VideoPlayThread every 100 ms. timerCount rises by one per tick, so checks gated on
	// timerCount % 10 == 0 run about once a second.
	private Timer mVideoPlayTimer; // 视频播放定时器
	private int danmuPositin = 0; // 弹幕位置记录

	private int moviePlayerType = 1;
	private boolean isLocal = false; // 播放地址是否是本地地址
	private boolean hasDanmu = false;// 判断视频是否是含有弹幕
	private boolean danmuopen = false;// 弹幕
	private boolean hasDrama = false; // 判断视频栏目是否是含有剧集搜索项
	private boolean canOffline = true; // 判断该视频是否可以缓存
	private boolean hasGift = true; // 判断该视频是否有游戏礼物项
	private boolean canShot = false; // 是否可以截图

	// Portrait size of the video area is maxWidth wide and maxWidth * ratioHeight / ratioWidth
	// tall; for example, 1080 at the default 4:3 gives 810.
	private int maxWidth = Variable.WIDTH;
	private int ratioWidth = 4;
	private int ratioHeight = 3;
	private int videoWidth = 0;
	private int videoHeight = 0;

	/** 是否自动旋转屏幕 **/
	private boolean autoRoate = false;

	// Position saved by onStop and consumed by onResume; -1 means there is nothing to restore.
	private long play_position = -1;// 播放器返回位置

	/** 是否有分享 **/
	private boolean isOpenShare = false;
	private boolean isFull = false;
	private boolean isShow = false;
	private boolean isShowShareBtn = true;
	private String videoUrl;
	@InjectByName
	private TextView channel_name;
	@InjectByName
	private ImageView logo;
	private boolean isMute = false;
	// Trial limit in milliseconds. -1 disables the check, 0 shows the pay layout at once, and a
	// positive value brings up the pay layout once playback passes it.
	private long free_time = -1;
	private int savecurrentVolume = -1;
	// Position sampled about once a second by isShowLoading; an unchanged sample is treated as a
	// stall.
	private long old_poaition = -1;
	// URL seen at the last SHOW_LOADING. A different URL gets a black loading background, the same
	// URL a transparent one.
	private String old_videoUrl = null;

	private VideoLayoutListener mVideoLayoutListener;
	private VideoPayListener mVideoPayListener;
	private VideoCompletionListener mVideoCompletionListener;
	private long mDuration;
	// True after the user pauses or playback completes. SHOW_LOADING is ignored while it is set,
	// and onPrepared uses it to decide whether to start after some ad states.
	private boolean isPause;// 是否手动点击播放
	private boolean isPlayComplete;
	private boolean needPlay = false;
	private boolean needPause = true;
	private String currentUrl;
	private boolean mDragging;
	private Timer mTimer;
	// Position in ms that onPrepared and a resume seek to. It is updated on pause and onPause, and
	// reset to 0 on completion.
	private long pause_time = 0;

	private SharedPreferenceService shared;
	// The no-argument Handler binds to the Looper of the thread that builds the view, so every
	// timed or cross-thread UI step runs there; the Timer thread only sends messages here.
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_CONTROLBAR:
				hide();
				break;
			case PROGRESS_CHANGED:
				// Progress loop: setProgress refreshes the bar, then the next update is scheduled
				// for the next whole second of playback; for example, pos 12 340 gives a delay of
				// 660 ms. The loop ends while dragging or while the controls are hidden; show()
				// and the end of a drag start it again.
				long pos = setProgress();
				if (!mDragging && isShow) {
					msg = obtainMessage(PROGRESS_CHANGED);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
					updatePausePlay();
				}
				break;
			case VOLUME_CHANGED:
				setVolume();
				break;
			case CHECK_VIDEO_POSITION:
				getVideoViewPosition();
				break;
			// Shown only when the user has not paused and the indicator is not already up. The
			// danmaku layer is paused and hidden while loading.
			case SHOW_LOADING:
				if (!isPause && loading_layout.getVisibility() == View.GONE) {
					if (!TextUtils.equals(old_videoUrl, videoUrl)) {
						loading_root_layout.setBackgroundColor(Color.BLACK);
					} else {
						loading_root_layout.setBackgroundColor(Color.TRANSPARENT);
					}
					old_videoUrl = videoUrl;
					Util.setVisibility(loading_root_layout, View.VISIBLE);
					Util.setVisibility(loading_layout, View.VISIBLE);
					if (mDanmakuView != null) {
						mDanmakuView.pause();
						mDanmakuView.hide();
					}
				}
				break;
			case HIDE_LOADING:
				// For audio-only media the black root stays visible; the spinner itself always
				// goes away.
				Util.setVisibility(loading_root_layout, is_audio ? View.VISIBLE : View.GONE);
				Util.setVisibility(loading_layout, View.GONE);
				// Coming back from loading, the danmaku timeline is realigned to the video
				// position. It is redisplayed only when the saved danmuopen preference is on and
				// the video is playing.
				if (mDanmakuView != null && !mDanmakuView.isShown()) {
					mDanmakuView.seekTo((long) video_view.getCurrentPosition());
					mDanmakuView.resume();
					danmuopen = shared.get("danmuopen", false);
					if (danmuopen && video_view.isPlaying()) {
						mDanmakuView.show();
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private int timerCount = 0;// 检测加载状态控制

	// Every constructor funnels into init, so the layout is complete however the view is created.
	public VideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public VideoViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoViewLayout(Context context) {
		super(context);
		init(context);
	}

	public long getmDuration() {
		return mDuration;
	}

	public void setmDuration(long mDuration) {
		this.mDuration = mDuration;
	}

	// Order matters here. Type-1 widgets and danmuLayout are looked up before initDanmu,
	// Injection.init fills annotated fields before initView, and initView ends in
	// onOrientationPortrait, which builds the bottom bar and wires all listeners. For type 0,
	// danmuLayout stays null, initDanmu is not called and mDanmakuView remains null, so danmaku
	// calls elsewhere are guarded by type or null checks.
	private void init(Context context) {
		this.context = context;
		shared = SharedPreferenceService.getInstance(context);
		View view = null;
		if (Variable.VIDEOPLAYERTYPE == 0) {
			view = LayoutInflater.from(context).inflate(R.layout.video_layout, null);
		} else {
			// Screenshots go through MediaProjection, so they are offered only from API 21 up.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				canShot = true;
			}
			view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_layout, null);
			danmuLayout = view;
			new_volume_layout = (LinearLayout) view.findViewById(R.id.new_volume_layout);
			new_light_layout = (LinearLayout) view.findViewById(R.id.new_light_layout);
			new_progress_layout = (LinearLayout) view.findViewById(R.id.new_progress_layout);

			new_progress_icon = (ImageView) view.findViewById(R.id.new_progress_icon);
			new_progress_start = (TextView) view.findViewById(R.id.new_progress_current);
			new_progress_total = (TextView) view.findViewById(R.id.new_progress_total);

			new_volume_icon = (ImageView) view.findViewById(R.id.new_volume_icon);
			new_light_icon = (ImageView) view.findViewById(R.id.new_light_icon);

			new_volume_value = (TextView) view.findViewById(R.id.new_volume_value);
			new_light_value = (TextView) view.findViewById(R.id.new_light_value);
			share_btn = (TextView) view.findViewById(R.id.share_btn);
			video_drama = (TextView) view.findViewById(R.id.video_drama);
			new_share = (RelativeLayout) view.findViewById(R.id.new_share);
			new_share_tv = (TextView) view.findViewById(R.id.new_share_tv);
			open_danmu = (ToggleButton) view.findViewById(R.id.open_danmu);
			video_more_setting = (TextView) view.findViewById(R.id.video_more_setting);
			video_loading_icon = (ImageView) view.findViewById(R.id.video_loading_icon);
			shot_picture = (ImageView) view.findViewById(R.id.shot_picture);
			ThemeUtil.setGifResource(context, video_loading_icon, R.drawable.video_typetwo_loadding_icon);
			video_loading_icon.setLayoutParams(new LinearLayout.LayoutParams(Util.toDip(35), Util.toDip(35)));
			// An empty JSON array prepares an empty danmaku view. Later show, seek and pause calls
			// then have a target before real data arrives through setDanmu.
			initDanmu("[]");
		}
		Injection.init(this, view);
		// Start of the stay_time reported by upLoadDataStatistics.
		_operationOccurTime = System.currentTimeMillis();
		initAnim();
		initView(view);
		registerNetChangeReceiver();
		checkNetWork();
		// The timer is started once per instance and cancelled only in onDestroy.
		if (mVideoPlayTimer == null) {
			mVideoPlayTimer = new Timer();
			mVideoPlayTimer.schedule(new VideoPlayThread(), 0, 100);
		}
		show();
	}

	// Rebuilds the danmaku layer for new JSON data. The previous view and parser are released and
	// the same view is looked up again. A shared DanmakuContext, created once and then reused, is
	// configured with at most 9 lines for each of the three kinds, overlap prevention, merging of
	// duplicates and a cap of 20 on screen. The stored hide mask is applied once the view reports
	// prepared. Requires danmuLayout, so only type 1 may call this.
	public void initDanmu(String data) {
		if (mDanmakuView != null) {
			mDanmakuView.release();
			mDanmakuView = null;
		}
		mDanmakuView = (DanmakuView) danmuLayout.findViewById(R.id.danmukuview);

		if (mDanmukuContext == null) {
			mDanmukuContext = DanmakuContext.create();
		}
		if (mParser != null) {
			mParser.release();
			mParser = null;
		}
		mParser = new AcFunDanmakuParser(context);

		// set various params of danmakuContext
		// 设置最大显示行数
		HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 9);
		maxLinesPair.put(BaseDanmaku.TYPE_FIX_BOTTOM, 9);
		maxLinesPair.put(BaseDanmaku.TYPE_FIX_TOP, 9);
		// 设置防弹幕重叠
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
		// Stroke style width 3, scroll speed factor 2.3 and scale 1.0. showMoreLayout later
		// replaces the on-screen cap with the user's saved value.
		mDanmukuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(true)
				.setScrollSpeedFactor(2.3f).setScaleTextSize(1.0f).setMaximumLines(maxLinesPair)
				.preventOverlapping(overlappingEnablePair).setMaximumVisibleSizeInScreen(20);
		JSONSource source = new JSONSource(data);
		mDanmakuView.prepare(mParser, mDanmukuContext);
		mParser.load(source);
		mDanmakuView.enableDanmakuDrawingCache(true);
		mDanmakuView.setCallback(new DrawHandler.Callback() {

			@Override
			public void updateTimer(DanmakuTimer timer) {
			}

			@Override
			public void prepared() {
				// Applies the saved hide mask as soon as the data is ready, defaulting to
				// POSITION_NORMAL, which shows every kind.
				int danmuhideposition = shared.get("danmushowposition", 0);
				hideDanmuPosition(danmuhideposition);
			}

			@Override
			public void drawingFinished() {
			}

			@Override
			public void danmakuShown(BaseDanmaku danmaku) {
			}
		});

		// Returns false, so touches are not consumed by this listener.
		mDanmakuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

	}

	// null clears hasDanmu and hides both danmaku buttons. Any other string is loaded only for
	// type 1, where the toggle shows in landscape and the send button shows only while the
	// controls are up. Data passed for type 0 is ignored.
	public void setDanmu(String data) {
		if (data == null) {
			hasDanmu = false;
			Util.setVisibility(open_danmu, View.GONE);
			Util.setVisibility(send_danmu, View.GONE);
		} else {
			if (Variable.VIDEOPLAYERTYPE == 1) {
				if (mDanmakuView != null) {
					mDanmakuView.release();
				}
				hasDanmu = true;
				Configuration newConfig = getResources().getConfiguration();
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Util.setVisibility(open_danmu, View.VISIBLE);
					if (isShow) {
						Util.setVisibility(send_danmu, View.VISIBLE);
					}
				}
				initDanmu(data);
			}
		}
	}

	/**
	 * <ul>
	 * <li>这个函数是用来加载控件的</li>
	 * </ul>
	 */
	private void initView(View view) {
		// The vertical bar starts at half volume, but each timer tick's VOLUME_CHANGED overwrites
		// it with the real stream volume.
		mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		vertical_seek_bar.setMax(maxVolume);
		vertical_seek_bar.setProgress(maxVolume / 2);
		addView(view);
		// Builds the bottom bar and sizes for the current orientation; it forwards to
		// onOrientationLandscape when the device is already landscape.
		onOrientationPortrait();
	}

	/**
	 * <ul>
	 * <li>根据横竖屏加载底部控制栏</li>
	 * </ul>
	 */
	private void initViewByConfiguration() {
		// Replaces the bottom bar with one inflated for the current orientation and player type,
		// then rebinds widgets and listeners. Landscape bars wrap their content, and portrait bars
		// are 40dp tall. The trial tip is centred in landscape and left-aligned in portrait.
		bottom_bar.removeAllViewsInLayout();
		View bottom_view = null;
		LayoutParams bottom_par = null;
		Configuration newConfig = getResources().getConfiguration();
		if (Variable.VIDEOPLAYERTYPE == 0) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				bottom_view = LayoutInflater.from(context).inflate(R.layout.video_bottom_full_layout, null);
				bottom_par = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				free_play_tip.setGravity(Gravity.CENTER);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				bottom_view = LayoutInflater.from(context).inflate(R.layout.video_bottom_outfull_layout, null);
				bottom_par = new LayoutParams(LayoutParams.FILL_PARENT, Util.toDip(40));
				free_play_tip.setGravity(Gravity.LEFT);
			}
			pause_btn = (ImageView) bottom_view.findViewById(R.id.pause_btn);
			seek_bar = (SeekBar) bottom_view.findViewById(R.id.seek_bar);
			cur_time = (TextView) bottom_view.findViewById(R.id.cur_time);
			time_line = (TextView) bottom_view.findViewById(R.id.time_line);
			end_time = (TextView) bottom_view.findViewById(R.id.end_time);
			switch_videorate = (CheckedTextView) bottom_view.findViewById(R.id.switch_videorate);
			volume_btn = (ImageView) bottom_view.findViewById(R.id.volume_btn);
			full_screen = (ImageView) bottom_view.findViewById(R.id.full_screen);
			// Max 1000 makes bar progress per-mille of duration, so progress 250 is a quarter of
			// the video. setProgress, the seek listener, getCurrentPosition and the swipe handlers
			// all rely on this scale.
			seek_bar.setMax(1000);
			setListeners();
			bottom_bar.addView(bottom_view, bottom_par);
		} else if (Variable.VIDEOPLAYERTYPE == 1) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				bottom_view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_bottom_full_layout, null);
				bottom_par = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				findView(bottom_view);
				free_play_tip.setGravity(Gravity.CENTER);
				// Restores the saved danmaku on/off state to the toggle when the landscape bar is
				// built.
				danmuopen = shared.get("danmuopen", false);// 获取是否开启了弹幕
				open_danmu.setChecked(danmuopen);
				if (hasDanmu) {
					Util.setVisibility(open_danmu, View.VISIBLE);
				} else {
					Util.setVisibility(open_danmu, View.GONE);
					Util.setVisibility(send_danmu, View.GONE);
				}
				if (hasDrama) {
					Util.setVisibility(video_drama, View.VISIBLE);
				} else {
					Util.setVisibility(video_drama, View.GONE);
				}
				Util.setVisibility(share_btn, View.GONE);
				Util.setVisibility(video_more_setting, View.VISIBLE); // 更多是默认显示的

				showTypeTwoController(); // 显示全屏播放的一些控制

			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				bottom_view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_bottom_outfull_layout, null);
				findView(bottom_view);
				// The rate switch is hidden in portrait for type 1.
				Util.setVisibility(switch_videorate, View.GONE);
				bottom_par = new LayoutParams(LayoutParams.FILL_PARENT, Util.toDip(40));
				free_play_tip.setGravity(Gravity.LEFT);
				hideTypeTowController();
			}
			seek_bar.setMax(1000);
			setListeners();
			bottom_bar.addView(bottom_view, bottom_par);
		}
	}

	// Binds the type-1 bottom-bar widgets, including next_btn; time_line is not looked up here.
	public void findView(View bottom_view) {
		pause_btn = (ImageView) bottom_view.findViewById(R.id.pause_btn);
		next_btn = (ImageView) bottom_view.findViewById(R.id.next_btn);
		seek_bar = (SeekBar) bottom_view.findViewById(R.id.seek_bar);
		cur_time = (TextView) bottom_view.findViewById(R.id.cur_time);
		end_time = (TextView) bottom_view.findViewById(R.id.end_time);
		switch_videorate = (CheckedTextView) bottom_view.findViewById(R.id.switch_videorate);
		volume_btn = (ImageView) bottom_view.findViewById(R.id.volume_btn);
		full_screen = (ImageView) bottom_view.findViewById(R.id.full_screen);
	}

	/**
	 * 视频是否有弹幕
	 */
	public boolean isHasDanmu() {
		return hasDanmu;
	}

	// In landscape, true shows the toggle, plus the send button if the controls are up, while
	// false leaves visibility unchanged. Outside landscape both are hidden whatever the value.
	public void setHasDanmu(boolean hasDanmu) {
		this.hasDanmu = hasDanmu;
		Configuration newConfig = getResources().getConfiguration();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (hasDanmu) {
				Util.setVisibility(open_danmu, View.VISIBLE);
				if (isShow) {
					Util.setVisibility(send_danmu, View.VISIBLE);
				}
			}
		} else {
			Util.setVisibility(open_danmu, View.GONE);
			Util.setVisibility(send_danmu, View.GONE);
		}

	}

	/**
	 * 视频是否支持缓存
	 */
	public boolean isCanOffline() {
		return canOffline;
	}

	// The download row shows only when this flag and Variable.VIDEOCACHE are both true;
	// showMoreLayout applies the same rule each time it opens.
	public void setCanOffline(boolean canOffline) {
		this.canOffline = canOffline;
		if (!canOffline) {
			Util.setVisibility(download_layout, View.GONE);
		} else if (canOffline && Variable.VIDEOCACHE) {
			Util.setVisibility(download_layout, View.VISIBLE);
		}
	}

	/**
	 * 视频是否支持游戏
	 */
	public boolean isHasGift() {
		return hasGift;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	private Animation anim_top_in;
	private Animation anim_top_out;
	private Animation anim_right_in;
	private Animation anim_right_out;
	private Animation anim_bottom_in;
	private Animation anim_bottom_out;

	// Animations are loaded once and reused; setListeners attaches listeners to the bottom pair to
	// reposition the trial tip.
	private void initAnim() {
		anim_top_in = AnimationUtils.loadAnimation(context, R.anim.video_anim_top_in);
		anim_top_out = AnimationUtils.loadAnimation(context, R.anim.video_anim_top_out);
		anim_right_in = AnimationUtils.loadAnimation(context, R.anim.video_anim_right_in);
		anim_right_out = AnimationUtils.loadAnimation(context, R.anim.video_anim_right_out);
		anim_bottom_in = AnimationUtils.loadAnimation(context, R.anim.video_anim_bottom_in);
		anim_bottom_out = AnimationUtils.loadAnimation(context, R.anim.video_anim_bottom_out);
	}

	/**
	 * <ul>
	 * <li>添加各个监听器</li>
	 * </ul>
	 * <p>
	 * <li>1.对暂停或者播放按键进行监听</li> </p><li>2.对全屏按键进行监听</li> </p><li>3.对播放拖动监听</li> </p><li>
	 * 4.对播放器进行监听</li> </p><li>5.对声音进行监听</li>
	 * </p>
	 */
	private void setListeners() {
		// 隐藏消息提示
		tip_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidTip();
			}
		});
		// Called from initViewByConfiguration after each bottom-bar rebuild. Each set*Listener
		// call replaces the earlier listener, so repeated calls do not stack handlers. Uses
		// share_btn and, for type 1, lock_screen, next_btn and the other type-1 views, so those
		// must be bound first.
		pause_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPauseResume();
			}
		});
		volume_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (volume_layout.getVisibility() == View.GONE) {
					Util.setVisibility(volume_layout, View.VISIBLE);
				} else {
					Util.setVisibility(volume_layout, View.GONE);
				}
			}
		});

		full_screen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing rotates here; the host is asked through back() or fullScreen() and is
				// expected to call the onOrientation methods.
				if (isFull) {
					if (mVideoLayoutListener != null) {
						mVideoLayoutListener.back();
					}
				} else {
					if (mVideoLayoutListener != null) {
						mVideoLayoutListener.fullScreen();
					}
				}
			}
		});

		share_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mVideoLayoutListener != null) {
					mVideoLayoutListener.share();
				}
			}
		});

		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideoLayoutListener != null) {
					mVideoLayoutListener.back();
				}
			}
		});

		seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A duration under 1 ms means nothing seekable is loaded, for example before
				// preparation or for a live stream, so drags are ignored.
				if (video_view.getDuration() < 1) {
					return;
				}
				// Restores the normal 5 s hide timeout and restarts the progress loop 1 s later.
				show(DEFAULT_TIMEOUT);
				mHandler.removeMessages(PROGRESS_CHANGED);
				mDragging = false;
				mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (video_view.getDuration() < 1) {
					return;
				}
				mDragging = true;
				// An hour-long timeout keeps the controls up for the whole drag. The progress loop
				// is stopped so it cannot move the thumb under the finger.
				show(3600000);
				mHandler.removeMessages(PROGRESS_CHANGED);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (video_view.getDuration() < 1) {
					return;
				}
				if (!fromUser)
					return;
				// Maps per-mille progress to ms; for example, mDuration 600 000 and progress 250
				// give 150 000. Only user moves seek, so progress set by the loop does not feed
				// back into seeks.
				long newposition = (mDuration * progress) / 1000;
				video_view.seekTo((int) newposition);
				// 如果正在播放弹幕，处理滑动问题
				if (Variable.VIDEOPLAYERTYPE == 1 && mDanmakuView.isShown()) {
					mDanmakuView.seekTo(newposition);
				}
				String time = Util.generateTime(newposition);
				if (cur_time != null) {
					cur_time.setText(time);
				}
			}
		});

		video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Saved for setVideoSize case 2, which fits the picture to its own aspect ratio.
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				// In full screen the saved size choice (default 2, fit) is reapplied to each newly
				// prepared video.
				if (isFull) {
					int videoratio = shared.get("videoratio", 2);
					setVideoSize(videoratio);
				}
				// Marks the ad as finished, which lets onTouchEvent handle touches again.
				if (ad_layout != null) {
					ad_layout.setAdOn(false);
				}
				// Every start is followed by a seek to pause_time: 0 for a fresh video, or the
				// stored pause position.
				if (Variable.VIDEOPLAYERTYPE == 0) {
					video_view.start();
					video_view.seekTo((int) pause_time);
				} else if (Variable.VIDEOPLAYERTYPE == 1) {
					// Type 1 starts only in these cases: no ad layer; ad action START; ad action
					// PAUSE without a user pause; ad action END with no episode adapter and no
					// user pause. With ad action END and a non-empty episode list, it instead asks
					// the host for the next episode after one second. Any other combination leaves
					// the player prepared but idle.
					if (ad_layout == null) { // 不存在广告的情况下需要播放，广告还在播放中的时候不播放
						video_view.start();
						video_view.seekTo((int) pause_time);
					} else if (ad_layout != null && ad_layout.getAction() == VideoViewAdLayout.START) { // 在有广告的情况下，当前广告播放完成
																					// 播放视频
						video_view.start();
						video_view.seekTo((int) pause_time);
					} else if (ad_layout != null && ad_layout.getAction() == VideoViewAdLayout.PAUSE && !isPause) { // 视频暂停期间广告结束
						video_view.start();
						video_view.seekTo((int) pause_time);
					} else if (ad_layout != null && ad_layout.getAction() == VideoViewAdLayout.END && dramaAdapter != null
							&& dramaAdapter.getCount() > 0) {
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								mVideoLayoutListener.next();
							}
						}, 1000); // 多延迟一秒给广告播放
					} else if (ad_layout != null && ad_layout.getAction() == VideoViewAdLayout.END && dramaAdapter == null && !isPause) {
						video_view.start();
						video_view.seekTo((int) pause_time);
					}

					// Danmaku is revealed only when data exists, the saved preference is on, the
					// video is actually playing and the view is full screen.
					if (Variable.VIDEOPLAYERTYPE == 1 && mDanmukuContext != null && mDanmakuView.isPrepared()
							&& !mDanmakuView.isShown()) {
						danmuopen = shared.get("danmuopen", false);// 获取是否开启了弹幕
						if (hasDanmu && danmuopen && video_view.isPlaying() && isFull) {
							mDanmakuView.show();
							mDanmakuView.resume();
							// 如果正在播放弹幕，处理切换的时候弹幕显示问题
							mDanmakuView.seekTo((long) video_view.getCurrentPosition());
						}
					}
				}
				// Buffer percent is scaled to the 0..1000 bar, so 40 % gives 400. Updates stop
				// after completion so the reset bar stays empty.
				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						if (!isPlayComplete) {
							int progress = seek_bar.getMax() * percent / 100;
							seek_bar.setSecondaryProgress(progress);
						}
					}
				});
				// Removes the cover that onStop puts up, once a video is ready.
				Util.setVisibility(video_view_hide, View.GONE);
			}
		});

		video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Resets the bar and pause_time so a replay starts from 0. isPause keeps
				// SHOW_LOADING from raising the overlay on the finished video.
				seek_bar.setProgress(0);
				seek_bar.setSecondaryProgress(0);
				cur_time.setText("00:00");
				isPlayComplete = true;
				pause_time = 0;
				isPause = true;
				if (Variable.VIDEOPLAYERTYPE == 0) {
					if (mVideoCompletionListener != null) {
						mVideoCompletionListener.onCompletion(mp);
					}
				} else if (Variable.VIDEOPLAYERTYPE == 1) {
					// Type 1 closes open dialogs, hides the video surface and starts the end ad
					// before notifying the host.
					hideDialog();
					Util.setVisibility(video_view, View.GONE);
					if (ad_layout != null) {
						hideAdImage();
						ad_layout.loadAd(VideoViewAdLayout.AD_END);
					}
					if (mVideoCompletionListener != null) {
						mVideoCompletionListener.onCompletion(mp);
					}
				}
			}
		});

		video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// what 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN, and extras -1004 and -110 are
				// MEDIA_ERROR_IO and MEDIA_ERROR_TIMED_OUT; other errors get no toast. Returning
				// true marks the error handled, so MediaPlayer does not go on to call the
				// completion listener.
				if (what == 1) {
					if (extra == -1004) {
						CustomToast.showToast(context, "网络文件错误", 100);
					} else if (extra == -110) {
						CustomToast.showToast(context, "网络超时", 100);
					}
				}
				return true;
			}
		});

		switch_videorate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 lists the entries of the stream list; type 1 shows its fixed four-row
				// list.
				if (Variable.VIDEOPLAYERTYPE == 0) {
					initRatePop();
				} else {
					initNewRatePop();
				}
			}
		});

		anim_bottom_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The trial tip is hidden while the bar animates. Once the bar settles, the tip is
				// placed above it when it slides in, or at the parent bottom when it slides out.
				// With free_time -1 or 0 the tip stays hidden.
				Util.setVisibility(free_play_tip, View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				if (free_time == -1 || free_time == 0) {
					return;
				} else {
					Util.setVisibility(free_play_tip, View.VISIBLE);
					RelativeLayout.LayoutParams tippar = (RelativeLayout.LayoutParams) free_play_tip.getLayoutParams();
					tippar.addRule(RelativeLayout.ABOVE, bottom_bar.getId());
					tippar.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					free_play_tip.setLayoutParams(tippar);
				}
			}
		});

		anim_bottom_out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				Util.setVisibility(free_play_tip, View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				if (free_time == -1 || free_time == 0) {
					return;
				} else {
					Util.setVisibility(free_play_tip, View.VISIBLE);
					RelativeLayout.LayoutParams tippar = (RelativeLayout.LayoutParams) free_play_tip.getLayoutParams();
					tippar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					tippar.removeRule(RelativeLayout.ABOVE);
					free_play_tip.setLayoutParams(tippar);
				}
			}
		});

		// Type 0 only: the vertical bar is the volume control. Progress 0 marks the mute state,
		// and any other value unmutes the stream. Every change is written to the stream with
		// FLAG_REMOVE_SOUND_AND_VIBRATE, so no system feedback plays.
		if (Variable.VIDEOPLAYERTYPE == 0) {
			vertical_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					show(DEFAULT_TIMEOUT);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					show(3600000);
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (progress == 0) {
						ThemeUtil.setImageResource(context, volume_icon, R.drawable.video_mute_btn_hover);
						isMute = true;
					} else {
						mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
						ThemeUtil.setImageResource(context, volume_icon, R.drawable.video_volume_btn_hover);
						isMute = false;
					}
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			});
			// Muting stores the current level and moves the bar to 0; unmuting puts the stored
			// level back. The bar listener above writes both changes to the stream.
			volume_icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isMute) {
						currentVolume = savecurrentVolume;
						vertical_seek_bar.setProgress(currentVolume);
						ThemeUtil.setImageResource(context, volume_icon, R.drawable.video_volume_btn_hover);
						isMute = false;
					} else {
						savecurrentVolume = currentVolume;
						vertical_seek_bar.setProgress(0);
						ThemeUtil.setImageResource(context, volume_icon, R.drawable.video_mute_btn_hover);
						isMute = true;
					}
				}
			});
		}
		if (Variable.VIDEOPLAYERTYPE == 1) {
			// Locking sets locked, which makes onTouchEvent ignore touches, hides the controls and
			// pins the activity to its current orientation; unlocking returns to sensor rotation.
			// This overwrites any autoRoate value the host set through setAutoRoate.
			lock_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					locked = isChecked;
					if (isChecked) {
						hide();
					}
					setAutoRoate(!lock_screen.isChecked());
					if (autoRoate) {
						((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					} else {
						Configuration newConfig = getResources().getConfiguration();
						if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
							((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						} else {
							((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						}
					}
				}
			});
			next_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mVideoLayoutListener.next();
					// Screenshots taken for the current episode are deleted when moving to the
					// next.
					deletePicture();
				}
			});
			screen_shot.setOnClickListener(new OnClickEffectiveListener() {

				@SuppressLint("NewApi")
				@Override
				public void onClickEffective(View v) {
					// The danmaku layer and the controls are hidden before any capture is
					// requested.
					if (mDanmakuView != null) {
						mDanmakuView.hide();
					}
					hide();
					boolean screenpermission = SharedPreferenceService.getInstance(context).get("screenpermission",
							false);
					MediaProjectionManager manager;
					// The MediaProjectionManager is cached in Variable and reused across
					// instances.
					if (Variable.mMediaProjectionManager == null) {
						manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
						Variable.mMediaProjectionManager = manager;
					} else {
						manager = Variable.mMediaProjectionManager;
					}
					// Without the stored "screenpermission" preference, only the system permission
					// request is started. With it, the request is started again and the capture
					// itself runs 100 ms later. On success, danmaku is restored if enabled in full
					// screen, the controls are shown with no timeout, screenshottime is counted,
					// and the thumbnail and share popup appear.
					if (!screenpermission) {
						Util.setVisibility(video_view_hide, View.GONE);
						((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(),
								Variable.REQUEST_MEDIA_PROJECTION);
					} else {
						Util.setVisibility(video_view_hide, View.GONE);
						if (Variable.CAPTUREINTENT == null) {
							((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(),
									Variable.REQUEST_MEDIA_PROJECTION);
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									CaptureUtil.getInstance(context).shot(new CaptureUtil.ScreenShotCallBack() {
										@Override
										public void screenShotSucess(String path) {
											danmuopen = shared.get("danmuopen", false);// 获取是否开启了弹幕
											if (danmuopen && mDanmakuView != null && isFull) {
												mDanmakuView.show(); // 如果是播放状态，执行恢复弹幕显示
											}
											show(0);
											screenshottime++;
											showPictureSharePop(path);
											Util.setVisibility(shot_picture, View.VISIBLE);
										}
									});
								}
							}, 100);
						} else {
							((Activity) context).startActivityForResult(manager.createScreenCaptureIntent(),
									Variable.REQUEST_MEDIA_PROJECTION);
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									CaptureUtil.getInstance(context).shot(new CaptureUtil.ScreenShotCallBack() {
										@SuppressLint("NewApi")
										@Override
										public void screenShotSucess(String path) {
											danmuopen = shared.get("danmuopen", false);// 获取是否开启了弹幕
											if (danmuopen && mDanmakuView != null && isFull) {
												mDanmakuView.show(); // 如果是播放状态，执行恢复弹幕显示
											}
											show(0);
											Util.setVisibility(shot_picture, View.VISIBLE);
											screenshottime++;
											showPictureSharePop(path);
										}
									});
								}
							}, 100);
						}
					}
				}
			});

			send_danmu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a login token the user gets a toast and, 600 ms later, the host
					// receives sendDanmu(null). Otherwise the controls are hidden, the keyboard is
					// toggled and the input dialog opens.
					if (Variable.SETTING_USER_TOKEN.equals("")) {
						CustomToast.showToast(context, "先去登录吧!", 0);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mVideoLayoutListener.sendDanmu(null);
							}
						}, 600);
					} else {
						hide();
						((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
								0, InputMethodManager.HIDE_NOT_ALWAYS);
						showSendDanmuLayout();
					}
				}
			});

			video_drama.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hide();
					showDramaLayout();
				}
			});

			video_more_setting.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hide();
					showMoreLayout();
				}
			});

			new_share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shares every saved screenshot; getPicture returns null rather than an empty
					// list when there are none.
					ArrayList<String> pics = getPicture();
					if (pics != null && pics.size() > 0) {
						mVideoLayoutListener.newShare(pics);
					} else {
						CustomToast.showToast(context, "先去截张图吧!", 0);
					}
				}
			});

			open_danmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Persists the choice first, so later code that reads "danmuopen" sees the new
					// value. Turning on restarts the layer at the video position; turning off
					// pauses and hides it.
					shared.put("danmuopen", open_danmu.isChecked());
					if (hasDanmu && open_danmu.isChecked()) {
						if (mDanmakuView != null) {
							mDanmakuView.show();
							mDanmakuView.start();
							mDanmakuView.seekTo((long) video_view.getCurrentPosition());
						}
					} else if (hasDanmu && !open_danmu.isChecked() && mDanmakuView != null) {
						mDanmakuView.pause();
						mDanmakuView.hide();
					}
				}
			});
		}
	}

	// Lists .png and .jpg files in the screenshot folder, creating the folder if missing, in the
	// order listFiles returns them. Returns null, not an empty list, when the folder holds none.
	public ArrayList getPicture() {
		ArrayList<String> pics = new ArrayList<String>();
		String path = Util.getScreenShotPath();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		File screenfiles[] = file.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				if (pathname.getName().endsWith(".png") || pathname.getName().endsWith(".jpg")) {
					return true;
				} else {
					return false;
				}
			}
		});
		if (screenfiles != null && screenfiles.length > 0) {
			for (int i = 0; i < screenfiles.length; i++) {
				File pic = screenfiles[i];
				pics.add(pic.getAbsolutePath());
			}
		} else {
			pics = null;
		}
		return pics;
	}

	// Shows the thumbnail popup only after the first screenshot of this layout, and only if no
	// popup was created before. picturePop is never reset to null in this class, so the popup is
	// built at most once per instance. Touching it shares all screenshots and dismisses it.
	public void showPictureSharePop(String path) {
		if (screenshottime != 1) {
			return;
		} else {
			if (picturePop != null) {
				return;
			}
			show(5000);
			View picture_share_pop = LayoutInflater.from(context).inflate(R.layout.video_typetwo_picture_pop, null);
			ImageView imageview = (ImageView) picture_share_pop.findViewById(R.id.video_share_picture);
			File file = new File(path);
			if (file.exists()) {
				ImageLoaderUtil.loadingImg(context, file, imageview, ImageLoaderUtil.loading_400);
				// The x offset is minus half the 180dp popup width minus the measured width of the
				// share button.
				int offsetY = new_share.getMeasuredWidth();
				picturePop = new PopupWindow(picture_share_pop, Util.toDip(180), Util.toDip(80), true);
				picturePop.setFocusable(true);
				picturePop.setOutsideTouchable(true);
				picturePop.setBackgroundDrawable(new BitmapDrawable());
				picture_share_pop.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (picturePop != null && picturePop.isShowing()) {
							mVideoLayoutListener.newShare(getPicture());
							picturePop.dismiss();
						}
						return true;
					}
				});
				picturePop.setAnimationStyle(R.style.popAnimationFade);
				picturePop.showAsDropDown(new_share, -Util.toDip(180) / 2 - offsetY, 10, Gravity.BOTTOM);
			}

		}
	}

	@SuppressLint("NewApi")
	private void screenShot() {
	}

	private EditText et_edit_danmu;
	private TextView tv_danmu_text_size;
	private Button btn_send_danmu;
	private RadioGroup rg_danmu_color;
	private RadioGroup rg_danmu_font;
	private RadioGroup rg_danmu_send_position;
	private CustomDialog danmudialog;

	// Builds the send dialog on first use and keeps it. Every opening restores the saved colour
	// (1-5), font (1-2) and position (1-3), each defaulting to 1, into the radio groups. Each
	// radio listener stores its choice in the preferences immediately, and sendDanmu reads the
	// preferences, not these fields.
	public void showSendDanmuLayout() {

		if (danmudialog == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_send_danmu_layout, null);
			et_edit_danmu = (EditText) view.findViewById(R.id.et_edit_danmu);
			tv_danmu_text_size = (TextView) view.findViewById(R.id.tv_danmu_text_size);
			btn_send_danmu = (Button) view.findViewById(R.id.btn_send_danmu);
			rg_danmu_color = (RadioGroup) view.findViewById(R.id.rg_danmu_color);
			rg_danmu_font = (RadioGroup) view.findViewById(R.id.rg_danmu_font);
			rg_danmu_send_position = (RadioGroup) view.findViewById(R.id.rg_danmu_send_position);
			et_edit_danmu.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@SuppressLint("NewApi")
				@Override
				public void afterTextChanged(Editable s) {
					// Remaining-character counter; for example, "hello" leaves 35. Beyond 40
					// characters the label keeps its last value.
					if (s.length() <= 40) {
						tv_danmu_text_size.setText(40 - s.length() + "");
					}
				}
			});

			rg_danmu_color.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.rb_danmu_color_white) {
						danmusendcolor = 1; // 白色
						shared.put("danmusendcolor", danmusendcolor);
					} else if (checkedId == R.id.rb_danmu_color_red) {
						danmusendcolor = 2; // 红色
						shared.put("danmusendcolor", danmusendcolor);
					} else if (checkedId == R.id.rb_danmu_color_yellow) {
						danmusendcolor = 3; // 黄色
						shared.put("danmusendcolor", danmusendcolor);
					} else if (checkedId == R.id.rb_danmu_color_blue) {
						danmusendcolor = 4; // 蓝色
						shared.put("danmusendcolor", danmusendcolor);
					} else if (checkedId == R.id.rb_danmu_color_green) {
						danmusendcolor = 5; // 绿色
						shared.put("danmusendcolor", danmusendcolor);
					}
				}
			});
			rg_danmu_font.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.rb_danmu_small_text) {
						danmusendfont = 1; // 小字体
						shared.put("danmusendfont", danmusendfont);
					} else if (checkedId == R.id.rb_danmu_big_text) {
						danmusendfont = 2; // 大字体
						shared.put("danmusendfont", danmusendfont);
					}
				}
			});
			rg_danmu_send_position.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.rb_danmu_send_top) {
						danmusendposition = 1; // 顶部
						shared.put("danmusendposition", danmusendposition);
					} else if (checkedId == R.id.rb_danmu_send_scroll) {
						danmusendposition = 2; // 滚动
						shared.put("danmusendposition", danmusendposition);
					} else if (checkedId == R.id.rb_danmu_send_bottom) {
						danmusendposition = 3; // 底部
						shared.put("danmusendposition", danmusendposition);
					}
				}
			});
			danmusendposition = shared.get("danmusendposition", 1);
			danmusendcolor = shared.get("danmusendcolor", 1);
			danmusendfont = shared.get("danmusendfont", 1);
			// Checking a radio button fires the listeners set above, which write the same value
			// back to the preferences.
			switch (danmusendcolor) {
			case 1:
				rg_danmu_color.check(R.id.rb_danmu_color_white);
				break;
			case 2:
				rg_danmu_color.check(R.id.rb_danmu_color_red);
				break;
			case 3:
				rg_danmu_color.check(R.id.rb_danmu_color_yellow);
				break;
			case 4:
				rg_danmu_color.check(R.id.rb_danmu_color_blue);
				break;
			case 5:
				rg_danmu_color.check(R.id.rb_danmu_color_green);
				break;
			}
			switch (danmusendfont) {
			case 1:
				rg_danmu_font.check(R.id.rb_danmu_small_text);
				break;
			case 2:
				rg_danmu_font.check(R.id.rb_danmu_big_text);
				break;
			}

			switch (danmusendposition) {
			case 1:
				rg_danmu_send_position.check(R.id.rb_danmu_send_top);
				break;
			case 2:
				rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
				break;
			case 3:
				rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
				break;
			}
			// setMaxEms limits the field's width, not the number of characters.
			et_edit_danmu.setMaxEms(20);
			btn_send_danmu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// sendDanmu runs before the text is cleared because it reads et_edit_danmu
					// again for the content it reports to the host. Empty text only closes the
					// dialog.
					if (!et_edit_danmu.getText().toString().equals("")) {
						sendDanmu(true, et_edit_danmu.getText().toString());
						et_edit_danmu.setText("");
					}
					danmudialog.getDialog().dismiss();
				}
			});
			danmudialog = new CustomDialog(context, view, R.style.myDialogTheme);
			danmudialog.showOfPopDialogView();

			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_edit_danmu, 0);
			// Keeps the keyboard visible whenever the dialog window has focus.
			danmudialog.getDialog().getWindow()
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else {
			danmusendposition = shared.get("danmusendposition", 1);
			danmusendcolor = shared.get("danmusendcolor", 1);
			danmusendfont = shared.get("danmusendfont", 1);
			switch (danmusendcolor) {
			case 1:
				rg_danmu_color.check(R.id.rb_danmu_color_white);
				break;
			case 2:
				rg_danmu_color.check(R.id.rb_danmu_color_red);
				break;
			case 3:
				rg_danmu_color.check(R.id.rb_danmu_color_yellow);
				break;
			case 4:
				rg_danmu_color.check(R.id.rb_danmu_color_blue);
				break;
			case 5:
				rg_danmu_color.check(R.id.rb_danmu_color_green);
				break;
			}
			switch (danmusendfont) {
			case 1:
				rg_danmu_font.check(R.id.rb_danmu_small_text);
				break;
			case 2:
				rg_danmu_font.check(R.id.rb_danmu_big_text);
				break;
			}

			switch (danmusendposition) {
			case 1:
				rg_danmu_send_position.check(R.id.rb_danmu_send_top);
				break;
			case 2:
				rg_danmu_send_position.check(R.id.rb_danmu_send_scroll);
				break;
			case 3:
				rg_danmu_send_position.check(R.id.rb_danmu_send_bottom);
				break;
			}
			// Reopening clears leftover text and resets the counter to 40.
			et_edit_danmu.setText("");
			tv_danmu_text_size.setText("40");
			danmudialog.showOfPopDialogView();
		}
	}

	private int danmusendposition = 1;
	private int danmusendcolor = 1;
	private int danmusendfont = 1;

	// Creates a local danmaku from the saved preferences. Position 1 is fixed top, 2 scrolling, 3
	// fixed bottom, and anything else scrolling. Colours 1-5 map to white, red, yellow, blue and
	// green, with white as fallback, and font 1 or 2 gives base size 22 or 24. The same choices go
	// into a DanmuBean reported to the host, which receives null instead when no user is logged
	// in. Needs mDanmukuContext and mDanmakuView, so only type 1 may call this.
	private void sendDanmu(boolean islive, String content) {
		int danmuPosition = shared.get("danmusendposition", 1);
		int danmuColor = shared.get("danmusendcolor", 1);
		int danmuFontSize = shared.get("danmusendfont", 1);
		BaseDanmaku danmaku;
		// 1:顶部 2:滚动 3:底部
		switch (danmuPosition) {
		case 1:
			danmaku = mDanmukuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_FIX_TOP);
			break;
		case 2:
			danmaku = mDanmukuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
			break;
		case 3:
			danmaku = mDanmukuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_FIX_BOTTOM);
			break;
		default:
			danmaku = mDanmukuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
			break;
		}

		if (danmaku != null) {
			int color;
			String colorstirng;
			switch (danmuColor) {
			// 1:白色 2:红色 3:黄色 4:蓝色 5:绿色
			case 1:
				color = Color.WHITE;
				colorstirng = "FFFFFF";
				break;
			case 2:
				color = Color.RED;
				colorstirng = "FF0000";
				break;
			case 3:
				color = Color.YELLOW;
				colorstirng = "FFFF00";
				break;
			case 4:
				color = Color.BLUE;
				colorstirng = "0000FF";
				break;
			case 5:
				color = Color.GREEN;
				colorstirng = "00FF00";
				break;
			default:
				color = Color.WHITE;
				colorstirng = "FFFFFF";
				break;
			}
			int size;
			switch (danmuFontSize) {
			case 1:
				size = 22;
				break;
			case 2:
				size = 24;
				break;
			default:
				size = 22;
				break;
			}
			danmaku.text = content;
			danmaku.padding = 12;
			danmaku.priority = 0;
			danmaku.isLive = false;
			// Placed 600 ms ahead of the danmaku clock.
			danmaku.time = mDanmakuView.getCurrentTime() + 600;
			// Scales the base size by screen density minus 0.6; for example, 22 at density 3.0
			// gives 52.8 px.
			danmaku.textSize = size * (Variable.DESITY - 0.6f);
			danmaku.textColor = color;
			danmaku.textShadowColor = Color.WHITE;
			danmaku.borderColor = Color.parseColor("#FF1CC16E");
			mDanmakuView.addDanmaku(danmaku);

			DanmuBean bean = new DanmuBean();
			bean.setContent(et_edit_danmu.getText().toString());
			// The hex string matches the Color constant chosen above; red, for example, gives
			// "FF0000".
			bean.setColor(colorstirng);
			bean.setCreatetime("" + System.currentTimeMillis());
			bean.setFontsize("" + danmuFontSize);
			bean.setModel("" + danmuPosition);
			bean.setPlaytime("" + video_view.getCurrentPosition());
			if (!Variable.SETTING_USER_TOKEN.equals("")) {
				mVideoLayoutListener.sendDanmu(bean);
			} else {
				mVideoLayoutListener.sendDanmu(null);
			}
		}
	}

	private TextView video_drama;

	private int danmuMaxNum = 10;
	private int danmuAlpha = 255;
	private LinearLayout download_layout;
	private LinearLayout share_layout;
	private SeekBar danmu_max_num_seekbar;
	private SeekBar volumn_seekbar;
	private SeekBar light_seekbar;
	private SeekBar danmu_alpha_seekbar;
	private RadioGroup video_screen_size;
	private ToggleButton danmu_toggle_position_top;
	private ToggleButton danmu_toggle_position_scroll;
	private ToggleButton danmu_toggle_position_bottom;
	private ImageView video_loading_icon;
	private ImageView shot_picture;

	// Builds the right-hand settings dialog once and reuses it. The first opening restores the
	// danmaku cap (default 20, bar max 40), danmaku opacity (default 100, applied as 1.0), hide
	// mask, volume, system brightness and size choice, then wires listeners that apply and save
	// each change. Later openings refresh only download visibility, volume, brightness and the
	// hide toggles.
	public void showMoreLayout() {
		if (moredialog == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_video_more, null);
			download_layout = (LinearLayout) view.findViewById(R.id.download_layout);
			share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
			danmu_max_num_seekbar = (SeekBar) view.findViewById(R.id.danmu_max_num_seekbar);
			volumn_seekbar = (SeekBar) view.findViewById(R.id.volumn_seekbar);
			light_seekbar = (SeekBar) view.findViewById(R.id.light_seekbar);
			danmu_alpha_seekbar = (SeekBar) view.findViewById(R.id.danmu_alpha_seekbar);
			video_screen_size = (RadioGroup) view.findViewById(R.id.video_screen_size);
			danmu_toggle_position_top = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_top);
			danmu_toggle_position_scroll = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_scroll);
			danmu_toggle_position_bottom = (ToggleButton) view.findViewById(R.id.danmu_toggle_position_bottom);
			if (canOffline && Variable.VIDEOCACHE) {
				Util.setVisibility(download_layout, View.VISIBLE);
			} else {
				Util.setVisibility(download_layout, View.GONE);
			}

			// Toggle listeners are attached before setHideDanmuPosition, so restoring the saved
			// mask fires them once per toggle that changes. Each call recomputes getDanmuPosition
			// from the toggles at that moment and saves it, and the last call saves the full
			// restored mask.
			changeDanmuPosition(); // 弹幕位置改变
			int danmuPosition = shared.get("danmushowposition", 0);
			danmuMaxNum = shared.get("danmumaxnum", 20);
			danmuAlpha = shared.get("danmualpha", 100);
			danmu_max_num_seekbar.setMax(40);
			danmu_max_num_seekbar.setProgress(danmuMaxNum);
			danmu_alpha_seekbar.setProgress(danmuAlpha);
			// Opacity is stored as 0..100 and applied as a fraction, so 60 becomes 0.6.
			mDanmukuContext.setDanmakuTransparency(danmuAlpha / 100.0f);
			hideDanmuPosition(danmuPosition);
			setHideDanmuPosition(danmuPosition);
			mDanmukuContext.setMaximumVisibleSizeInScreen(danmuMaxNum);

			volumn_seekbar.setMax(maxVolume);
			light_seekbar.setMax(255);
			currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumn_seekbar.setProgress(currentVolume);

			ContentResolver cr = context.getContentResolver();
			try {
				// The system brightness setting runs 0..255, matching the bar's max. If the
				// setting is missing, the bar stays at 0.
				int screenBrightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
				light_seekbar.setProgress(screenBrightness);
			} catch (Settings.SettingNotFoundException e) {
			}

			int videoratio = shared.get("videoratio", 2);
			// Checked before the size listener is attached, so restoring the choice does not
			// resize the video.
			checkVideoRatio(videoratio);

			video_screen_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Maps the four radio buttons to size codes 0-3 (half, three quarters, fit,
					// fill) for setVideoSize. The code is saved so onPrepared can reapply it.
					if (checkedId == R.id.video_50) {
						shared.put("videoratio", 0);
						setVideoSize(0);
					} else if (checkedId == R.id.video_75) {
						shared.put("videoratio", 1);
						setVideoSize(1);
					} else if (checkedId == R.id.video_100) {
						shared.put("videoratio", 2);
						setVideoSize(2);
					} else {
						shared.put("videoratio", 3);
						setVideoSize(3);
					}
				}
			});

			download_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mVideoLayoutListener.download();
				}
			});

			share_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mVideoLayoutListener != null) {
						if (moredialog != null) {
							CustomDialog.dissmissDialog(moredialog.getDialog());
						}
						mVideoLayoutListener.share();
					}
				}
			});

			danmu_max_num_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The cap is saved and applied only when the drag ends.
					shared.put("danmumaxnum", seekBar.getProgress());
					if (mDanmukuContext != null) {
						mDanmukuContext.setMaximumVisibleSizeInScreen(seekBar.getProgress());
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}
			});
			volumn_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Reaching 0 only sets isMute; the stream is unmuted whenever the level is
					// above 0.
					if (progress == 0) {
						isMute = true;
					} else {
						mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
						isMute = false;
					}
					mAM.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			});

			light_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only user drags change the window, so setProgress on reopening leaves
					// brightness alone. The fraction is clamped to 0.01..1; for example, progress
					// 128 gives about 0.502.
					if (fromUser) {
						WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
						float screenBrightness = (float) progress / 255.0f;
						if (screenBrightness >= 1.0f) {
							params.screenBrightness = 1.0f;
						} else if (screenBrightness < 0.01f) {
							params.screenBrightness = 0.01f;
						} else {
							params.screenBrightness = screenBrightness;
						}
						((Activity) context).getWindow().setAttributes(params);
					}
				}
			});

			danmu_alpha_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					shared.put("danmualpha", danmu_alpha_seekbar.getProgress());
					if (mDanmakuView != null) {
						mDanmakuView.setAlpha(danmu_alpha_seekbar.getProgress());
						mDanmukuContext.setDanmakuTransparency(danmu_alpha_seekbar.getProgress() / 100.0f);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}
			});

			moredialog = new CustomDialog(context, view, R.style.myDialogTheme);

			// 设置弹出框类型
			Window window = moredialog.getDialog().getWindow();
			WindowManager.LayoutParams layoutparams = window.getAttributes();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// The dialog takes 70 % of the screen width and its full height, anchored to the right
			// edge.
			layoutparams.width = (int) (metrics.widthPixels * 0.7);
			layoutparams.height = metrics.heightPixels;
			window.setAttributes(layoutparams);
			window.setGravity(Gravity.RIGHT);
			moredialog.showOfTypeTwoView();
		} else {
			if (canOffline && Variable.VIDEOCACHE) {
				Util.setVisibility(download_layout, View.VISIBLE);
			} else {
				Util.setVisibility(download_layout, View.GONE);
			}

			currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumn_seekbar.setProgress(currentVolume);

			// Reads the window override, not the system value. An unset override is -1, which
			// clamps to 0.01 and shows on the bar as 2 (0.01 * 255, truncated).
			float light = getLightness(context);
			if (light >= 1.0f) {
				light = 1.0f;
			} else if (light <= 0.01f) {
				light = 0.01f;
			}

			int danmuPosition = shared.get("danmushowposition", 0);
			setHideDanmuPosition(danmuPosition);
			light_seekbar.setProgress((int) (light * 255));
			moredialog.showOfTypeTwoView();
		}
	}

	// Maps the three hide toggles to a POSITION_* code. Each of the eight on/off combinations has
	// its own branch, so every state maps to exactly one code.
	public int getDanmuPosition() {
		int danmuPosition = 0;
		if (!danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked()
				&& !danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_NORMAL;
		} else if (danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked()
				&& !danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_TOP;
		} else if (!danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked()
				&& !danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_SCROLL;
		} else if (!danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked()
				&& danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_BOTTOM;
		} else if (danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked()
				&& !danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_TOP_SCROLL;
		} else if (danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked()
				&& danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_TOP_SCROLL_BOTTOM;
		} else if (danmu_toggle_position_top.isChecked() && !danmu_toggle_position_scroll.isChecked()
				&& danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_TOP_BOTTOM;
		} else if (!danmu_toggle_position_top.isChecked() && danmu_toggle_position_scroll.isChecked()
				&& danmu_toggle_position_bottom.isChecked()) {
			danmuPosition = POSITION_SCROLL_BOTTOM;
		}
		return danmuPosition;
	}

	// Checks the radio button for size codes 0-3; other codes leave the selection unchanged.
	public void checkVideoRatio(int ratio) {
		switch (ratio) {
		case 0:
			video_screen_size.check(R.id.video_50);
			break;
		case 1:
			video_screen_size.check(R.id.video_75);
			break;
		case 2:
			video_screen_size.check(R.id.video_100);
			break;
		case 3:
			video_screen_size.check(R.id.video_full);
			break;
		}
	}

	// Each hide toggle recomputes the combined code, saves it under "danmushowposition" and
	// applies it straight away.
	public void changeDanmuPosition() {
		danmu_toggle_position_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int position = getDanmuPosition();
				shared.put("danmushowposition", position);
				hideDanmuPosition(position);
			}
		});

		danmu_toggle_position_scroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int position = getDanmuPosition();
				shared.put("danmushowposition", position);
				hideDanmuPosition(position);
			}
		});
		danmu_toggle_position_bottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int position = getDanmuPosition();
				shared.put("danmushowposition", position);
				hideDanmuPosition(position);
			}
		});
	}

	// A toggle that is on hides its kind: R2L is scrolling, FT fixed top and FB fixed bottom, so
	// POSITION_TOP_BOTTOM leaves only scrolling danmaku visible. Unknown codes change nothing.
	// Requires the DanmakuContext, which exists only after initDanmu.
	public void hideDanmuPosition(int danmuPosition) {
		DanmakuFilters mdanmuku = new DanmakuFilters();
		switch (danmuPosition) {
		case POSITION_NORMAL:
			mDanmukuContext.setR2LDanmakuVisibility(true);
			mDanmukuContext.setFTDanmakuVisibility(true);
			mDanmukuContext.setFBDanmakuVisibility(true);
			break;
		case POSITION_TOP:
			mDanmukuContext.setR2LDanmakuVisibility(true);
			mDanmukuContext.setFTDanmakuVisibility(false);
			mDanmukuContext.setFBDanmakuVisibility(true);
			break;
		case POSITION_SCROLL:
			mDanmukuContext.setR2LDanmakuVisibility(false);
			mDanmukuContext.setFTDanmakuVisibility(true);
			mDanmukuContext.setFBDanmakuVisibility(true);
			break;
		case POSITION_BOTTOM: // 底部
			mDanmukuContext.setR2LDanmakuVisibility(true);
			mDanmukuContext.setFTDanmakuVisibility(true);
			mDanmukuContext.setFBDanmakuVisibility(false);
			break;
		case POSITION_TOP_SCROLL: // 滚动+顶部
			mDanmukuContext.setR2LDanmakuVisibility(false);
			mDanmukuContext.setFTDanmakuVisibility(false);
			mDanmukuContext.setFBDanmakuVisibility(true);
			break;
		case POSITION_TOP_SCROLL_BOTTOM: // 滚动+顶部+底部
			mDanmukuContext.setR2LDanmakuVisibility(false);
			mDanmukuContext.setFTDanmakuVisibility(false);
			mDanmukuContext.setFBDanmakuVisibility(false);
			break;
		case POSITION_TOP_BOTTOM:
			mDanmukuContext.setR2LDanmakuVisibility(true);
			mDanmukuContext.setFTDanmakuVisibility(false);
			mDanmukuContext.setFBDanmakuVisibility(false);
			break;
		case POSITION_SCROLL_BOTTOM:
			mDanmukuContext.setR2LDanmakuVisibility(false);
			mDanmukuContext.setFTDanmakuVisibility(true);
			mDanmukuContext.setFBDanmakuVisibility(false);
			break;
		}
	}

	// Inverse of getDanmuPosition: sets the toggles from a code, which fires the
	// changeDanmuPosition listeners whenever they are attached.
	public void setHideDanmuPosition(int danmuPosition) {
		switch (danmuPosition) {
		case POSITION_NORMAL:
			danmu_toggle_position_top.setChecked(false);
			danmu_toggle_position_scroll.setChecked(false);
			danmu_toggle_position_bottom.setChecked(false);
			break;
		case POSITION_TOP:
			danmu_toggle_position_top.setChecked(true);
			danmu_toggle_position_scroll.setChecked(false);
			danmu_toggle_position_bottom.setChecked(false);
			break;
		case POSITION_SCROLL:
			danmu_toggle_position_top.setChecked(false);
			danmu_toggle_position_scroll.setChecked(true);
			danmu_toggle_position_bottom.setChecked(false);
			break;
		case POSITION_BOTTOM: // 底部展示
			danmu_toggle_position_top.setChecked(false);
			danmu_toggle_position_scroll.setChecked(false);
			danmu_toggle_position_bottom.setChecked(true);
			break;
		case POSITION_TOP_SCROLL: // 滚动+顶部展示
			danmu_toggle_position_top.setChecked(true);
			danmu_toggle_position_scroll.setChecked(true);
			danmu_toggle_position_bottom.setChecked(false);
			break;
		case POSITION_TOP_SCROLL_BOTTOM: // 滚动+顶部+底部展示
			danmu_toggle_position_top.setChecked(true);
			danmu_toggle_position_scroll.setChecked(true);
			danmu_toggle_position_bottom.setChecked(true);
			break;
		case POSITION_TOP_BOTTOM:
			danmu_toggle_position_top.setChecked(true);
			danmu_toggle_position_scroll.setChecked(false);
			danmu_toggle_position_bottom.setChecked(true);
			break;
		case POSITION_SCROLL_BOTTOM:
			danmu_toggle_position_top.setChecked(false);
			danmu_toggle_position_scroll.setChecked(true);
			danmu_toggle_position_bottom.setChecked(true);
			break;
		}
	}

	// A non-null adapter enables the episode controls, visible only in landscape; null hides them.
	// Only type 1 reacts beyond storing the adapter. The same adapter drives showDramaLayout, the
	// end-of-video checks and the end ad's auto-advance.
	public void setDramaAdapter(BaseAdapter adapter) {
		this.dramaAdapter = adapter;
		if (Variable.VIDEOPLAYERTYPE == 1) {
			if (dramaAdapter == null) {
				hasDrama = false;
				Util.setVisibility(video_drama, View.GONE);
				Util.setVisibility(next_btn, View.GONE);
			} else {
				hasDrama = true;
				Configuration newConfig = getResources().getConfiguration();
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Util.setVisibility(video_drama, View.VISIBLE);
					Util.setVisibility(next_btn, View.VISIBLE);
				} else {
					Util.setVisibility(video_drama, View.GONE);
					Util.setVisibility(next_btn, View.GONE);
				}
			}
		}
	}

	public BaseAdapter getDramaAdapter() {
		return dramaAdapter;
	}

	// Same as setDramaAdapter, writing the same dramaAdapter field, but also relabels the episode
	// button.
	public void setAboutAdapter(BaseAdapter adapter) {
		this.dramaAdapter = adapter;
		if (Variable.VIDEOPLAYERTYPE == 1) {
			if (dramaAdapter == null) {
				hasDrama = false;
				Util.setVisibility(video_drama, View.GONE);
				Util.setVisibility(next_btn, View.GONE);
			} else {
				hasDrama = true;
				Configuration newConfig = getResources().getConfiguration();
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Util.setVisibility(video_drama, View.VISIBLE);
					Util.setVisibility(next_btn, View.VISIBLE);
				} else {
					Util.setVisibility(video_drama, View.GONE);
					Util.setVisibility(next_btn, View.GONE);
				}
				video_drama.setText("相关");
			}
		}
	}

	// Size codes from the settings dialog use Variable.HEIGHT as the width, as setVideoLayout does
	// in full screen. Code 0 is half and 1 three quarters of that area, and 3 fills it. Code 2
	// keeps 4:3 when the layout ratio is the default; otherwise it fits the video's own aspect.
	// With a 1920 by 1080 area, a 1280x720 video gives 1920 * 720 / 1280 = 1080 and fills the
	// area, while 1920x800 gives 800 and is letterboxed. Before the video size is known, code 2
	// does nothing.
	public void setVideoSize(int type) {
		switch (type) {
		case 0:
			video_view.setVideoSize((int) (Variable.HEIGHT * 0.5), (int) (Variable.WIDTH * 0.5));
			break;
		case 1:
			video_view.setVideoSize((int) (Variable.HEIGHT * 0.75), (int) (Variable.WIDTH * 0.75));
			break;
		case 2:
			if (is_defaspect) {
				video_view.setVideoSize((Variable.WIDTH) * 4 / 3, (Variable.WIDTH));
			} else {
				if (!is_defaspect && videoWidth != 0 && videoHeight != 0) {
					if (Variable.HEIGHT * videoHeight / videoWidth >= Variable.WIDTH) {
						video_view.setVideoSize(Variable.HEIGHT, Variable.WIDTH);
					} else {
						video_view.setVideoSize(Variable.HEIGHT, Variable.HEIGHT * videoHeight / videoWidth);
					}
				}
			}
			break;
		case 3:
			video_view.setVideoSize(Variable.HEIGHT, Variable.WIDTH);
			break;
		}
	}

	private TextView video_more_setting;

	private ListView dramaList;

	/**
	 * 设置播放栏目列表
	 */
	public void showDramaLayout() {
		// The dialog is built once, but the adapter is set on every opening so a replaced
		// dramaAdapter is shown.
		if (dramadialog == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_video_drama, null);
			dramadialog = new CustomDialog(context, view, R.style.myDialogTheme);
			dramaList = (ListView) view.findViewById(R.id.video_drama_list);
			// 添加adapter
			dramaList.setAdapter(dramaAdapter);
			dramadialog.showOfTypeTwoView();
		} else {
			dramaList.setAdapter(dramaAdapter);
			dramadialog.showOfTypeTwoView();
		}
	}

	Configuration newConfig;

	public boolean getDragState() {
		return mDragging;
	}

	/**
	 * <ul>
	 * <li>用来更新界面上面button图标的显示状态</li>
	 * </ul>
	 * <p>
	 * <li>.isPlaying()则设置图标显示停止状态，否则设置为播放状态</li>
	 * </p>
	 * 
	 * @see android.widget.ImageView#setImageResource
	 */
	private void updatePausePlay() {
		// Picks the pause or play icon from the player's current state and the type's icon set;
		// does nothing before a bottom bar is bound.
		if (pause_btn != null) {
			if (Variable.VIDEOPLAYERTYPE == 0) {
				if (video_view.isPlaying()) {
					ThemeUtil.setImageResource(context, pause_btn, R.drawable.video_pause_btn_hover);
				} else {
					ThemeUtil.setImageResource(context, pause_btn, R.drawable.video_play_btn_hover);
				}
			} else {
				if (video_view.isPlaying()) {
					ThemeUtil.setImageResource(context, pause_btn, R.drawable.video_typetwo_pause_btn_hover);
				} else {
					ThemeUtil.setImageResource(context, pause_btn, R.drawable.video_typetwo_play_btn_hover);
				}
			}
		}
	}

	/**
	 * <ul>
	 * <li>切换播放和暂停</li>
	 * </ul>
	 */
	protected void doPauseResume() {
		// A pause request is dropped while isMove is set, so a swipe that ends as a fast double
		// tap does not pause.
		if (video_view.isPlaying()) {
			if (isMove) {
				return;
			}
			if (Variable.VIDEOPLAYERTYPE == 1 && mDanmakuView != null) {
				mDanmakuView.pause();
				mDanmakuView.hide();
				Util.setVisibility(ad_layout, View.GONE);
			}
			// Pausing records pause_time. With an ad layer the controls hide and a pause ad is
			// requested; otherwise the controls stay up with no timeout.
			video_view.pause();
			pause_time = video_view.getCurrentPosition();
			if (ad_layout != null) {
				hide();
				ad_layout.loadAd(VideoViewAdLayout.AD_PAUSE);
			} else {
				show(0);
			}
			upLoadDataStatistics(VIDEO_PLAY_PAUSE);
			isPause = true;
		} else {
			// Resuming hides the ad layer, resumes and seeks back to pause_time, and brings
			// danmaku back only when it is enabled and the view is full screen.
			Util.setVisibility(ad_layout, View.GONE);
			Util.setVisibility(video_view, View.VISIBLE);
			video_view.resume();
			video_view.seekTo((int) pause_time);
			if (Variable.VIDEOPLAYERTYPE == 1) {
				danmuopen = shared.get("danmuopen", false);// 获取是否开启了弹幕
				if (mDanmakuView != null && danmuopen && isFull) {
					mDanmakuView.resume();
					mDanmakuView.seekTo(pause_time);
					mDanmakuView.show(); // 如果是播放状态，执行恢复弹幕显示
				}
			}
			upLoadDataStatistics(VIDEO_PLAY_PLAY);
			isPause = false;
		}
		updatePausePlay();
	}

	private LinearLayout endresume;
	private ImageView pop_pause_ad_image;
	private ImageView pop_end_ad_image;
	private LinearLayout resume_play;

	// Shown only for type 1 in landscape, when initAdData supplied a pause ad. The dialog is
	// created inside the image-load callback, so if the image never loads, adpausedialog stays
	// null and the next call tries again. Tapping the image opens the ad's outlink and closes the
	// ad; the resume button just closes it.
	public void showPauseAdImage(AdBean pauseBean) {
		Configuration newConfig = getResources().getConfiguration();
		if (Variable.VIDEOPLAYERTYPE != 1
				|| newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE
				|| pauseAd == null) {
			return;
		}
		if (adpausedialog == null) {
			final View view = LayoutInflater.from(context).inflate(
					R.layout.video_typetwo_image_ad_pop, null);
			pop_pause_ad_image = (ImageView) view
					.findViewById(R.id.pop_ad_image);
			pop_pause_ad_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ad_layout != null
							&& !ad_layout.getOutLink().equals("")) {
						Go2Util.goTo(context, "",
								ad_layout.getOutLink(), "",
								null);
						Util.setVisibility(ad_layout, View.GONE);
						hideAdImage();
					}
				}
			});
			resume_play = (LinearLayout) view
					.findViewById(R.id.resume_play);
			// The image is loaded at 70 % of the screen height by 70 % of the width times 0.618,
			// both passed through Util.toDip.
			ImageLoaderUtil.loadingImg(context,
					pauseBean.getMaterial(), pop_pause_ad_image,
					ImageLoaderUtil.loading_400,
					new ImageLoaderUtil.LoadingImageListener() {
						@Override
						public <T> void onResourceReady(T t) {
							adpausedialog = new CustomDialog(
									context, view);
							adpausedialog.getDialog()
									.setCanceledOnTouchOutside(
											false);
							adpausedialog.showOfAdDialogView();
							resume_play
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(
												View v) {
											Util.setVisibility(
													ad_layout,
													View.GONE);
											hideAdImage();
										}
									});
						}

						@Override
						public void onLoadFailed() {

						}
					}, false, true,
					Util.toDip((int) (Variable.HEIGHT * 0.7)),
					Util.toDip((int) (Variable.WIDTH * 0.7 * 0.618)));
		} else {
			adpausedialog.showOfAdDialogView();
		}
	}

	// Builds and shows an image end ad for the given bean. After getTime(endBean) ms it closes the
	// ad and, for type 1 with a non-empty episode list, asks the host for the next episode.
	// Nothing happens when initAdData supplied no end ad.
	public void showEndImageAdImage(final AdBean endBean) {
		if (endAd == null) {
			return;
		}
		if (adenddialog != null && adenddialog.getDialog() == null) {
			adpausedialog.showOfAdDialogView();
		} else {
			final View view = LayoutInflater.from(context).inflate(R.layout.video_typetwo_end_ad, null);
			pop_end_ad_image = (ImageView) view.findViewById(R.id.pop_ad_image);
			pop_end_ad_image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ad_layout != null && !ad_layout.getOutLink().equals("")) {
						Go2Util.goTo(context, "",
								ad_layout.getOutLink(), "",
								null);
						Util.setVisibility(ad_layout, View.GONE);
						hideAdImage();
					}
				}
			});
			endresume = (LinearLayout) view.findViewById(R.id.resume_play);
			ImageLoaderUtil.loadingImg(context, endBean.getMaterial(), pop_end_ad_image,
					ImageLoaderUtil.loading_400, new ImageLoaderUtil.LoadingImageListener() {
						@Override
						public <T> void onResourceReady(T t) {
							adenddialog = new CustomDialog(context, view);
							adenddialog.getDialog().setCanceledOnTouchOutside(false);
							adenddialog.showOfAdDialogView();
							endresume.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if(Variable.VIDEOPLAYERTYPE==1&&dramaAdapter != null && dramaAdapter.getCount() > 0){
										mVideoLayoutListener.next();
									}
									Util.setVisibility(ad_layout, View.GONE);
									hideAdImage();
								}
							});
						}

						@Override
						public void onLoadFailed() {

						}
					}, false, true, Util.toDip((int) (Variable.HEIGHT * 0.7)),
					Util.toDip((int) (Variable.WIDTH * 0.7 * 0.618)));
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hideAdImage();
				if(Variable.VIDEOPLAYERTYPE==1&&dramaAdapter != null && dramaAdapter.getCount() > 0){
					mVideoLayoutListener.next();
				}
			}
		},getTime(endBean));
	}

	public void hideEndImageAdImage() {
		if (adenddialog != null) {
			adenddialog.getDialog().dismiss();
		}
	}

	// Reads the ad duration. Values under 1000 are treated as seconds, so "8" gives 8000 ms while
	// "1500" stays 1500 ms. Unparsable text keeps 5000, and zero or negative results fall back to
	// 5000; "-3" becomes -3000 and then 5000.
	public int getTime(AdBean bean) {
		int time = 5000;
		try {
			time = Integer.parseInt(bean.getTime());
		} catch (NumberFormatException e) {

		}
		if (time < 1000) {
			time = time * 1000;
		}
		if (time <= 0) {
			time = 5000;
		}
		return time;
	}

	// Closes whichever image-ad dialogs exist.
	public void hideAdImage() {
		if (adpausedialog != null) {
			CustomDialog.dissmissDialog(adpausedialog.getDialog());
		}
		if (adenddialog != null) {
			CustomDialog.dissmissDialog(adenddialog.getDialog());
		}
	}

	/**
	 * 以默认时长显示控制条
	 */
	private void show() {
		show(DEFAULT_TIMEOUT);
	}

	/***
	 * 显示全部控制条，用来控制播放和暂停控制条
	 * 
	 * @param timeout
	 *            显示时间
	 */
	public void show(int timeout) {
        // Does nothing when the controls are already up, so a second call neither changes the
        // timeout nor cancels a queued hide. The top area depends on mode: full screen shows the
        // top bar and side panel, a fixed action bar shows nothing, a host action bar is restyled
        // and shown, and otherwise the top bar is shown. A timeout of 0 keeps the controls up
        // until hide(); a non-zero timeout replaces any queued hide.
        if (!isShow) {
            volume_btn.setClickable(true);
            if (isFull) {
                Util.setVisibility(actionBar, View.GONE);
                Util.setVisibility(top_bar, View.VISIBLE);
                Util.startAnimation(top_bar, anim_top_in);
                if (Variable.VIDEOPLAYERTYPE == 0) {
                    Util.setVisibility(share_btn, isOpenShare ? View.VISIBLE : View.GONE);
                } else {
                    Util.setVisibility(share_btn, View.GONE);
                }
                interaction_layout.startAnimation(anim_right_in);
            } else if (hasFixedActionBar) {
                Util.setVisibility(top_bar, View.GONE);
            } else if (actionBar != null) {
                resetActionBar();
                Util.setVisibility(top_bar, View.GONE);
                Util.setVisibility(actionBar, View.VISIBLE);
                Util.startAnimation(actionBar, anim_top_in);
            } else {
                Util.setVisibility(share_btn, (isShowShareBtn && isOpenShare) ? View.VISIBLE : View.GONE);
                Util.setVisibility(top_bar, View.VISIBLE);
                Util.startAnimation(top_bar, anim_top_in);
            }
            if (Variable.VIDEOPLAYERTYPE == 1) {
                showTypeTwoController();
            }
            Util.setVisibility(bottom_bar, View.VISIBLE);
            bottom_bar.startAnimation(anim_bottom_in);
            isShow = true;
            updatePausePlay();
            // Restarts the progress loop, which runs only while the controls are up.
            mHandler.sendEmptyMessage(PROGRESS_CHANGED);

            if (timeout != 0) {
                mHandler.removeMessages(HIDE_CONTROLBAR);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLBAR), timeout);
            }
        }
    }

	// Reverse of show: clears isShow, stops the progress loop, hides the volume, brightness and
	// progress overlays, and closes the rate popup. A HIDE_CONTROLBAR already queued stays in the
	// queue.
	protected void hide() {
        if (isShow) {
            if (Variable.VIDEOPLAYERTYPE == 0) {
                volume_btn.setClickable(false);
            }
            Util.setVisibility(interaction_layout, View.GONE);
            if (isFull) {
                Util.setVisibility(top_bar, View.GONE);
                Util.startAnimation(top_bar, anim_top_out);
            } else if (isFull == false && actionBar == null) {
                Util.setVisibility(top_bar, View.GONE);
                Util.startAnimation(top_bar, anim_top_out);
            } else if (isFull == false && actionBar != null) {
                Util.setVisibility(actionBar, View.GONE);
                Util.startAnimation(actionBar, anim_top_out);
            }

            if (isFull) {
                Util.startAnimation(interaction_layout, anim_right_out);
            }

            mHandler.removeMessages(PROGRESS_CHANGED);
            if (Variable.VIDEOPLAYERTYPE == 0) {
                Util.setVisibility(volume_layout, View.GONE);
            } else if (Variable.VIDEOPLAYERTYPE == 1) {
                Util.setVisibility(new_volume_layout, View.GONE);
                Util.setVisibility(new_light_layout, View.GONE);
                Util.setVisibility(new_progress_layout, View.GONE);
                hideTypeTowController();
            }
            bottom_bar.startAnimation(anim_bottom_out);
            Util.setVisibility(bottom_bar, View.GONE);
            switch_videorate.setChecked(false);
            if (switchrate_pop != null && switchrate_pop.isShowing()) {
                switchrate_pop.dismiss();
            }
            isShow = false;
        }
    }

	/**
	 * 满屏展示时候的控制栏
	 */
	public void showTypeTwoController() {
		// In type 1 landscape, the danmaku, episode, lock, screenshot and settings buttons are
		// shown according to hasDanmu, hasDrama and canShot. Any other orientation hides the
		// landscape-only buttons.
		Configuration newConfig = getResources().getConfiguration();
		if (Variable.VIDEOPLAYERTYPE == 1) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (hasDanmu) {
					Util.setVisibility(open_danmu, View.VISIBLE);
					Util.setVisibility(send_danmu, View.VISIBLE);
				} else {
					Util.setVisibility(send_danmu, View.GONE);
					Util.setVisibility(open_danmu, View.GONE);
				}
				if (hasDrama) {
					Util.setVisibility(next_btn, View.VISIBLE);
					Util.setVisibility(video_drama, View.VISIBLE);
				} else {
					Util.setVisibility(next_btn, View.GONE);
					Util.setVisibility(video_drama, View.GONE);
				}
				Util.setVisibility(lock_screen, View.VISIBLE);
				if (canShot) {
					Util.setVisibility(screen_shot, View.VISIBLE);
					Util.setVisibility(new_share, View.VISIBLE);
					Util.setVisibility(new_share_tv, View.VISIBLE);
				}
				Util.setVisibility(video_more_setting, View.VISIBLE);
			} else {
				Util.setVisibility(open_danmu, View.GONE);
				Util.setVisibility(new_share, View.GONE);
				Util.setVisibility(video_drama, View.GONE);
				Util.setVisibility(send_danmu, View.GONE);
				Util.setVisibility(next_btn, View.GONE);
				Util.setVisibility(video_more_setting, View.GONE);
				Util.setVisibility(screen_shot, View.GONE);
				Util.setVisibility(switch_videorate, View.GONE);
			}
		}
	}

	public void hideTypeTowController() {
		if (Variable.VIDEOPLAYERTYPE == 1) {
			// The lock button stays visible while locked, so it remains reachable while touches on
			// the video are ignored.
			if (lock_screen.isChecked()) {
				Util.setVisibility(lock_screen, View.VISIBLE);
			} else {
				Util.setVisibility(lock_screen, View.GONE);
			}
			Util.setVisibility(screen_shot, View.GONE);
			Util.setVisibility(send_danmu, View.GONE);
		}
	}

	public void hideDialog() {
		// Dismissing dialogs is skipped when the activity is finishing.
		if (!((Activity) context).isFinishing()) {
			if (moredialog != null) {
				CustomDialog.dissmissDialog(moredialog.getDialog());
			}

			if (dramadialog != null) {
				CustomDialog.dissmissDialog(dramadialog.getDialog());
			}

			if (danmudialog != null) {
				CustomDialog.dissmissDialog(danmudialog.getDialog());
			}
		}
	}

	/**
	 * <ul>
	 * <li>检测播放的进度</li>
	 * </ul>
	 */
	private long setProgress() {
		// Returns 0 without touching the bar while dragging. Otherwise the bar gets per-mille
		// progress (90 000 of 600 000 ms gives 150), and mDuration and the labels are refreshed. A
		// zero result is not written, so the bar is not pulled back to 0 at the start. With no
		// duration, as for live streams, type 0 hides the time line and shows the wall-clock time
		// instead.
		if (mDragging) {
			return 0;
		}
		long position = video_view.getCurrentPosition();
		long duration = video_view.getDuration();
		if (duration > 0 && position > 0) {
			Util.setVisibility(time_line, View.VISIBLE);
			int pos = (int) (1000L * position / duration);
			if (pos > 0) {
				seek_bar.setProgress(pos);
			}
			mDuration = duration;
			if (end_time != null) {
				end_time.setText(Util.generateTime(mDuration));
			}
			if (cur_time != null) {
				cur_time.setText(Util.generateTime(position));
			}
		} else {
			if (Variable.VIDEOPLAYERTYPE == 0) {
				Util.setVisibility(time_line, View.INVISIBLE);
				if (end_time != null) {
					end_time.setText("");
				}
				if (cur_time != null) {
					cur_time.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
				}
			}
		}
		return position;
	}

	/**
	 * <p>
	 * <li>设置声音的大小</li>
	 * </p>
	 * 
	 * @see android.media.AudioManager#getStreamVolume
	 */
	private void setVolume() {
		// Runs every timer tick, so volume changes from hardware keys show on the vertical bar
		// within 100 ms.
		currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
		vertical_seek_bar.setProgress(currentVolume);
	}

	/**
	 * <p>
	 * <li>对网络变化的广播进行接受处理</li>
	 * </p>
	 * 
	 * @see android.content.Context#registerReceiver(android.content.BroadcastReceiver,
	 *      IntentFilter)
	 */
	private void registerNetChangeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_CHANGE_ACTION);
		// Must be balanced by unregisterNetChangeReceiver in onDestroy, because the receiver is
		// registered on the context, not on the view.
		filter.setPriority(1000);
		mNetChangeReceiver = new NetChangeReceiver();
		context.registerReceiver(mNetChangeReceiver, filter);
	}

	/**
	 * <p>
	 * <li>定时检测播放位置，位置未变化时显示加载动画，否则隐藏</li>
	 * </p>
	 */
	private void isShowLoading() {
		// Runs on the timer thread every tick but acts only on every tenth tick, about once a
		// second. An unchanged position raises the loading overlay and a changed one removes it,
		// both by message to mHandler. Through getCurrentPosition, a 0 player position falls back
		// to the seek-bar estimate. Skipped after completion.
		if (timerCount % 10 == 0) {
			if (!isPlayComplete) {
				if (old_poaition == getCurrentPosition()) {
					mHandler.sendEmptyMessage(SHOW_LOADING);
				} else {
					mHandler.sendEmptyMessage(HIDE_LOADING);
				}
				old_poaition = getCurrentPosition();
			}
		}
	}

	/**
	 * <p>
	 * <li>检测当前位置和设置的试看的长度</li>
	 * </p>
	 */
	protected void getVideoViewPosition() {
		// With a trial limit set and the video playing, compares the position with free_time about
		// once a second. Past the limit, the position is saved through onPause and the pay layout
		// is shown. Runs on the main thread via CHECK_VIDEO_POSITION.
		if (free_time != -1 && video_view != null && video_view.isPlaying()) {
			if (timerCount % 10 == 0) {
				if (getCurrentPosition() > free_time) {
					onPause();
					Util.setVisibility(video_pay_layout, View.VISIBLE);
				}
			}
		}
	}

	// Stops AudioService whenever video is playing and the service is found running; any exception
	// is swallowed.
	private void stopAudioService() {
		try {
			if (video_view != null && video_view.isPlaying()
					&& Util.isServiceRunning(context, "com.zenbefen.android.factory.service.AudioService")) {
				Intent intent = new Intent(context, AudioService.class);
				context.stopService(intent);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * <p>
	 * <li>对网络变化的广播进行注销</li>
	 * </p>
	 * 
	 * @see android.content.Context#unregisterReceiver(android.content.BroadcastReceiver)
	 */
	private void unregisterNetChangeReceiver() {
		// Can be called repeatedly: the reference is cleared after the first unregister, and
		// errors are swallowed.
		try {
			if (mNetChangeReceiver != null) {
				context.unregisterReceiver(mNetChangeReceiver);
				mNetChangeReceiver = null;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * <p>
	 * <li>显示视频图层的消息提示</li>
	 * </p>
	 * 
	 * @see android.view.View#setVisibility(int)
	 */
	private void showTip() {
		// Shows the tip only when it is hidden, and hides it again 2 s later; tapping it hides it
		// sooner.
		if (tip_tv != null && tip_tv.getVisibility() != View.VISIBLE) {
			Util.setVisibility(tip_tv, View.VISIBLE);
			tip_tv.startAnimation(anim_top_in);
			Handler hander = new Handler();
			hander.postDelayed(new Runnable() {
				@Override
				public void run() {
					hidTip();
				}
			}, 2000);
		}
	}

	private void hidTip() {
		if (tip_tv != null && View.GONE != tip_tv.getVisibility()) {
			Util.setVisibility(tip_tv, View.GONE);
			tip_tv.startAnimation(anim_top_out);
		}
	}

	/**
	 * <ul>
	 * <li>注销广播</li>
	 * </ul>
	 * 
	 * @see android.content.Context#unregisterReceiver(android.content.BroadcastReceiver)
	 */
	private void unregisterBroadcastReceiver() {
		unregisterNetChangeReceiver();
	}

	/**
	 * <ul>
	 * <li>检测网络状态,给出弹出tips</li>
	 * </ul>
	 * <p>
	 * <li>1网络不可用提醒 </p><li>
	 * 2如果不是wifi给出提醒</p>
	 * 
	 */
	private void checkNetWork() {
		// Called at start-up and on each connectivity broadcast. No connection, or a non-Wi-Fi
		// connection, shows a tip; Wi-Fi shows nothing.
		if (!Util.isConnected()) {
			tip_tv.setText("网络异常，请打开网络");
			showTip();
		} else if (!Util.isWifiActive(context)) {
			tip_tv.setText("您正在使用非WIFI网络，请注意流量");
			showTip();
		}
	}

	private int videoViewHight;
	private int videoViewWidth;

	// Full screen uses Variable.HEIGHT by Variable.WIDTH; otherwise the area is maxWidth wide at
	// the layout ratio, so 1080 at 16:9 gives 1080 * 9 / 16 = 607. The result sizes this view, the
	// controller and loading overlays, the video and the ad layer, and closes the controls and
	// image ads when there is an ad layer. The fields are set before setVideoLayoutSize, which
	// reads them.
	private void setVideoLayout() {
		if (isFull) {
			videoViewWidth = Variable.HEIGHT;
			videoViewHight = Variable.WIDTH;
		} else {
			videoViewWidth = maxWidth;
			videoViewHight = maxWidth * ratioHeight / ratioWidth;
		}
		setVideoLayoutSize(videoViewWidth, videoViewHight);
		video_view.setVideoSize(videoViewWidth, videoViewHight);
		if (ad_layout != null) {
			ad_layout.setAdVideoSize(videoViewWidth, videoViewHight);
			hide();
			hideAdImage();
		}

		if (mLiveChannelRateList != null && mLiveChannelRateList.size() > 1) {
		}

		// The side panel and the top bar appear only in full screen. The host action bar is hidden
		// either way until show() brings it back.
		Util.setVisibility(interaction_layout, isFull ? View.VISIBLE : View.GONE);
		if (isFull) {
			Util.setVisibility(actionBar, View.GONE);
			Util.setVisibility(top_bar, View.VISIBLE);
		} else {
			Util.setVisibility(actionBar, View.GONE);
			Util.setVisibility(top_bar, View.GONE);
		}
		ThemeUtil.setImageResource(context, full_screen,
				isFull ? R.drawable.video_outfull_btn_hover : R.drawable.video_full_btn_hover);
	}

	/**
	 * <ul>
	 * <li>设置视频宽高比、是否支持分享和视频窗口的宽</li>
	 * </ul>
	 */
	public VideoViewLayout setVideoLayoutBaseData(Map<String, String> module_data, int ratioWidth, int ratioHeight,
			int maxWidth) {
		// Zero ratios keep the previous ones, but is_defaspect is computed from the arguments: 4
		// and 3 give true, 16 and 9 false, and 0 and 0 give NaN, which compares false. Sharing
		// comes from the "attrs/isOpenShare" module value, off by default. The new width and ratio
		// take effect at the next onOrientation call or initAdData, where they are read.
		this.module_data = module_data;
		if (ratioWidth != 0 && ratioHeight != 0) {
			this.ratioWidth = ratioWidth;
			this.ratioHeight = ratioHeight;
			LogUtil.d("视频宽高比：" + ratioWidth + "  " + ratioHeight);
		}
		is_defaspect = (ratioWidth * 1.0 / ratioHeight) == (4.0 / 3.0);
		isOpenShare = ConvertUtils
				.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
		LogUtil.d("视频宽高比是不是默认的4:3：" + is_defaspect);
		this.maxWidth = maxWidth;
		return this;
	}

	// The id and live flag go into every statistics report; resetSetting clears per-video danmaku
	// and episode state.
	public VideoViewLayout setLiveVideoData(boolean isLiveVideo, String videoId) {
		this.isLiveVideo = isLiveVideo;
		this.videoId = videoId;
		resetSetting();
		return this;
	}

	public VideoViewLayout setProgramName(String name) {
		if (!Util.isEmpty(name)) {
			channel_name.setText(name);
		}
		return this;
	}

	/**
	 * <ul>
	 * <li>显示视频logo</li>
	 * </ul>
	 * 
	 * @see com.zenbefen.android.factory.util.ui.ImageLoaderUtil#loadingImg(android.content.Context,
	 *      String, android.widget.ImageView, int, int)
	 * @see com.zenbefen.android.factory.util.Util#isEmpty(String)
	 */
	public VideoViewLayout displayLogo(String url) {
		// A non-empty URL shows the logo at 100dp square; an empty one hides it.
		LogUtil.log("视频logo", url);

		if (!Util.isEmpty(url)) {
			Util.setVisibility(logo, View.VISIBLE);
			ImageLoaderUtil.loadingImg(context, url, logo, Util.toDip(100), Util.toDip(100));
		} else {
			Util.setVisibility(logo, View.GONE);
		}
		return this;
	}

	// For audio-only media the black loading root stays visible after loading.
	public VideoViewLayout setIs_audio(String is_audio) {
		this.is_audio = ConvertUtils.toBoolean(is_audio);
		return this;
	}

	// Stores the URL without starting playback; initAdData uses it so the ad layer can run first.
	public VideoViewLayout setVideoUrlOnly(String url) {
		this.videoUrl = url;
		LogUtil.d("视频播放url：" + url);
		return this;
	}

	/**
	 * <ul>
	 * <li>设置视频播放地址,从头播放</li>
	 * </ul>
	 * 
	 * @see com.zenbefen.android.factory.views.VideoViewLayout#setVideoUrl(String,
	 *      int)
	 */

	public VideoViewLayout setVideoUrl(String url) {
		// Starts from the beginning with an empty bar.
		seek_bar.setProgress(0);
		return setVideoUrl(url, 0);
	}

	/**
	 * <ul>
	 * <li>设置视频播放地址，带播放位置参数</li>
	 * </ul>
	 * 
	 * @param lastPoition
	 *            播放位置
	 * 
	 */
	public VideoViewLayout setVideoUrl(String url, int lastPoition) {
		// Empty URLs are ignored, and errors are swallowed. The surface is made visible, the
		// player loaded and resetSetting run, which clears hasDanmu, so setDanmu must be called
		// after this. The optional seek is issued right away; onPrepared later seeks again to
		// pause_time.
		if (!TextUtils.isEmpty(url)) {
			setVideoUrlOnly(url);
			try {
				currentUrl = url;
				isPause = false;
				isPlayComplete = false;
				Util.setVisibility(video_view, View.VISIBLE);
				video_view.setVideoPath(url);
				video_view.requestFocus();
				resetSetting();
				if (lastPoition != 0) {
					video_view.seekTo(lastPoition);
				}
			} catch (Exception e) {
			}
		}
		return this;
	}

	// Type 1 only: clears hasDanmu, sets hasDrama from the episode list and shows the episode
	// controls in landscape. It also hides the screenshot thumbnail.
	public void resetSetting() {
		if (Variable.VIDEOPLAYERTYPE == 1) {
			if (dramaAdapter != null && dramaAdapter.getCount() > 0) {
				hasDrama = true;
				hasDanmu = false;
				Configuration newConfig = getResources().getConfiguration();
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Util.setVisibility(open_danmu, View.VISIBLE);
					Util.setVisibility(video_drama, View.VISIBLE);
					Util.setVisibility(next_btn, View.VISIBLE);
				} else {
					Util.setVisibility(open_danmu, View.GONE);
					Util.setVisibility(send_danmu, View.GONE);
					Util.setVisibility(video_drama, View.GONE);
					Util.setVisibility(next_btn, View.GONE);
					Util.setVisibility(switch_videorate, View.GONE);
				}
			} else {
				hasDrama = false;
				hasDanmu = false;
				Util.setVisibility(open_danmu, View.GONE);
				Util.setVisibility(send_danmu, View.GONE);
				Util.setVisibility(video_drama, View.GONE);
				Util.setVisibility(next_btn, View.GONE);
				Util.setVisibility(switch_videorate, View.GONE);
			}
			Util.setVisibility(shot_picture, View.GONE);
		}
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	/**
	 * <ul>
	 * <li>设置视频播放事件监听</li>
	 * </ul>
	 */

	public VideoViewLayout setOnVideoLayoutListener(VideoLayoutListener videoLayoutListener) {
		this.mVideoLayoutListener = videoLayoutListener;
		return this;
	}

	public VideoViewLayout setTopShareBtnVisible(boolean Visible) {
		this.isShowShareBtn = Visible;
		return this;
	}

	public VideoViewLayout setPlay_position(long play_position) {
		this.play_position = play_position;
		return this;
	}

	public VideoViewLayout setAutoRoate(boolean autoRoate) {
		this.autoRoate = autoRoate;
		return this;
	}

	/***
	 * 显示具有标题栏的控制栏
	 * 
	 * @param actionBar
	 *            标题栏
	 */
	private HogeActionBar actionBar;

	// With an action bar set and the view not full screen, show and hide animate the action bar
	// instead of the top bar.
	public VideoViewLayout showWithActionBar(HogeActionBar actionBar) {
		this.actionBar = actionBar;
		return this;
	}

	private void resetActionBar() {
		if (actionBar != null) {
			actionBar.setBackgroundColor(Color.TRANSPARENT);
			actionBar.hideDivider();
		}
	}

	// Checked before the action bar in show(), so a fixed bar leaves the top area untouched
	// outside full screen.
	public VideoViewLayout setHasFixedActionBar(boolean hasFixedActionBar) {
		this.hasFixedActionBar = hasFixedActionBar;
		return this;
	}

	// The bottom bar is rebuilt from the current configuration before isFull is set and the sizes
	// are recalculated; then the controls are shown. With autoRoate set, the activity returns to
	// sensor rotation, immediately for type 1 and after 1 s for type 0.
	public VideoViewLayout onOrientationLandscape() {
		hideSystemUI();
		initViewByConfiguration();
		isFull = true;
		setVideoLayout();
		show();
		if (ad_layout != null) {
			hideDialog();
		}
		if (autoRoate) {
			if (Variable.VIDEOPLAYERTYPE == 1) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else {
				Handler hander = new Handler();
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
						((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					}
				}, 1000);
			}
		}
		return this;
	}

	// If the configuration is actually landscape, this forwards to onOrientationLandscape.
	// Otherwise it restores the system UI and rebuilds the portrait bar and sizes. It hides type-1
	// danmaku, the share popup and image ads, then closes the controls and dialogs. With autoRoate
	// set, it returns to sensor rotation, after 2 s for type 0.
	public VideoViewLayout onOrientationPortrait() {
		Configuration newConfig = getResources().getConfiguration();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			onOrientationLandscape();
		} else {
			showSystemUI();
			initViewByConfiguration();
			isFull = false;
			setVideoLayout();
			if (Variable.VIDEOPLAYERTYPE == 1) {
				if (mDanmakuView != null) {
					mDanmakuView.hide();
				}
				if (picturePop != null && picturePop.isShowing()) {
					picturePop.dismiss();
				}
				hideAdImage();
			}
			hide();
			hideDialog();

			if (autoRoate) {
				if (Variable.VIDEOPLAYERTYPE == 1) {
					((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else {
					Handler hander = new Handler();
					hander.postDelayed(new Runnable() {
						@Override
						public void run() {
							((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
					}, 2000);
				}
			}
		}
		return this;
	}

	// FLAG_FULLSCREEN hides the status bar; the system clears SYSTEM_UI_FLAG_HIDE_NAVIGATION at
	// the next touch.
	private void hideSystemUI() {
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((Activity) context).getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	// Clears only the fullscreen flag; navigation-bar visibility is left as set.
	private void showSystemUI() {
		((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * <li>
	 * 2.设置VideoView的宽度和高度（目的是切换全屏的时候能够改变VideoView的大小）</p><li>
	 * 3.设置控制面板的宽度和高度（目的是改变全屏切换非全屏之后控制面板的大小）</p>
	 * 
	 * @see android.view.SurfaceHolder#setFixedSize(int, int)
	 * @param layoutwidth
	 *            布局宽度
	 * @param layoutheight
	 *            布局高度
	 */
	private VideoViewLayout setVideoLayoutSize(int layoutwidth, int layoutheight) {
		// The surface size follows the layout ratio. In full screen the width is derived from the
		// height, so 16:9 at 1080 gives 1920; outside full screen it is maxWidth by the ratio
		// height. With the default 4:3 both stay 0 and are passed as they are. The overlays take
		// videoViewWidth and videoViewHight, which the caller sets first, and this view's own
		// params are updated or created.
		int width = 0;
		int height = 0;
		if (is_defaspect) {
		} else {
			if (isFull) {
				width = ratioWidth * layoutheight / ratioHeight;
				height = layoutheight;
			} else {
				width = maxWidth;
				height = maxWidth * ratioHeight / ratioWidth;
			}
		}
		video_view.setDimensions(width, height);
		video_view.getHolder().setFixedSize(width, height);
		controller_layout.setLayoutParams(new RelativeLayout.LayoutParams(videoViewWidth, videoViewHight));
		loading_root_layout.setLayoutParams(new FrameLayout.LayoutParams(videoViewWidth, videoViewHight));
		ViewGroup.LayoutParams layoutpar = getLayoutParams();
		if (layoutpar == null) {
			layoutpar = new ViewGroup.LayoutParams(layoutwidth, layoutheight);
		} else {
			layoutpar.width = layoutwidth;
			layoutpar.height = layoutheight;
		}
		setLayoutParams(layoutpar);
		return this;
	}

	public void setOnCompletionListener(VideoCompletionListener mVideoCompletionListener) {
		this.mVideoCompletionListener = mVideoCompletionListener;
	}

	public int getVideoViewWidth() {
		return videoViewWidth;
	}

	public int getVideoViewHight() {
		return videoViewHight;
	}

	public boolean isFull() {
		return isFull;
	}

	public MyVideoView getVideoView() {
		return video_view;
	}

	/**
	 * <ul>
	 * <li>获取当前视频播放时长</li>
	 * </ul>
	 * <p>
	 * <li>1.ｖideo view 当前时长</p><li>
	 * 2.为0时按总时长和seek bar进度占比计算</p><li>
	 * 3.返回播放位置</p>
	 * 
	 * @see android.widget.VideoView#getCurrentPosition()
	 * @see android.widget.SeekBar#getProgress() </p>
	 * 
	 */
	public long getCurrentPosition() {
		// An IllegalStateException from the player counts as 0, and 0 falls back to the bar
		// estimate; progress 500 of a 600 000 ms video gives 300 000. The true start of a video
		// therefore also reports the bar estimate.
		long curpos = 0;
		try {
			curpos = video_view.getCurrentPosition();
		} catch (IllegalStateException e) {
		}
		if (curpos == 0 && seek_bar != null) {
			curpos = (mDuration * seek_bar.getProgress()) / 1000;
		}
		return curpos;
	}

	public ImageView getImageOnVideoView() {
		return video_view_img;
	}

	/**
	 * <ul>
	 * <li>视频播放地址存在并且有数据</li>
	 * </ul>
	 * <p>
	 * <li>1.if (ad_layout != null && ad_layout.isAdOn())检测当前是否有广告显示并且在播放</p><li>
	 * 2.如果不是这种情况就直接显示当前视频</p>
	 */
	public void onResume() {
		// With an ad running, the surface stays hidden and the ad resumes. Otherwise the cover is
		// removed after 200 ms. If onStop saved a position and the duration is known, the video
		// seeks there, the bar follows, playback resumes and the saved position is cleared. With
		// mDuration 0 the position is kept for a later call.
		if (!TextUtils.isEmpty(videoUrl)) {
			if (ad_layout != null && ad_layout.isAdOn()) {
				Util.setVisibility(video_view, View.GONE);
				ad_layout.loadAd(VideoViewAdLayout.AD_RESUME);
			} else {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Util.setVisibility(video_view_hide, View.GONE);
					}
				}, 200);
				LogUtil.e("play_position>>>>>>>>>" + play_position);
				if (play_position != -1 && mDuration != 0) {
					video_view.seekTo((int) play_position);
					seek_bar.setProgress((int) (play_position * 1000 / mDuration));
					video_view.resume();
					Util.setVisibility(ad_layout, View.GONE);
					hideAdImage();
					play_position = -1;
				}
				upLoadDataStatistics(VIDEO_PLAY_PLAY);
			}
		}
	}

	public void hideDramaDialog() {
		if (dramadialog != null) {
			CustomDialog.dissmissDialog(dramadialog.getDialog());
		}
	}

	public void onPause() {
		// Only records the position; playback is not paused here.
		pause_time = video_view.getCurrentPosition();
	}

	/**
	 * 播放视频onStop操作
	 */
	public void onStop() {
		// Pauses the ad, video and danmaku, covers the surface and saves the position for
		// onResume. For URLs with the local prefix checked below, the position is also stored as
		// watch time through DownloadDBHelper. Nothing happens without a URL.
		if (!TextUtils.isEmpty(videoUrl)) {
			if (ad_layout != null && ad_layout.isAdOn()) {
				Util.setVisibility(video_view, View.GONE);
				ad_layout.loadAd(VideoViewAdLayout.PAUSE_AD);
			}
			video_view.pause();
			if (mDanmakuView != null) {
				mDanmakuView.pause();
				mDanmakuView.hide();
			}
			Util.setVisibility(video_view_hide, View.VISIBLE);
			play_position = getCurrentPosition();
			try {
				if (videoUrl.startsWith("http://localhost:12345")) {
					DownloadDBHelper.updateWatchTime(videoUrl, play_position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.e("play_position>>>>>>>>>" + play_position);
			upLoadDataStatistics(VIDEO_PLAY_PAUSE);
		}
	}

	/**
	 * <ul>
	 * <li>对视频播放器销毁时候停止播放并注销广播接收</li>
	 * </ul>
	 * 
	 * @see android.widget.VideoView#stopPlayback()
	 */
	public void onDestroy() {
		// Must be called before the view is discarded. It cancels the timers, releases danmaku,
		// stops playback, deletes screenshots, reports a stop event and unregisters the receiver.
		deletePicture();

		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mVideoPlayTimer != null) {
			mVideoPlayTimer.cancel();
			mVideoPlayTimer = null;
		}

		if (mDanmakuView != null) {
			mDanmakuView.release();
		}

		video_view.stopPlayback();
		upLoadDataStatistics(VIDEO_PLAY_STOP);
		unregisterBroadcastReceiver();
	}

	// Runs on the Timer thread every 100 ms. Volume sync and the trial check are posted to
	// mHandler, while isShowLoading and stopAudioService run directly on this thread.
	class VideoPlayThread extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(VOLUME_CHANGED);
			mHandler.sendEmptyMessage(CHECK_VIDEO_POSITION);
			isShowLoading();
			stopAudioService();
			timerCount++;
		}
	}

	// Greys out next_btn; resetNextBtn restores it. Only type 1 binds next_btn.
	public void banNextBtn() {
		next_btn.setEnabled(false);
		next_btn.setImageResource(R.drawable.video_typetwo_next_btn);
	}

	public void resetNextBtn() {
		next_btn.setEnabled(true);
		next_btn.setImageResource(R.drawable.video_typetwo_play_next);
	}

	// Hides the thumbnail, then deletes the whole screenshot folder for this package under
	// external storage, folder included, on an AsyncTask.
	public void deletePicture() {
		Util.setVisibility(shot_picture, View.GONE);
		@SuppressLint("NewApi")
		AsyncTask<String, Void, Void> clearpicturetask = new AsyncTask<String, Void, Void>() {
			@Override
			protected Void doInBackground(String... params) {
				String path = Environment.getExternalStorageDirectory() + "/Android/data/" + Variable.PACKAGE_NAME
						+ "/screenshot/";
				File file = new File(path);
				deleteFile(file);
				return null;
			}
		};
		clearpicturetask.execute("");
	}

	// Depth-first deletion: files are deleted, and directories are emptied and then deleted. A
	// path that does not exist is left alone.
	public void deleteFile(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
			} else {
				for (File f : childFile) {
					deleteFile(f);
				}
				file.delete();
			}
		}
	}

	// free_time -1 turns off the trial check in getVideoViewPosition.
	public void resetFreePlayData() {
		this.free_time = -1;
		this.mVideoPayListener = null;
		Util.setVisibility(video_pay_layout, View.GONE);
		Util.setVisibility(free_play_tip, View.GONE);
	}

	// free_time is in ms, so 300 000 allows five minutes.
	public void setFreePlayData(int free_time, VideoPayListener mVideoPayListener) {
		this.free_time = free_time;
		this.mVideoPayListener = mVideoPayListener;
		initPayLayout();
	}

	private void initPayLayout() {
		// 播放到设置位置，显示支付界面然后暂停
		if (free_time == 0) {
			// free_time 0 shows the pay layout immediately. A positive limit does not show it
			// here; getVideoViewPosition shows it once the limit is passed.
			pay_tiptext.setText("观看此视频请");
			Util.setVisibility(video_pay_layout, View.VISIBLE);
		} else {
			pay_tiptext.setText("试看已结束，继续观看请");
		}

		// 可以设置登录支付的功能
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			// Without a login token, the last four characters of the notice become a white,
			// underlined link to goLoginOnClick.
			Util.setVisibility(vip_login_in, View.VISIBLE);
			final String text = "已是会员可登录观看";
			SpannableString msp = new SpannableString(text);
			msp.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.WHITE);
					ds.setUnderlineText(true);
				}

				@Override
				public void onClick(View widget) {
					if (mVideoPayListener != null) {
						mVideoPayListener.goLoginOnClick();
					}
				}
			}, 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			vip_login_in.setHighlightColor(0);
			vip_login_in.setText(msp);
			vip_login_in.setMovementMethod(LinkMovementMethod.getInstance());

		} else {
			Util.setVisibility(vip_login_in, View.GONE);
		}

		buy_vip.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if (mVideoPayListener != null) {
					mVideoPayListener.vipOnClick();
				}
			}
		});

		buy_movie.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Besides OnClickEffectiveListener, fast double clicks are filtered again here.
				if (mVideoPayListener != null && !Util.isFastDoubleClick()) {
					mVideoPayListener.movieOnClick();
				}
			}
		});

		// The trial tip is set up only for a positive limit.
		if (free_time != 0 && free_time != -1) {
			setFreePlayView();
		}
	}

	private void setFreePlayView() {
		// Minutes are whole numbers: free_time / 60 / 1000 truncates, so 90 000 ms shows 1. The
		// appended text carries two links. Characters 0-3 call vipOnClick, characters 5 to the end
		// call movieOnClick, and character 4 stays plain.
		free_play_tip.setText("你可以免费观看前" + free_time / 60 / 1000 + "分钟，观看全片请");
		final String tiptext = "开通会员或购买影片";
		SpannableString tipmsp = new SpannableString(tiptext);
		tipmsp.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#00b0ff"));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				if (mVideoPayListener != null && !Util.isFastDoubleClick()) {
					mVideoPayListener.vipOnClick();
				}
			}
		}, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tipmsp.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor("#00b0ff"));
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				if (mVideoPayListener != null && !Util.isFastDoubleClick()) {
					mVideoPayListener.movieOnClick();
				}
			}
		}, 5, tiptext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		free_play_tip.setHighlightColor(0);
		free_play_tip.append(tipmsp);
		free_play_tip.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * <ul>
	 * <li>触摸屏幕：点击显示或隐藏控制栏，双击暂停或播放，滑动调节进度、亮度和音量</li>
	 * </ul>
	 */
	private int x1 = 0;
	private int y1 = 0;
	private int x2 = 0;
	private int y2 = 0;
	// The half of the screen where the gesture started (0 left, 1 right), which picks brightness
	// or volume.
	private int position = 0;
	boolean adjustlightorvolume = false;
	boolean adjustprogress = false;
	// Last handled point of a type-1 full-screen drag; 0 means not set yet, and the first move
	// fills it from the start point.
	private int oldX = 0;
	private int oldY = 0;
	// Set by the lock button; while true, onTouchEvent ignores every touch.
	private boolean locked = false;

	// Ignores touches while an ad plays or the screen is locked. Down records the start point and
	// the half (raw X against Variable.HEIGHT / 2), and snapshots volume, brightness and progress.
	// Up toggles the controls, or pauses or resumes on a fast double tap. Move picks a mode once
	// travel passes ACTION_DISTANCE, and acts only while the drag stays within 15 degrees of its
	// axis.
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if ((ad_layout != null && ad_layout.isAdOn()) || locked) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = (int) ev.getX();
			y1 = (int) ev.getY();
			int downX = (int) ev.getRawX();
			if (downX > (Variable.HEIGHT / 2)) {
				position = 1;
			} else {
				position = 0;
			}
			curVolume = vertical_seek_bar.getProgress();
			currentVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
			currentLigth = getLightness(context);
			curPlayRate = seek_bar.getProgress();
			isMove = false;
			adjustlightorvolume = false;
			adjustprogress = false;
			break;
		case MotionEvent.ACTION_UP:
			if (Util.isFastDoubleClick()) {
				doPauseResume();
			} else {
				if (isShow) {
					hide();
				} else {
					show();
				}
				isMove = false;
			}
			oldX = 0;
			oldY = 0;
			adjustlightorvolume = false;
			adjustprogress = false;
			break;
		case MotionEvent.ACTION_MOVE:
			x2 = (int) ev.getX();
			y2 = (int) ev.getY();
			int absy = Math.abs(y1 - y2);
			int absx = Math.abs(x1 - x2);
			if (oldY == 0) {
				oldY = y1;
			}
			if (oldX == 0) {
				oldX = x1;
			}
			// 取得角度范围
			double angle = Math.toRadians(15);
			// Horizontal travel is checked first, and the mode sticks until up. For example, 200
			// px across with 400 down enters seek mode, and the angle check below then blocks the
			// seek.
			if (absx > ACTION_DISTANCE) {
				adjustprogress = true;
			} else if (absy > ACTION_DISTANCE) {
				adjustlightorvolume = true;
			}
			if (adjustprogress) {
				isMove = true;
				show(0);
				double tan = (double) absy / absx;
				// tan 15 degrees is about 0.268, so 300 px across with 60 down (0.2) seeks, while
				// 300 across with 100 down (0.33) does nothing.
				if (tan < Math.tan(angle)) {// 左右滑动
					// Type 0, and type 1 outside full screen, seek by total distance from the
					// start point. Type 1 in full screen seeks by the signed distance from the
					// start and uses the last point only to choose the direction icon.
					if (Variable.VIDEOPLAYERTYPE == 0) {
						if (x1 > x2) {
							right2Left(x1 - x2);
						} else {
							left2Right(x2 - x1);
						}
					} else if (Variable.VIDEOPLAYERTYPE == 1 && !isFull) {
						if (x1 > x2) {
							right2Left(x1 - x2);
						} else {
							left2Right(x2 - x1);
						}
					} else if (Variable.VIDEOPLAYERTYPE == 1 && isFull) {
						if (oldX - x2 > 0) {
							adjustProgress(x2 - x1, false);
						} else {
							adjustProgress(x2 - x1, true);
						}
						oldX = x2;
					}
				}
			} else if (adjustlightorvolume) {
				isMove = true;
				show(0);
				double tan = (double) absx / absy;
				if (tan < Math.tan(angle)) {// 上下滑动
					// Type 0 in full screen drives the vertical volume bar by distance. Type 1 in
					// full screen steps brightness on the left half and volume on the right on
					// each move event. Otherwise vertical drags do nothing.
					if (Variable.VIDEOPLAYERTYPE == 0 && isFull) {
						if (isFull) {
							Util.setVisibility(volume_layout, View.VISIBLE);
						}
						if (y1 > y2) {
							down2up(y1 - y2);
						} else {
							up2down(y2 - y1);
						}
					} else {
						if (isFull) {
							if (position == 0) {
								lightAdjust(oldY - y2);
							} else {
								volumeAdjust(oldY - y2);
							}
							oldY = y2;
						}
					}
				}
			}
			isMove = adjustprogress || adjustlightorvolume;
			break;
		default:
			break;
		}
		// Returns true so the rest of the gesture keeps arriving here.
		return true;
	}

	private TextView new_progress_start;
	private TextView new_progress_total;
	private float currentLigth;
	private ImageView new_progress_icon;
	private int curVolume;
	int curPlayRate;

	// 定义控制滑动距离
	final int ACTION_DISTANCE = 150;
	boolean isMove = false;

	// Converts the signed drag to per-mille of the video width, added to the progress at touch
	// down; 480 px on a 1920 px area adds 250. Inside 0..1000 the bar, video and danmaku seek
	// together; outside that range only the label shows the start or end time. The overlay appears
	// even when gestures are disabled.
	private void adjustProgress(int distance, boolean left2right) {
		Util.setVisibility(new_progress_layout, View.VISIBLE);
		if (Variable.VIDEO_CAN_GESTURE) {
			new_progress_total.setText(Util.generateTime(mDuration));
			double delta = distance * 1000 * 1.0 / videoViewWidth;
			if (left2right) {
				new_progress_icon.setImageResource(R.drawable.video_typetwo_left_to_right);
			} else {
				new_progress_icon.setImageResource(R.drawable.video_typetwo_right_to_left);
			}
			int newProgress = (int) (curPlayRate + delta);
			if (newProgress <= 1000 && newProgress >= 0) {
				seek_bar.setProgress(newProgress);
				video_view.seekTo((int) (mDuration * newProgress / 1000));
				new_progress_start.setText(Util.generateTime((mDuration * newProgress / 1000)));
				mDanmakuView.seekTo((mDuration * newProgress / 1000));
			} else if (newProgress <= 0) {
				new_progress_start.setText(Util.generateTime(0));
			} else if (newProgress > 1000) {
				new_progress_start.setText(Util.generateTime(mDuration));
			}

		}
	}

	// Moves one volume step per move event, whatever the distance; a positive delta, from the
	// finger moving up, raises the volume.
	public void volumeAdjust(int delatY) {
		int volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (delatY > 0) {
			volume++;
			setVolume(volume);
		} else if (delatY < 0) {
			volume--;
			setVolume(volume);
		}
	}

	// Clamps to 0..maxVolume and shows a percentage; 7 of 15 shows 46.
	public void setVolume(int volume) {
		Util.setVisibility(new_volume_layout, View.VISIBLE);
		if (Variable.VIDEO_CAN_GESTURE) {
			if (volume <= 0) {
				mAM.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				new_volume_value.setText("0");
				new_volume_icon.setImageResource(R.drawable.video_typetwo_more_left_volumn);
			} else if (volume >= maxVolume) {
				mAM.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				new_volume_value.setText("100");
				new_volume_icon.setImageResource(R.drawable.video_typetwo_more_right_volumn);
			} else {
				mAM.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				int transformatVolume = volume * 100 / maxVolume;
				new_volume_value.setText(transformatVolume + "");
				new_volume_icon.setImageResource(R.drawable.video_typetwo_more_right_volumn);
			}
		}
	}

	/**
	 * 调节屏幕light
	 * 
	 * @param delatY
	 */
	private void lightAdjust(float delatY) {
		// Reads the window brightness clamped to 0.01..1, so an unset value (-1) starts at 0.01,
		// then moves it 0.01 per move event.
		float transformatLight = getLightness(context);
		if (transformatLight >= 1.0f) {
			transformatLight = 1.0f;
		} else if (transformatLight <= 0.01f) {
			transformatLight = 0.01f;
		}
		if (delatY > 0) {
			transformatLight = (float) (transformatLight + 0.01);
			setLightness(context, transformatLight);
		} else if (delatY < 0) {
			transformatLight = (float) (transformatLight - 0.01);
			setLightness(context, transformatLight);
		}
	}

	// The label is clamped to 0..100, but the value is written unclamped; 1.01 is stored and read
	// back as 1.0 by the next lightAdjust. Errors, such as a context that is not an Activity, are
	// swallowed.
	public void setLightness(Context context, float transformatLight) {
		try {
			Util.setVisibility(new_light_layout, View.VISIBLE);
			if (Variable.VIDEO_CAN_GESTURE) {
				if (transformatLight <= 0) {
					new_light_value.setText("0");
					new_light_icon.setImageResource(R.drawable.video_typetwo_more_light_left);
				} else if (transformatLight >= 1) {
					new_light_value.setText("100");
					new_light_icon.setImageResource(R.drawable.video_typetwo_more_light_right);
				} else {
					new_light_value.setText((int) (transformatLight * 100) + "");
					new_light_icon.setImageResource(R.drawable.video_typetwo_more_light_right);
				}
			}
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.screenBrightness = transformatLight;
			((Activity) context).getWindow().setAttributes(lp);

		} catch (Exception e) {
		}

	}

	// Returns the window's override, which is -1 while the window follows the system brightness.
	// The context must be an Activity.
	public static float getLightness(Context context) {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		return lp.screenBrightness;
	}

	// 实时保持声音值
	int CurrentVolume;
	private LinearLayout new_volume_layout;
	private LinearLayout new_light_layout;
	private LinearLayout new_progress_layout;
	private TextView new_volume_value;
	private TextView new_light_value;
	private ImageView new_volume_icon;
	private ImageView new_light_icon;

	// Uses INVISIBLE, so the overlays keep their place in the layout.
	public void hideMediaSetting() {
		Util.setVisibility(new_volume_layout, View.INVISIBLE);
		Util.setVisibility(new_light_layout, View.INVISIBLE);
		Util.setVisibility(new_progress_layout, View.INVISIBLE);
	}

	// Type 0 volume drag: the change is maxVolume scaled by the drag's share of the video height,
	// applied to the volume at touch down; max 15, height 1080 and 360 px give 5 steps. A result
	// below 0 is ignored rather than clamped, and down2up likewise ignores results above
	// maxVolume.
	private void up2down(int distance) {
		if (Variable.VIDEO_CAN_GESTURE) {
			double delta = maxVolume * distance * 1.0 / videoViewHight;
			int newProgress = (int) (curVolume - delta);
			if (newProgress >= 0) {
				vertical_seek_bar.setProgress(newProgress);
			}
		}
	}

	private void down2up(int distance) {
		if (Variable.VIDEO_CAN_GESTURE) {
			double delta = maxVolume * distance * 1.0 / videoViewHight;
			int newProgress = (int) (curVolume + delta);
			if (newProgress <= maxVolume) {
				vertical_seek_bar.setProgress(newProgress);
			}
		}
	}

	// Seeks forward from the progress at touch down; 480 px on 1920 adds 250 per mille. Results of
	// 1000 or more are ignored. right2Left mirrors this and ignores results of 0 or less.
	private void left2Right(int distance) {
		if (Variable.VIDEO_CAN_GESTURE) {
			double delta = distance * 1000 * 1.0 / videoViewWidth;
			int newProgress = (int) (curPlayRate + delta);
			if (newProgress < 1000) {
				seek_bar.setProgress(newProgress);
				video_view.seekTo((int) (mDuration * newProgress / 1000));
				if (isFull && Variable.VIDEOPLAYERTYPE == 1 && mDanmakuView.isShown()) {
					mDanmakuView.seekTo((mDuration * newProgress / 1000));
				}

			}
		}
	}

	private void right2Left(int distance) {
		if (Variable.VIDEO_CAN_GESTURE) {
			double delta = distance * 1000 * 1.0 / videoViewWidth;
			int newProgress = (int) (curPlayRate - delta);
			if (newProgress > 0) {
				seek_bar.setProgress(newProgress);
				video_view.seekTo((int) (mDuration * newProgress / 1000));
				if (isFull && Variable.VIDEOPLAYERTYPE == 1 && mDanmakuView.isShown()) {
					mDanmakuView.seekTo((mDuration * newProgress / 1000));
				}
			}
		}
	}

	/**
	 * <ul>
	 * <li>加载广告数据</li>
	 * </ul>
	 * <p>
	 * <li>1.设置广告的数据源</p><li>
	 * 2.隐藏当前的视频播放视图</p><li>
	 * 3.关键点1.主要是隐藏掉一些在视频播放的时候的视图,除了视频的ImageView</p><li>
	 * 4.设置当前的数据</p>
	 * 
	 * @see com.zenbefen.android.factory.views.VideoViewLayout#resetSetting()
	 */

	public void initAdData(AdBaseBean adbasebean, String url) {
		// Without ad data, or for type 0, the video plays directly. Otherwise the URL is stored
		// without playing, the surface and controls are hidden, and the pause and end ad beans are
		// kept for the image ads. Any ad layer found by the "ADLAYOUT" tag is replaced by a new
		// one sized to the video area. The ad layer receives the URL and this layout, and
		// onPrepared later checks its action before starting.
		if (adbasebean == null || Variable.VIDEOPLAYERTYPE == 0) {
			setVideoUrl(url);
			return;
		}
		setVideoUrlOnly(url);
		Util.setVisibility(video_view, View.GONE);
		hide();
		resetSetting();

		pauseAd = adbasebean.getPause_bean();
		endAd = adbasebean.getEnd_bean();
		View view = findViewWithTag("ADLAYOUT");
		if (view == null) {
			ad_layout = new VideoViewAdLayout(context);
			ad_layout.setTag("ADLAYOUT");
		} else {
			removeView(view);
			ad_layout = new VideoViewAdLayout(context);
			ad_layout.setTag("ADLAYOUT");
		}
		addView(ad_layout);
		ad_layout.initAdLayout(adbasebean, url, this, mVideoLayoutListener);
		ad_layout.setLayoutParams(new LayoutParams(videoViewWidth, videoViewHight));
		ad_layout.initValue(ratioWidth, ratioHeight, maxWidth);
	}

	/**
	 * 切换直播文件
	 *
	 */

	private ArrayList<VideoRateBean> mLiveChannelRateList;

	// Stream name of the chosen rate; empty until one is picked.
	private String currentRateType = "";

	// Posts a playback event with device, network, position and session data. Nothing is sent
	// without a customer id or video URL, and the response is ignored.
	private void upLoadDataStatistics(String event) {
		if (TextUtils.isEmpty(Variable.CUSTOM_ID) || TextUtils.isEmpty(videoUrl)) {
			return;
		}
		String userId = Variable.SETTING_USER_ID;
		String url = "http://stat.example/player_stat.php";
		String nettype = "";
		if (Util.isConnected()) {
			if (Util.isWifiActive(context)) {
				nettype = "WiFi";
			} else {
				nettype = "WWAN";
			}
		} else {
			nettype = "Unavailable";
		}

		// Position is parsed back from the current-time label, so it has the label's resolution.
		// Stay time is ms since init.
		int play_time = (int) ((cur_time != null) ? Util.reGenerateTime(cur_time.getText().toString()) * 1000 : 0);
		int stay_time = (int) ((System.currentTimeMillis() - _operationOccurTime));

		HashMap<String, Object> map = new HashMap<>();
		map.put("version_code", String.valueOf(Util.getVersionCode(context)));
		map.put("debug", Util.getDebug());
		map.put("device_token", Util.getDeviceToken(context));
		map.put("app_version", Variable.APP_VERSION_NAME);
		map.put("version", Variable.APP_VERSION_NAME);
		map.put("_member_id", userId);
		map.put("event", event);
		map.put("nettype", nettype);
		map.put("types", Build.MODEL);
		map.put("system", Build.VERSION.RELEASE);
		map.put("program_name", context.getString(R.string.app_name));
		map.put("current", "" + play_time);
		map.put("stay_time", "" + stay_time);
		map.put("customer_id", Variable.CUSTOM_ID);
		map.put("client", "android");
		map.put("id", videoId);
		map.put("dutation", "" + mDuration);
		map.put("type", isLiveVideo ? "live" : "vod");
		map.put("name", channel_name.getText().toString());
		if (!TextUtils.isEmpty(video_quality)) {
			map.put("video_quality", video_quality);
		}

		DataRequestUtil.getInstance(context).post(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
			}
		}, null, map);
	}

	private String getCurrentRateType() {
		return currentRateType;
	}

	private ToggleButton open_danmu;

	/**
	 * 根据当前码率类型获取播放地址
	 * 
	 * @param mLiveChannelRateList
	 * @param defaultUrl
	 * @return
	 */
	public String getCurrentRateUrl(ArrayList<VideoRateBean> mLiveChannelRateList, String defaultUrl) {
		// Applies only to lists of two or more entries. With no rate chosen yet, the first entry's
		// m3u8 URL is used. Otherwise the last entry whose stream name matches is used, which also
		// sets the quality string reported in statistics; without a match, the default is kept.
		// The list is then stored. A list with one entry, or none, returns the default untouched.
		String video_url = defaultUrl;
		if (mLiveChannelRateList != null && mLiveChannelRateList.size() > 1) {
			String currentRateType = getCurrentRateType();
			if (TextUtils.isEmpty(currentRateType)) {
				video_url = mLiveChannelRateList.get(0).getM3u8();
			} else {
				for (VideoRateBean ratebean : mLiveChannelRateList) {
					if (currentRateType.equals(ratebean.getStream_name())) {
						video_url = ratebean.getM3u8();
						video_quality = ratebean.getName() + "  " + ratebean.getStream_name();
					}
				}
			}
			setLiveChannelRateList(mLiveChannelRateList);
		}

		return video_url;
	}

	private String video_quality;

	public void setLiveChannelRateList(ArrayList<VideoRateBean> mLiveChannelRateList) {
		this.mLiveChannelRateList = mLiveChannelRateList;
		// Only the first list received picks a rate, its first entry, and labels the switch; later
		// lists keep that choice.
		if (TextUtils.isEmpty(currentRateType)) {
			if (mLiveChannelRateList != null && mLiveChannelRateList.size() > 0) {
				VideoRateBean bean = mLiveChannelRateList.get(0);
				this.currentRateType = bean.getStream_name();
				switch_videorate.setText(bean.getName());
				if (mLiveChannelRateList.size() > 1) {
				}
			}
		}
	}

	private View video_pop_layout;
	private PopupWindow switchrate_pop;

	private ArrayList<VideoChannelBean> streams;
	private VideoStreamAdapter streamAdapter;
	private ImageView next_btn;
	@InjectByName
	private ToggleButton lock_screen;
	@InjectByName
	private TextView share_btn;
	@InjectByName
	private ImageView screen_shot;

	@InjectByName
	private ImageView send_danmu;
	private PopupWindow picturePop;

	// Rate rows for the type-1 popup. The row at index is highlighted green; other rows are white
	// when available and grey when not. index starts at 1, and -1 turns the highlight off.
	public class VideoStreamAdapter extends DataListAdapter {

		private int index = 1;

		private void setType(int index) {
			this.index = index;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.video_typetwo_pop_item, null);
			}
			VideoChannelBean bean = (VideoChannelBean) items.get(position);
			TextView videorate_type = (TextView) ViewHolder.getView(convertView, R.id.videorate_type);
			videorate_type.setText(bean.getStreamname());
			if (index == position && index != -1) {
				videorate_type.setTextColor(Color.parseColor("#FF19C06E"));
			} else {
				if (bean.isState()) {
					videorate_type.setTextColor(Color.WHITE);
				} else if (!bean.isState()) {
					videorate_type.setTextColor(Color.GRAY);
				}
			}
			return convertView;
		}
	}

	// Tapping again closes an open popup. The four rows are fixed and built once. The first three
	// are marked available when the stream list holds "720p", "hd" or "sd", and availability is
	// not recomputed on later openings. A tap on row i loads entry i of the stream list, not the
	// row matched by name. The controls stay up for 10 s.
	private void initNewRatePop() {
		if (switchrate_pop != null && switchrate_pop.isShowing()) {
			switchrate_pop.dismiss();
			return;
		}
		show(10000);

		if (video_pop_layout == null) {
			video_pop_layout = LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null, false);
			ListView videoplayer_poplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
			streamAdapter = new VideoStreamAdapter();
			streams = new ArrayList<VideoChannelBean>();
			streams.add(new VideoChannelBean("高清", false));
			streams.add(new VideoChannelBean("标清", false));
			streams.add(new VideoChannelBean("流畅", false));
			streams.add(new VideoChannelBean("自动", true));
			streamAdapter.appendData(streams);
			if (mLiveChannelRateList != null) {
				for (int i = 0; i < mLiveChannelRateList.size(); i++) {
					VideoRateBean bean = mLiveChannelRateList.get(i);
					if (bean.getStream_name().equals("720p")) {
						streams.get(0).setState(true);
					} else if (bean.getStream_name().equals("hd")) {
						streams.get(1).setState(true);
					} else if (bean.getStream_name().equals("sd")) {
						streams.get(2).setState(true);
					}
				}
			}
			videoplayer_poplist.setAdapter(streamAdapter);
			videoplayer_poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mLiveChannelRateList != null && position < mLiveChannelRateList.size()) {
						VideoRateBean bean = mLiveChannelRateList.get(position);
						if (bean != null) {
							currentRateType = bean.getStream_name();
							mVideoLayoutListener.loadVideoUrl(bean.getM3u8());
							switch_videorate.setText(streams.get(position).getStreamname());
							switchrate_pop.dismiss();
							streamAdapter.setType(position);
						}
					}
					if (mVideoLayoutListener != null) {

					}
				}
			});
		} else {
			streamAdapter.notifyDataSetChanged();
		}
		int offsetY = switch_videorate.getMeasuredWidth();
		// The popup is 52dp wide and tall enough for four 38dp rows.
		switchrate_pop = new PopupWindow(video_pop_layout, Util.toDip(52), Util.toDip(38) * 4, true);
		switchrate_pop.setFocusable(true);
		switchrate_pop.setOutsideTouchable(true);
		switchrate_pop.setBackgroundDrawable(new BitmapDrawable());
		switchrate_pop.setAnimationStyle(R.style.popAnimationFade);
		switchrate_pop.showAsDropDown(switch_videorate, -Util.toDip(52) / 2 + offsetY / 2, 10, Gravity.BOTTOM);
		switch_videorate.setChecked(true);
	}

	private SimpleAdapter adapter;
	private List<Map<String, String>> switchratelist = new ArrayList<Map<String, String>>();

	// Type 0 popup with one row per stream entry. The rows are rebuilt into the same list on every
	// opening, so the adapter reflects them after notify. Row i loads entry i, the height is 25dp
	// per row, and dismissing unchecks the switch.
	private void initRatePop() {
		if (mLiveChannelRateList == null || mLiveChannelRateList.size() == 0) {
			return;
		}
		if (switchrate_pop != null && switchrate_pop.isShowing()) {
			switchrate_pop.dismiss();
			return;
		}

		switchratelist.clear();
		for (VideoRateBean bean : mLiveChannelRateList) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", bean.getName());
			switchratelist.add(map);
		}

		if (video_pop_layout == null) {
			video_pop_layout = LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null, false);
			ListView videoplayer_poplist = (ListView) video_pop_layout.findViewById(R.id.videoplayer_poplist);
			adapter = new SimpleAdapter(context, switchratelist, R.layout.video_pop_item, new String[] { "title" },
					new int[] { R.id.videorate_type });
			videoplayer_poplist.setAdapter(adapter);
			videoplayer_poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					VideoRateBean bean = mLiveChannelRateList.get(position);
					currentRateType = bean.getStream_name();
					switch_videorate.setText(bean.getName());
					switchrate_pop.dismiss();
					if (mVideoLayoutListener != null) {
						mVideoLayoutListener.loadVideoUrl(bean.getM3u8());
					}
				}
			});
		} else {
			adapter.notifyDataSetChanged();
		}
		switchrate_pop = CustomPopup.initPopupWindow(video_pop_layout, switch_videorate, 1, Util.toDip(42),
				switchratelist.size() * Util.toDip(25), 0, null, new CustomPopup.PopTouchListener() {

					@Override
					public void setOnDismissListener() {
						switch_videorate.setChecked(false);
					}
				});
		switch_videorate.setChecked(true);
	}

	private long _operationOccurTime;

	// Host callbacks. Several type-1 call sites (next, download, newShare, sendDanmu) call it
	// without a null check, so type-1 hosts must set it before the user can reach those controls.
	public interface VideoLayoutListener {
		void fullScreen();

		void finish();

		void back();

		void download();

		void newShare(ArrayList<String> path);

		void share();

		void comment();

		void loadVideoUrl(String videoUrl);

		void sendDanmu(DanmuBean content);

		void next();
	}

	// Pay-wall actions; every call site checks for null.
	public interface VideoPayListener {
		void movieOnClick();

		void vipOnClick();

		void goLoginOnClick();
	}

	public interface VideoCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	// Re-runs checkNetWork on each connectivity broadcast.
	private class NetChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
				checkNetWork();
			}
		}
	}

	private boolean is_audio;
	// True when the ratio passed to setVideoLayoutBaseData is exactly 4:3; setVideoSize and
	// setVideoLayoutSize branch on it.
	private boolean is_defaspect;
	private boolean hasFixedActionBar;

	private boolean isLiveVideo;
	private String videoId;

	// Danmaku drawer that paints a translucent black rounded box behind each item, inset 7dp with
	// an 11dp corner radius, and draws no stroke.
	private class BackgroundCacheStuffer extends SpannedCacheStuffer {

		private final float DANMU_PADDING_INNER = DpOrSp2PxUtil.dp2pxConvertInt(context, 7);
		private final float DANMU_RADIUS = DpOrSp2PxUtil.dp2pxConvertInt(context, 11);

		final Paint paint = new Paint();

		@Override
		public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
			super.measure(danmaku, paint, fromWorkerThread);
		}

		@Override
		public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
		}

		@Override
		public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#99000000"));
			// The inset is applied on the left and top edges, and the right and bottom edges
			// extend 6 px beyond their inset position.
			canvas.drawRoundRect(
					new RectF(left + DANMU_PADDING_INNER, top + DANMU_PADDING_INNER,
							left + danmaku.paintWidth - DANMU_PADDING_INNER + 6,
							top + danmaku.paintHeight - DANMU_PADDING_INNER + 6), DANMU_RADIUS, DANMU_RADIUS, paint);
		}
	}

	private TextView new_share_tv;
	private RelativeLayout new_share;
	@InjectByName
	private ImageView volume_icon;
}
