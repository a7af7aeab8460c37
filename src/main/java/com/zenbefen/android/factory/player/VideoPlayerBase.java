/*
 * Builds a video view in code: a VideoView inside a black frame, a loading spinner, a top bar with
 * a back or close button and a title, and a full-screen button at the bottom end. The host passes
 * layout data and a URL through chained setters, then calls onOrientationPortrait or
 * onOrientationLandscape. Those size the video from a fixed size, the aspect ratio or the screen,
 * and may hand orientation back to the sensor later. Lifecycle calls update isStop, isPause and
 * play_position, so onResume restarts a stopped video at its saved position or reopens a live
 * stream.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 基础视频播放器：一个 VideoView 播放画面，上面是加载圈、顶部的返回/关闭按钮和标题、右下角的全屏按钮。
 * 竖屏时按宽高比（或 setFixSize 的固定大小）显示画面，横屏时铺满屏幕。
 */
public class VideoPlayerBase extends FrameLayout {
    private final Context mContext;
    /**
     * Runs the delayed orientation changes on the main thread; onDestroy drops any still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final VideoView mVideoView;
    private final ProgressBar mLoading;
    private final LinearLayout mTopBar;
    private final TextView mBackBtn;
    private final TextView mTitle;
    private final TextView mFullScreenBtn;

    private String sign;
    private Map<String, String> module_data;
    /**
     * Replaced only when both new values are non-zero, so ratioWidth is never 0 in the height
     * formula.
     */
    private int ratioWidth = 4, ratioHeight = 3;
    /**
     * Video width in portrait when no fixed size is set. 0 or less makes setVideoLayout fill the
     * parent.
     */
    private int maxWidth;
    private int fixWidth, fixHeight;
    /**
     * When true, each orientation layout hands the screen orientation back to the sensor after a
     * delay.
     */
    private boolean autoRoate;
    /**
     * True after a landscape layout and false after a portrait one. It decides both the size
     * setVideoLayout uses and what the full-screen button does.
     */
    private boolean isFull;

    private String videoUrl;
    private boolean isLive;
    /**
     * Set by onStop and onDestroy. onResume restarts playback only while it is true.
     */
    private boolean isStop;
    /**
     * Set when the user pauses by tapping the video, so onResume leaves that video paused.
     */
    private boolean isPause;
    // -1 表示没有要恢复的播放位置
    private long play_position = -1;

    private VideoPlayListener mVideoPlayListener;
    private OnCompletionListener mOnCompletionListener;

