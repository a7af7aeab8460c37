/*
 * Overlays one shared video player on whichever list row is playing, so the video appears embedded
 * in a scrolling list. setContainer supplies the overlay container, and init builds the player
 * once and hides the container. setCurrentView records the row's window position and size, and
 * play moves and sizes the container to match before loading the URL. The scroll callbacks keep
 * the overlay's Y in step with the row while the row's position is inside the visible range.
 * setOnConfigurationChanged switches between a full-screen landscape layout and the recorded
 * portrait rectangle, and completion, back and full-screen events go to an
 * OnVideoStateChangeListener or become orientation requests.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * recylerview list 视频播放器
 */

public class XRecyListVideoPlayer extends LinearLayout implements VideoPlayListener {
    private VideoPlayerBase mVideoViewLayout;
    private LinearLayout video_parent_ll;
    private RelativeLayout.LayoutParams videoPlayerParent_rl_pramas;
    private LinearLayout.LayoutParams videoPlayer_LayoutParams;
    private Map<String, String> module_data;
    private Activity mActivity;
    private Context mContext;
    /**
     * Read only when init creates the player, so it must be set before the first init call to have
     * any effect.
     */
    private boolean needDanmu = true;

    /**
     * Row coordinates in window space minus the menu height; these are the overlay's X and Y in
     * portrait.
     */
    private int screen_location_x, screen_location_y;
    private int player_height, player_width;
    /**
     * firstVisible and visibleItem hold the values from the last setOnScroll call; playerPosition
     * is the list position of the playing row.
     */
    private int firstVisible, visibleItem, playerPosition;

    public XRecyListVideoPlayer(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
    }

    public XRecyListVideoPlayer setContainer(LinearLayout video_parent_ll, RelativeLayout.LayoutParams videoPlayerParent_rl_pramas) {
        this.video_parent_ll = video_parent_ll;
        this.videoPlayerParent_rl_pramas = videoPlayerParent_rl_pramas;
        return this;
    }


    public void setNeedDanmu(boolean needDanmu) {
        this.needDanmu = needDanmu;
    }

