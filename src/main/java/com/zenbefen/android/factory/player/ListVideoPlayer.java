/*
 * Floats one shared video player over a scrolling list, placing it exactly on top of the item
 * being played. setContainer, then init, then setCurrentView and play must be called in that
 * order, because play uses the container, the player and the layout params that init creates and
 * the position and size that setCurrentView captures. Scroll callbacks keep the player aligned
 * with its item, or park it near the bottom of the screen when the item scrolls out of view.
 * Orientation changes stretch it to full screen in landscape and restore the item-sized overlay in
 * portrait. Completion, back and state changes are reported through OnVideoStateChangeListener.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 列表播放
 */
public class ListVideoPlayer extends LinearLayout implements VideoPlayListener {

    /**
     * Created once in init and reused for every item that is played.
     */
    private VideoPlayerBase mVideoViewLayout;
    private LinearLayout.LayoutParams videoPlayer_LayoutParams;
    private LinearLayout video_parent_ll;
    private RelativeLayout.LayoutParams videoPlayerParent_rl_pramas;
    private Activity mActivity;
    private Context mContext;
    private View current_view;
    /**
     * Last known window position of the item minus getMenuHeight(). Portrait mode and scrolling
     * move the container back to this point.
     */
    private int screen_location_x;
    private int screen_location_y;
    private Map<String, String> module_data;
    /**
     * Item size captured in setCurrentView, used for the overlay size and for the parked position.
     */
    private int player_width;
    private int player_height;
    /**
     * Adapter position of the playing item, compared with the visible range in the scroll
     * handlers.
     */
    private int playerPosition;

