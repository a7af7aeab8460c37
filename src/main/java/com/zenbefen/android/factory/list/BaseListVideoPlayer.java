/*
 * Keeps one video player in a floating container lined up over the ListView item being played.
 * initVideoView builds the player, setParent puts it into the container, and setPlayInfo loads the
 * URL and records the item's position. startMoveFloatContainer with startPlay true then places the
 * container over that item, and the scroll listener moves it by the list's scroll distance.
 * Completion, back, header reset and scrolling the item out of view all end in onDestroy.
 * Orientation changes switch the container between item size and full screen.
 */
package com.zenbefen.android.factory.list;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * 列表视频播放器
 */
public class BaseListVideoPlayer implements IListVideoPlayer {
    private Context mContext;
    private View rootView;
    private Map<String, String> module_data;
    // 设置视频参数
    private String sign;

    private ListVideoBean bean;

    private boolean mCanMoveVideoContainer = true;
    /**
     * Y translation the container rests at between gestures. It is set from the item's offset when
     * play starts, refreshed from the real translation each time scrolling goes idle, and restored
     * on return to portrait.
     */
    private float mOriginalHeight;
    /**
     * Y translation last applied, so moveFloatContainer can add relative deltas to it.
     */
    private float mCurrentY;
    /**
     * Screen X of the played item, reused as the container's X translation whenever portrait is
     * shown.
     */
    private int mCurrentPlayAreaX;
    private View mCurrentPlayArea;
    /**
     * True only between a touch or fling and the next idle state; onScroll ignores callbacks
     * outside that window.
     */
    private boolean mUserTouchHappened;
    private ViewGroup mVideoFloatContainer;
    private SystemBarTintManager tintManager;
    // 视频播放器
    private VideoPlayerBase mVideoPlayer;
    /**
     * Accumulates list scroll distance; startMoveFloatContainer adds its total to mOriginalHeight.
     */
    private ListScrollDistanceCalculator mDistanceListener = new ListScrollDistanceCalculator();
    /**
     * Data position of the playing item with headers excluded, or -1 before setPlayInfo; onScroll
     * compares it with the visible range.
     */
    private int mCurrentActiveVideoItem = -1;