    /**
     * module_data is replaced on every call, but the player is built only on the first;
     * setContainer must run first because video_parent_ll is dereferenced here.
     */
    public void init(Map<String, String> data) {
        this.module_data = data;
        if (mVideoViewLayout != null) {
            return;
        }
        // Stays hidden until play shows it; the scroll handlers, completion and the landscape
        // branch all check this visibility.
        video_parent_ll.setVisibility(View.GONE);
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, needDanmu);
        // Starts at a 40:30 ratio and full screen width; play replaces these with the row's ratio
        // and width.
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, 40, 30, Variable.WIDTH)
                .setOnVideoPlayListener(this)
                .setAutoRoate(true)
                .onOrientationPortrait();

        videoPlayer_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        videoPlayer_LayoutParams.gravity = Gravity.CENTER;
        mVideoViewLayout.setLayoutParams(videoPlayer_LayoutParams);

        // Replaces the params passed to setContainer with new WRAP_CONTENT ones; play and
        // setOnConfigurationChanged later change width and height on this same object.
        videoPlayerParent_rl_pramas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        video_parent_ll.setLayoutParams(videoPlayerParent_rl_pramas);
        video_parent_ll.addView(mVideoViewLayout, videoPlayer_LayoutParams);

        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {

                // When playback ends in landscape, portrait is requested before the overlay is
                // hidden, so the list comes back.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                Util.setVisibility(video_parent_ll, View.GONE);
                if (onVideoStateChangeListener != null) {
                    onVideoStateChangeListener.onCompletion();
                }
            }
        });
        mVideoViewLayout.setOnVideoPlayListener(this);
        setShowTopBack();
    }

    /**
     * 生命周期
     */
    public void setPause() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
    }

    public void setResume() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
    }

    public void setStop() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
        }
    }

    public void setDestroy() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
    }

    private View current_view;

    /**
     * 视频资源view 记录其位置
     */
    public XRecyListVideoPlayer setCurrentView(View view, int playerPosition) {
        // Example: a row at window y 400, with a 60px status bar and a 45dp title bar at density 2
        // (90px), gives screen_location_y 250.
        this.current_view = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        screen_location_x = location[0];
        screen_location_y = location[1] - getMenuHeight();
        player_height = view.getHeight();
        player_width = view.getWidth();
        this.playerPosition = playerPosition;
        return this;
    }

    /**
     * Uses a default 4:3 aspect ratio.
     */
    public XRecyListVideoPlayer play(String videoUrl) {

        return play(videoUrl, 4, 3);
    }

    public XRecyListVideoPlayer play(final String videoUrl, int widthRatio, int heightRatio) {

        // Uses whatever setCurrentView last recorded; without a prior call the fields are still 0,
        // so the container is placed at 0,0 with zero size.
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);

        videoPlayerParent_rl_pramas.width = player_width;
        videoPlayerParent_rl_pramas.height = player_height;

        videoPlayer_LayoutParams.width = videoPlayerParent_rl_pramas.width;
        videoPlayer_LayoutParams.height = videoPlayerParent_rl_pramas.height;

        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, widthRatio, heightRatio, player_width)
                .setProgramName("")
                .setOnVideoPlayListener(this)
                .onOrientationPortrait();

        // Stops the current video first; the new URL is loaded by a posted runnable instead of a
        // direct call, so loading waits for that handler to run it.
        mVideoViewLayout.onStop();

        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(videoUrl);
            }
        });
        video_parent_ll.setVisibility(VISIBLE);
        // The PlayBean carries only the URL, stored in its m3u8 field.
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(videoUrl);
        mVideoViewLayout.setPlayBean(playBean);
        return this;
    }

    /**
     * 页面滚动 listener
     */
    public void setOnScrollStateChanged() {

        // Only moves the overlay while a video is shown and a row has been recorded.
        if (video_parent_ll.getVisibility() == VISIBLE
                && current_view != null
                && mVideoViewLayout != null) {
            // Visible range check against the last setOnScroll values: with firstVisible 3 and
            // visibleItem 5, positions 3 to 7 are tracked.
            if (playerPosition > firstVisible - 1 && playerPosition < firstVisible + visibleItem) {

                int[] location = new int[2];
                current_view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            }
        }
    }


    /**
     * Set while the playing row is out of range; the row's view may be reused for other data, so
     * on return a fresh view is fetched from the listener.
     */
    private boolean needReGet;

    /**
     * 页面滚动 listener
     */
    public void setOnScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        firstVisible = firstVisibleItem;
        visibleItem = visibleItemCount;

        if (video_parent_ll.getVisibility() == VISIBLE
                && current_view != null
                && mVideoViewLayout != null) {
            if (playerPosition > firstVisibleItem - 1 && playerPosition < firstVisibleItem + visibleItemCount) {

                int[] location = new int[2];

                //播放位置移出可见区域后再回来时重新获取view
                if (needReGet) {
                    needReGet = false;
                    //获取刷新后的第一个data对应的view
                    if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                        // If there is no listener or it returns null, the old current_view is
                        // kept.
                        current_view = onVideoStateChangeListener.getCurrentView();
                    }
                }

                current_view.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                // While out of range the overlay is not moved and keeps its last Y.
                needReGet = true;
            }
        }
    }

    /**
     * 设置是否显示顶部
     */
    private void setShowTopBack() {
        // Landscape shows the player's top back bar and portrait hides it; any other orientation
        // value leaves it unchanged.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.setShowTopBack(false);
        }
    }


    /**
     * Needs init to have run, since mVideoViewLayout is used without a null check.
     */
    public void setOnConfigurationChanged(Activity activity) {

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mVideoViewLayout.onOrientationLandscape();

            // Landscape fills the parent from the origin; the recorded row rectangle is kept for
            // the return to portrait.
            video_parent_ll.setY(0);
            video_parent_ll.setX(0);

            videoPlayerParent_rl_pramas.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayerParent_rl_pramas.height = ViewGroup.LayoutParams.MATCH_PARENT;

            videoPlayer_LayoutParams.width = videoPlayerParent_rl_pramas.width;
            videoPlayer_LayoutParams.height = videoPlayerParent_rl_pramas.height;

            // Rotating with no video shown requests portrait again.
            if (video_parent_ll.getVisibility() == GONE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mVideoViewLayout.onOrientationPortrait();


            // Portrait restores the rectangle from setCurrentView, with Y as updated by the scroll
            // handlers.
            video_parent_ll.setY(screen_location_y);
            video_parent_ll.setX(screen_location_x);

            videoPlayerParent_rl_pramas.width = player_width;
            videoPlayerParent_rl_pramas.height = player_height;

            videoPlayer_LayoutParams.width = videoPlayerParent_rl_pramas.width;
            videoPlayer_LayoutParams.height = videoPlayerParent_rl_pramas.height;

            mVideoViewLayout.setShowTopBack(false);
        }
    }

    private OnVideoStateChangeListener onVideoStateChangeListener;

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener onVideoStateChangeListener) {
        this.onVideoStateChangeListener = onVideoStateChangeListener;
    }

    @Override
    public void comment() {

    }

    /**
     * 返回
     */
    @Override
    public void back() {
        // Back is forwarded only in landscape; in portrait this method does nothing.
        if (onVideoStateChangeListener != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onVideoStateChangeListener.back();
        }
    }

    /**
     * 全屏效果
     */
    @Override
    public void fullScreen() {
        // Toggles the requested orientation; the layout change itself happens when
        // setOnConfigurationChanged is called.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    @Override
    public void share() {

    }

    @Override
    public void finish() {

    }

    public interface OnVideoStateChangeListener {
        void back();

        void comment();

        void share();

        void onCompletion();

        View getCurrentView();
    }

    /**
     * The status bar height plus a 45dp title bar in pixels, subtracted from window Y values so
     * the overlay's offset excludes these bars.
     */
    private int getMenuHeight() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);//status bar height
        int titleBarHeight = Util.dip2px(45);//标题栏高度
        int menuheight = statusBarHeight + titleBarHeight;//menuheight = 状态栏 + 标题栏
        return menuheight;
    }

    @Override
    public void loadVideoUrl(String videoUrl) {

        // Called from the runnable that play posts.
        mVideoViewLayout.setVideoUrl(videoUrl);

    }
}