    public ListVideoPlayer(Context context,Activity activity) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
    }

    public ListVideoPlayer setContainer(LinearLayout parent, RelativeLayout.LayoutParams videoPlayerParent_rl_pramas) {
        this.video_parent_ll = parent;
        this.videoPlayerParent_rl_pramas = videoPlayerParent_rl_pramas;
        return this;
    }

    /**
     * Only read when the player is first created in init, so changing it later has no effect.
     */
    private boolean needDanmu=true;

    public void setNeedDanmu(boolean needDanmu) {
        this.needDanmu = needDanmu;
    }

    /**
     * module_data is stored even on repeat calls, so a second init updates the data that play
     * passes to the player without creating a new one.
     */
    public void init(Map<String, String> module_data) {
        this.module_data = module_data;
        if (mVideoViewLayout != null) {
            return;
        }
        video_parent_ll.setVisibility(GONE);
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, needDanmu);
        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, 40, 30, Variable.WIDTH)
                .setOnVideoPlayListener(this).setAutoRoate(true).onOrientationPortrait();
        videoPlayer_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        videoPlayer_LayoutParams.gravity=Gravity.CENTER;
        mVideoViewLayout.setLayoutParams(videoPlayer_LayoutParams);
        // Replaces the params given to setContainer with a new instance set on the container. The
        // later width and height changes in play and setOnConfigurationChanged act on this
        // instance.
        videoPlayerParent_rl_pramas = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        video_parent_ll.setLayoutParams(videoPlayerParent_rl_pramas);
        video_parent_ll.addView(mVideoViewLayout, videoPlayer_LayoutParams);

        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // If playback ends in landscape, the activity is forced back to portrait before
                // the overlay is hidden.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                Util.setVisibility(video_parent_ll, View.GONE);
                if(onVideoStateChangeListener!=null){
                    onVideoStateChangeListener.onCompletion();
                }
            }
        });
        mVideoViewLayout.setOnVideoPlayListener(this);
        setShowTopBack();
    }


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

    public void setDestroy(){
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
    }

    /**
     * Captures the item's position and size at call time. If the view has not been laid out yet,
     * its width and height are 0 and the overlay gets that size.
     */
    public ListVideoPlayer setCurrentView(View current_view, int playerPosition) {
        this.current_view = current_view;
        int[] location = new int[2];
        current_view.getLocationInWindow(location);
        screen_location_x = location[0];
        // Window y minus getMenuHeight(). For example, an item at y 600 px with 45 dp at density 3
        // (135) plus a 72 px status bar gives 393.
        screen_location_y = location[1] - getMenuHeight();
        player_height = current_view.getHeight();
        player_width = current_view.getWidth();
        this.playerPosition=playerPosition;
        return this;
    }

    public ListVideoPlayer play(String url) {
        return play(url, 4, 3);
    }

    /**
     * Sizes both the container and the player to the captured item size. The ratio arguments are
     * handed to the player, 4:3 by default.
     */
    public ListVideoPlayer play(final String url, int ratio_width, int ratio_height) {
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);

        videoPlayerParent_rl_pramas.width = player_width;
        videoPlayerParent_rl_pramas.height = player_height;

        videoPlayer_LayoutParams.width = player_width;
        videoPlayer_LayoutParams.height = player_height;

        mVideoViewLayout.setVideoLayoutBaseData(module_data.get("sign"), module_data, ratio_width, ratio_height, player_width)
                .setProgramName("").setOnVideoPlayListener(this)
                .onOrientationPortrait();
        // Stops whatever was playing before the new URL is loaded through the posted runnable.
        mVideoViewLayout.onStop();
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(url);
            }
        });
        video_parent_ll.setVisibility(View.VISIBLE);
        PlayBean playbean=new PlayBean();
        playbean.setM3u8(url);
        // The bean carries only the URL here, so the player gets no cover image.
        mVideoViewLayout.setPlayBean(playbean);
        return this;
    }

    /**
     * 处理滑动引起的控件位移
     */
    public void setOnScrollStateChanged() {
        if (video_parent_ll.getVisibility() != View.VISIBLE || current_view == null || mVideoViewLayout == null) {
            return;
        }
        // While both the playing item and the first visible item are among positions 0 to 4, the
        // overlay always tracks the item and is never parked.
        if (playerPosition < 5 && firstVisible < 5) {
            int[] location = new int[2];
            current_view.getLocationInWindow(location);
            screen_location_y = location[1] - getMenuHeight();
            video_parent_ll.setY(screen_location_y);
            return;
        }
        // In range means first visible item is at most playerPosition and playerPosition is below
        // first visible plus visible count. For example, with first visible 8 and count 4,
        // positions 8 to 11 are tracked.
        if (playerPosition > firstVisible - 1 && playerPosition < (firstVisible + visibleItem)) {
            int[] location = new int[2];
            current_view.getLocationInWindow(location);
            screen_location_y = location[1] - getMenuHeight();
            video_parent_ll.setY(screen_location_y);
        } else {
            // Parks the overlay its own height plus 50 dp above the bottom of the screen, further
            // offset by the same menu height used for tracking.
            video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50) - getMenuHeight());
        }
    }

    private int firstVisible;
    private int visibleItem;
    private boolean needReGet;

    /**
     * Stores the visible range so that setOnScrollStateChanged can reuse it, even when the overlay
     * is hidden and the method returns early.
     */
    public void setOnScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisible = firstVisibleItem;
        this.visibleItem = visibleItemCount;
        if (video_parent_ll.getVisibility() != View.VISIBLE || current_view == null || mVideoViewLayout == null) {
            return;
        }
        if (playerPosition < 5 && firstVisibleItem < 5) {
            int[] location = new int[2];
            // After the item has been off screen, its view is fetched again from the listener
            // before measuring, because the old reference may no longer show that item.
            if (needReGet) {
                needReGet = false;
                if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                    current_view = onVideoStateChangeListener.getCurrentView();
                }
            }
            current_view.getLocationInWindow(location);
            screen_location_y = location[1] - getMenuHeight();
            video_parent_ll.setY(screen_location_y);
            return;
        }
        if (playerPosition > firstVisibleItem - 1 && playerPosition < (firstVisibleItem + visibleItemCount)) {
            int[] location = new int[2];
            if (needReGet) {
                needReGet = false;
                if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                    current_view = onVideoStateChangeListener.getCurrentView();
                }
            }
            current_view.getLocationInWindow(location);
            screen_location_y = location[1] - getMenuHeight();
            video_parent_ll.setY(screen_location_y);
        } else {
            // Marks that the item view must be fetched again once the item scrolls back into
            // range.
            needReGet = true;
            video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50) - getMenuHeight());
        }
    }

    /**
     * The back button on the player's top bar is shown only in landscape.
     */
    private void setShowTopBack() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    /**
     * The host must call this after each rotation, including the one that fullScreen requests,
     * because this is the only place the overlay is resized.
     */
    public void setOnConfigurationChanged(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mVideoViewLayout.onOrientationLandscape();
            video_parent_ll.setY(0);
            video_parent_ll.setX(0);
            videoPlayerParent_rl_pramas.width = LayoutParams.MATCH_PARENT;
            videoPlayerParent_rl_pramas.height = LayoutParams.MATCH_PARENT;

            videoPlayer_LayoutParams.width = LayoutParams.MATCH_PARENT;
            videoPlayer_LayoutParams.height = LayoutParams.MATCH_PARENT;

            // A rotation to landscape while nothing is shown is undone at once by requesting
            // portrait.
            if (video_parent_ll.getVisibility() == View.GONE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.onOrientationPortrait();
            // Goes back to the item's last tracked position and size from setCurrentView or the
            // scroll handlers.
            video_parent_ll.setY(screen_location_y);
            video_parent_ll.setX(screen_location_x);
            videoPlayerParent_rl_pramas.width = player_width;
            videoPlayerParent_rl_pramas.height = player_height;

            videoPlayer_LayoutParams.width = player_width;
            videoPlayer_LayoutParams.height = player_height;
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    private OnVideoStateChangeListener onVideoStateChangeListener;

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener onVideoStateChangeListener) {
        this.onVideoStateChangeListener = onVideoStateChangeListener;
    }

    public interface OnVideoStateChangeListener {
        View getCurrentView();

        void onCompletion();

        void back();

        void comment();

        void share();
    }

    /**
     * Offset subtracted from every window y: 45 dp plus the status bar height.
     */
    private int getMenuHeight() {
        return Util.dip2px(45) + ScreenUtil.getStatusBarHeight(mActivity);
    }

    @Override
    public void loadVideoUrl(String url) {
        mVideoViewLayout.setVideoUrl(url);
    }

    @Override
    public void back() {
        // Back presses are passed on only in landscape. In portrait they are ignored here.
        if (onVideoStateChangeListener != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onVideoStateChangeListener.back();
        }
    }

    @Override
    public void share() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void comment() {

    }

    /**
     * Only requests the other orientation. The layout changes follow when the host calls
     * setOnConfigurationChanged.
     */
    @Override
    public void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}