    public VideoPlayerBase(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(Color.BLACK);

        mVideoView = new VideoView(context);
        // Added first, so the spinner, top bar and button added after it are drawn over the video.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 8dp in pixels; at density 2 this is 16.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTopBar = new LinearLayout(context);
        mTopBar.setOrientation(LinearLayout.HORIZONTAL);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mTopBar.setBackgroundColor(0xCCFFFFFF);
        mBackBtn = newButton(context, R.string.video_player_close, padding);
        mTopBar.addView(mBackBtn);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF333333);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setPadding(padding, padding, padding, padding);
        // Zero width with weight 1 gives the title whatever room the button leaves, and a long
        // title ends with an ellipsis.
        mTopBar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullScreenBtn = newButton(context, R.string.video_player_full_screen, padding);
        mFullScreenBtn.setBackgroundColor(0xCCFFFFFF);
        addView(mFullScreenBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayListener != null) {
                    mVideoPlayListener.back();
                }
            }
        });
        mFullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases. In full screen the tap asks the Activity for portrait. Otherwise a
                // set listener decides, and only without a listener does the view itself ask for
                // landscape.
                if (isFull) {
                    // 全屏时再点一次回到竖屏
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (mVideoPlayListener != null) {
                    mVideoPlayListener.fullScreen();
                } else if (mContext instanceof Activity) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture toggles between pause and play.
                doPauseOrResume();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mLoading.setVisibility(View.GONE);
                // Installed on the prepared player. The spinner shows while buffering starts and
                // hides when buffering ends or the first frame renders. Returning false reports
                // the info as not handled.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            mLoading.setVisibility(View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                                || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mLoading.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onComplete();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Hides the spinner so it does not stay up after a failure.
                mLoading.setVisibility(View.GONE);
                // 返回 false 时 VideoView 会弹出错误对话框并回调完成
                return false;
            }
        });
    }

    private static TextView newButton(Context context, int textRes, int padding) {
        TextView btn = new TextView(context);
        btn.setText(textRes);
        btn.setTextColor(0xFF333333);
        // Horizontal padding is twice the vertical: with 16 passed in, this is 32 left and right
        // and 16 top and bottom.
        btn.setPadding(padding * 2, padding, padding * 2, padding);
        return btn;
    }

    /**
     * 竖屏时画面的固定宽高，优先于 setVideoLayoutBaseData 的宽高比。
     */
    public VideoPlayerBase setFixSize(int width, int height) {
        // Only stored; it takes effect at the next onOrientation call, and both values must be
        // above 0 to be used.
        this.fixWidth = width;
        this.fixHeight = height;
        return this;
    }

    /**
     * 设置视频宽高比和竖屏时画面的宽；宽高比的任一项为 0 时保留原来的比例（默认 4:3）。
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth,
                                                  int ratioHeight, int maxWidth) {
        this.sign = sign;
        this.module_data = module_data;
        // Example: a 16:9 ratio with maxWidth 1080 gives a portrait height of 1080*9/16 = 607
        // after integer division. A 16:0 ratio is ignored and the previous ratio stays.
        if (ratioWidth != 0 && ratioHeight != 0) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * 同上，另记下是否直播和全屏时是否随重力旋转。
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int ratioWidth,
                                                  int ratioHeight, int maxWidth, boolean isLive, boolean autoRoate) {
        // The shared layout fields are set by the five-argument overload; only these two are added
        // here.
        this.isLive = isLive;
        this.autoRoate = autoRoate;
        return setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, maxWidth);
    }

    public VideoPlayerBase setProgramName(String name) {
        // An empty or null name leaves the current title as it was.
        if (!TextUtils.isEmpty(name)) {
            mTitle.setText(name);
        }
        return this;
    }

    /**
     * 为 true 时，切换横竖屏后把屏幕方向交还给传感器，转动手机即可切换。
     */
    public VideoPlayerBase setAutoRoate(boolean autoRoate) {
        this.autoRoate = autoRoate;
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        this.mVideoPlayListener = listener;
        return this;
    }

    public VideoPlayerBase setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
        return this;
    }

    /**
     * 播放信息：是否直播和播放地址，id、标题、栏目名可为空；标题非空时显示在顶部。
     * 直播没有可恢复的播放位置。
     */
    public VideoPlayerBase setUploadData(boolean isLive, String url, String id, String title, String column) {
        // Only records the values and shows the title; playback is not started here.
        this.isLive = isLive;
        this.videoUrl = url;
        setProgramName(title);
        return this;
    }

    /**
     * 从头播放这个地址；地址为空时什么也不做。
     */
    public VideoPlayerBase setVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        // Resets stop, pause and saved-position state, so a new video is not resumed at the old
        // one's position.
        videoUrl = url;
        isStop = false;
        isPause = false;
        play_position = -1;
        // The spinner stays up until onPrepared or the error handler hides it.
        showLoading();
        mVideoView.setVideoPath(url);
        mVideoView.requestFocus();
        // Called before preparation finishes; VideoView holds the start and begins playback once
        // the video is ready.
        mVideoView.start();
        return this;
    }

    /**
     * 播放这一条视频（地址取 m3u8）；直播标记随之记下。
     */
    public VideoPlayerBase setPlayBean(com.zenbefen.android.factory.player.bean.PlayBean bean) {
        if (bean == null) {
            return this;
        }
        // isLive is updated even when the m3u8 address is empty and setVideoUrl then does nothing.
        isLive = bean.isLive();
        return setVideoUrl(bean.getM3u8());
    }

    private com.zenbefen.android.factory.danma.DanmakuUtil danmakuUtil;

    /**
     * 弹幕层，第一次取时盖在画面上建立，时钟从当前播放位置开始。
     */
    public com.zenbefen.android.factory.danma.DanmakuUtil getDanmakuUtil() {
        if (danmakuUtil == null) {
            master.flame.danmaku.ui.widget.DanmakuView view = new master.flame.danmaku.ui.widget.DanmakuView(mContext);
            // Added after the other children, so it is drawn over the video and the controls.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Clamped so the danmaku clock never starts below 0.
            danmakuUtil = new com.zenbefen.android.factory.danma.DanmakuUtil(view, Math.max(0, mVideoView.getCurrentPosition()));
        }
        return danmakuUtil;
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    /** 顶部按钮显示为“关闭”（竖屏小窗） */
    public void showVideoCloseBtn() {
        mBackBtn.setText(R.string.video_player_close);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /** 顶部按钮显示为“返回”（横屏全屏） */
    public void showVideoBackBtn() {
        mBackBtn.setText(R.string.video_player_back);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /** 是否显示顶部的返回按钮 */
    public VideoPlayerBase setShowTopBack(boolean show) {
        mBackBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 横屏：画面铺满屏幕（Variable.HEIGHT x Variable.WIDTH，竖屏时量得的宽高交换使用）。
     */
    public VideoPlayerBase onOrientationLandscape() {
        isFull = true;
        setVideoLayout();
        // One second later the sensor takes over again, when autoRoate is set.
        returnOrientationToSensor(1000);
        return this;
    }

    /**
     * 竖屏：画面按固定大小或宽高比显示。当前配置是横屏时按横屏处理。
     */
    public VideoPlayerBase onOrientationPortrait() {
        // Reads the actual configuration, so a portrait request while the screen is still
        // landscape lays out full screen instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return onOrientationLandscape();
        }
        isFull = false;
        setVideoLayout();
        // Waits two seconds before handing orientation back to the sensor.
        returnOrientationToSensor(2000);
        return this;
    }

    private void returnOrientationToSensor(long delay) {
        // Changing orientation needs an Activity. Any other context, or autoRoate off, leaves the
        // orientation alone.
        if (!autoRoate || !(mContext instanceof Activity)) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, delay);
    }

    private void setVideoLayout() {
        int width;
        int height;
        if (isFull) {
            // The two Variable sizes are swapped. With a portrait screen measured at 1080 by 1920,
            // the landscape video becomes 1920 wide and 1080 high.
            width = Variable.HEIGHT;
            height = Variable.WIDTH;
        } else if (fixWidth > 0 && fixHeight > 0) {
            width = fixWidth;
            height = fixHeight;
        } else {
            width = maxWidth;
            // With the default 4:3 ratio and maxWidth 800, the height is 800*3/4 = 600.
            height = maxWidth * ratioHeight / ratioWidth;
        }
        // The cast holds because the constructor added the VideoView with this class's
        // FrameLayout.LayoutParams.
        LayoutParams params = (LayoutParams) mVideoView.getLayoutParams();
        // A size of 0 or less, as when maxWidth was never set, falls back to filling the parent.
        params.width = width > 0 ? width : LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? height : LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(params);
        mFullScreenBtn.setText(isFull ? R.string.video_player_exit_full_screen : R.string.video_player_full_screen);
    }

    public boolean isFull() {
        return isFull;
    }

    /** 已停止（onStop 之后、重新播放之前） */
    public boolean isStop() {
        return isStop;
    }

    public long getCurrentPosition() {
        try {
            // If the VideoView throws IllegalStateException, 0 is reported instead, and
            // getDuration does the same.
            return mVideoView.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mVideoView.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** onResume 时要恢复到的播放位置，-1 为不恢复 */
    public VideoPlayerBase setPlay_position(long play_position) {
        this.play_position = play_position;
        return this;
    }

    public int getPlayerWidth() {
        return mVideoView.getWidth();
    }

    public int getPlayerHeight() {
        return mVideoView.getHeight();
    }

    /** 播放中则暂停，暂停中则继续 */
    public void doPauseOrResume() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            isPause = true;
        } else if (!TextUtils.isEmpty(videoUrl)) {
            mVideoView.start();
            isPause = false;
            isStop = false;
        }
    }

    /** 播放完成：通知完成监听 */
    public void onComplete() {
        // Hides the spinner in case the stream ended while buffering.
        mLoading.setVisibility(View.GONE);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onComplement();
        }
    }

    public void onResume() {
        // Only restarts a video that onStop stopped and that the user had not paused. A video
        // tapped to pause before leaving stays paused on return.
        if (TextUtils.isEmpty(videoUrl) || !isStop || isPause) {
            return;
        }
        isStop = false;
        if (isLive) {
            // 直播重新打开流
            mVideoView.setVideoPath(videoUrl);
            showLoading();
        } else if (play_position > 0) {
            // A non-live video continues from the position saved by onStop, for example 65000 ms.
            // A value of 0 or -1 plays on without seeking.
            mVideoView.seekTo((int) play_position);
        }
        // Cleared so a later resume does not seek back to this old position.
        play_position = -1;
        mVideoView.start();
    }

    public void onPause() {
        // Only records the position; playback keeps running until onStop pauses it.
        play_position = getCurrentPosition();
    }

    public void onStop() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        play_position = getCurrentPosition();
        // The position is read before pausing, so onResume gets the exact point where playback
        // stopped.
        mVideoView.pause();
        isStop = true;
    }

    /** 停止播放并释放播放器 */
    public void onDestroy() {
        // Drops pending orientation hand-backs so none fire after the view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        if (danmakuUtil != null) {
            danmakuUtil.release();
        }
        isStop = true;
    }
}