    private int videoheight, videoWidth;
    /**
     * Only back acts, by destroying the player; the other player callbacks are left empty here.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void back() {
            onDestroy();
        }

        @Override
        public void share() {

        }

        @Override
        public void loadVideoUrl(String id) {

        }

        @Override
        public void fullScreen() {
            
        }

        @Override
        public void finish() {
            
        }

        @Override
        public void comment() {

        }
    };

    /**
     * Must run before setParent and setPlayInfo, which both use the player created here. The
     * player gets a fixed item size, auto-rotation and portrait layout.
     */
    public void initVideoView(Context mContext, Map<String, String> module_data, int videoWidth, int videoheight){
        this.mContext = mContext;
        this.module_data = module_data;
        this.videoheight = videoheight;
        this.videoWidth = videoWidth;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(videoWidth, videoheight);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, videoWidth, videoheight, Variable.WIDTH)
                .setOnVideoPlayListener(videoPlayListener)
                .setAutoRoate(true)
                .onOrientationPortrait();
        // On completion the container is shrunk to item size before the player is destroyed, so a
        // video ending in landscape leaves no full-screen container. The events carry 1, as in
        // portrait, and the status bar gets its configured color back.
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                ViewGroup.LayoutParams param = mVideoFloatContainer.getLayoutParams();
                param.height = BaseListVideoPlayer.this.videoheight;
                param.width = BaseListVideoPlayer.this.videoWidth;
                mVideoFloatContainer.setLayoutParams(param);
                onDestroy();
                if(!ConfigureUtils.isMoreModule(sign)){
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
                }
                EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
                SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    @Override
    public void startMoveFloatContainer(View currentPlayArea, boolean startPlay) {
        // A hidden container is never moved, not even for the first placement.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float top;
        // 开始播放，从播放位置移动到当前步距
        if (startPlay) {
            // Y translation is zeroed before the positions are read, so the gap is measured from
            // the container's base. Example: item at screen y 600 and container at y 200 give top
            // 400, and the container is translated 400 down onto the item.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);

            int[] currentPlayLoc = new int[2];
            int[] containLoc = new int[2];

            mCurrentPlayArea = currentPlayArea;
            mCurrentPlayArea.getLocationOnScreen(currentPlayLoc);

            mVideoFloatContainer.getLocationOnScreen(containLoc);
            top = currentPlayLoc[1] - containLoc[1];
            mOriginalHeight = top;
            mCurrentPlayAreaX = currentPlayLoc[0];
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        } else {
            // While scrolling, the target is the scroll total plus the resting offset. A total of
            // -150 with mOriginalHeight 400 gives mCurrentY 250. A zero total leaves the container
            // where it is.
            top = mDistanceListener.getTotalScrollDistance();
            if (top == 0) {
                return;
            }
        }
        mCurrentY = top + (startPlay ? 0 : mOriginalHeight);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    /**
     * Shifts the container relative to its last applied Y without reading the scroll calculator.
     */
    @Override
    public void moveFloatContainer(int dy) {
        // 只需要移动Y轴即可
        mCurrentY += dy;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * onStop, onResume and onPause forward to the player only while it exists, since onDestroy
     * clears it.
     */
    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    /**
     * After the first call mVideoPlayer is null, so later calls from completion, back, header
     * reset or scroll-out do nothing. The player view is removed and the activity is forced to
     * portrait, so mContext must be an Activity.
     */
    @Override
    public void onDestroy() {
        // 视频浮窗销毁，同时销毁播放器
        if (mVideoPlayer != null) {
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            mVideoFloatContainer.removeAllViews();
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void setParent(ViewGroup mVideoFloatContainer) {
        // Needs initVideoView first, because the player view created there is added into this
        // container.
        this.mVideoFloatContainer = mVideoFloatContainer;
        mVideoFloatContainer.addView(mVideoPlayer);
    }
    public void setFragmentParent(SystemBarTintManager tintManager,View mRootView){
        this.tintManager = tintManager;
        this.rootView = mRootView;
    }

    @Override
    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.sign = sign;
        this.bean = bean;
        mVideoPlayer.setVideoUrl(bean.getUrl());
        // Stored so onScroll can tell when this item leaves the visible rows.
        mCurrentActiveVideoItem = bean.getPosition();
    }

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();
    }

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public XListView.ResetListHeaderListener getResetHeaderListener() {
        // Resetting the list header ends playback through onDestroy.
        return new XListView.ResetListHeaderListener() {
            @Override
            public void resetHeader() {
                onDestroy();
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ViewGroup.LayoutParams param = mVideoFloatContainer.getLayoutParams();
        //竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(!ConfigureUtils.isMoreModule(sign)){
                // Tab and play events carry 1 in portrait and 2 in landscape; the tab event is
                // skipped when ConfigureUtils.isMoreModule(sign) returns true.
                EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            }
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
            // Portrait restores item size and moves the container back to the item's X and the
            // resting offset, not to the in-gesture mCurrentY.
            param.height = videoheight;
            param.width = videoWidth;
            mVideoPlayer.onOrientationPortrait();
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
            mVideoPlayer.showVideoCloseBtn();
        } else {
            //横屏
            if(!ConfigureUtils.isMoreModule(sign)){
                EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            }
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
            // Height comes from Variable.WIDTH and width from Variable.HEIGHT, with translation
            // zeroed, so the container sits at the origin with the two dimensions swapped. A
            // transparent status bar and a back button replace the portrait ones.
            param.height = Variable.WIDTH;
            param.width = Variable.HEIGHT;
            mVideoPlayer.onOrientationLandscape();
            ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, Color.TRANSPARENT);
            mVideoPlayer.showVideoBackBtn();
        }
        // Layout params are applied once, after either branch has filled them in.
        mVideoFloatContainer.setLayoutParams(param);
    }

    private IListScrollListener scrollListener = new IListScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Scroll state reaches the distance calculator before the touch flag and resting
            // offset change.
            if(mCanMoveVideoContainer) {
                mDistanceListener.onScrollStateChanged(view, scrollState);
            }
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mUserTouchHappened = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mUserTouchHappened = false;
                    if(mCanMoveVideoContainer) {
                        // The resting offset becomes wherever the container stopped, so the next
                        // gesture's distance is added from here.
                        mOriginalHeight = mVideoFloatContainer.getTranslationY();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Scroll callbacks with no touch or fling before them are ignored, so they neither
            // move the container nor close the player.
            if (!mUserTouchHappened) {
                return;
            }

            // ListView滚动时移动视频浮窗位置
            if(mCanMoveVideoContainer) {
                mDistanceListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                startMoveFloatContainer(null, false);
            }

            // 判断当前视频项有不可见的情况，关闭视频浮窗
            ListView listView = (ListView) view;
            // Visible data range with headers removed. Example: one header, firstVisibleItem 0 and
            // visibleItemCount 5 give start 0 and end 0+5-1-1 = 3, so an active item at 4 is
            // destroyed.
            int start = firstVisibleItem < listView.getHeaderViewsCount() ? 0 : firstVisibleItem - listView.getHeaderViewsCount();
            if (mCurrentActiveVideoItem < start || mCurrentActiveVideoItem > firstVisibleItem + visibleItemCount - 1 - listView.getHeaderViewsCount()) {
                onDestroy();
            }
        }
    };

    /**
     * Same two methods as AbsListView.OnScrollListener, so the list's scroll events can be passed
     * straight to getScrollListener()'s result.
     */
    public interface IListScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

}
