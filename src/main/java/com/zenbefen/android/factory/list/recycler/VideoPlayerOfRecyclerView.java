/*
 * Keeps one video player in a floating container lined up over a RecyclerView item as the list
 * scrolls or its header moves. initVideoView creates the player, setParams attaches it and stores
 * the layout manager, and setPlayInfo loads the URL and item position. startMoveFloatContainer
 * with startPlay true then places the container over the item. The scroll listener and the header
 * listener both write mMoveDeltaY and place the container relative to mOriginalHeight. A video
 * that finishes in landscape is torn down only once the portrait configuration change arrives.
 */
package com.zenbefen.android.factory.list.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * 列表视频播放器
 */
public class VideoPlayerOfRecyclerView implements IVideoPlayerOfRecyclerView {
    private Context mContext;
    private View rootView;
    private Map<String, String> module_data;
    // 设置视频参数
    private String sign;

    private ListVideoBean bean;

    private boolean mCanMoveVideoContainer = true;
    /**
     * Y translation the container rests at. It is set when play starts, refreshed at each scroll
     * idle and restored in portrait.
     */
    private float mOriginalHeight;
    private float mCurrentY;
    private int mCurrentPlayAreaX;
    /**
     * Offset from mOriginalHeight for the current movement. Whichever of the scroll or header
     * listeners fired last wrote it.
     */
    private float mMoveDeltaY;
    private View mCurrentPlayArea;
    private boolean mUserTouchHappened;
    private ViewGroup mVideoFloatContainer;
    private SystemBarTintManager tintManager;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set when a video finishes outside portrait; the next portrait configuration change consumes
     * and clears it.
     */
    private boolean isPlayComplete;
    // 视频播放器
    private VideoPlayerBase mVideoPlayer;
    /**
     * Playing item's position after the adapter's getStart() shift, or -1 before setPlayInfo.
     */
    private int mCurrentActiveVideoItem = -1;

    private int videoheight, videoWidth;
    /**
     * Only back acts, by destroying the player; the other callbacks are empty.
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
     * Must precede setParams and setPlayInfo. Unlike BaseListVideoPlayer, auto-rotation is not
     * enabled, and two extra false flags go to the layout data.
     */
    @Override
    public void initVideoView(Context mContext, Map<String, String> module_data, int videoWidth, int videoheight) {
        this.mContext = mContext;
        this.module_data = module_data;
        this.videoheight = videoheight;
        this.videoWidth = videoWidth;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(videoWidth, videoheight);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, videoWidth, videoheight, Variable.WIDTH, false, false)
                .setOnVideoPlayListener(videoPlayListener)
                .onOrientationPortrait();
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                // Already in portrait, no configuration change will follow, so tear down here.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    onDestroy();
                    return;
                }
                // Otherwise set a flag and request portrait. The actual teardown happens
                // in the portrait branch of onConfigurationChanged.
                isPlayComplete = true;
                ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        mVideoPlayer.showVideoCloseBtn();
    }

    @Override
    public void startMoveFloatContainer(View currentPlayArea, boolean startPlay) {
        // A hidden container is never moved.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        float top;
        // 开始播放，从播放位置移动到当前步距
        if (startPlay) {
            // Y translation is zeroed before reading positions. Example: item at screen y 600 and
            // container at y 200 give top 400, which is stored as mOriginalHeight and applied as
            // mCurrentY.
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
            // Moving places the container at mOriginalHeight plus mMoveDeltaY; a delta of 0 puts
            // it back at the resting offset.
            top = mMoveDeltaY;
        }
        mCurrentY = top + (startPlay ? 0 : mOriginalHeight);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    /**
     * Adds a relative delta to the last applied Y without touching mMoveDeltaY.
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
     * Lifecycle calls reach the player only while it exists, since onDestroy clears it.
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

    @Override
    public void onDestroy() {
        // Portrait is requested before the player is destroyed. The resulting configuration change
        // can arrive after mVideoPlayer is null, which is why updatePortraitVideo checks it. Later
        // calls do nothing.
        if (mVideoPlayer != null) {
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            mVideoFloatContainer.removeAllViews();
        }
    }

    @Override
    public void setParams(ViewGroup mVideoFloatContainer, LinearLayoutManager layoutManager) {
        // The layout manager stored here is read by onScrolled, so this must run before the list
        // scrolls; the player from initVideoView is added to the container.
        this.mVideoFloatContainer = mVideoFloatContainer;
        this.mLayoutManager = layoutManager;
        mVideoFloatContainer.addView(mVideoPlayer);
    }

    public void setFragmentParent(SystemBarTintManager tintManager, View mRootView) {
        this.tintManager = tintManager;
        this.rootView = mRootView;
    }

    @Override
    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.sign = sign;
        this.bean = bean;
        mVideoPlayer.setVideoUrl(bean.getUrl());
        // Stored so onScrolled can close the player once this position leaves the visible range.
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

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait layout is restored first. A pending completion then destroys the player and
            // clears the flag, so the container is back at item size when emptied.
            updatePortraitVideo();
            if(isPlayComplete){
                onDestroy();
                isPlayComplete = false;
            }
        } else {
            //横屏
            updateLandScapeVideo();
        }
    }

    /**
     * Full-screen layout: height from Variable.WIDTH, width from Variable.HEIGHT, and zero
     * translation. The status bar becomes transparent and a back button is shown. The play event
     * goes under the module's sign.
     */
    private void updateLandScapeVideo() {
        ViewGroup.LayoutParams param = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, Color.TRANSPARENT);
        param.height = Variable.WIDTH;
        param.width = Variable.HEIGHT;
        mVideoPlayer.onOrientationLandscape();
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();
    }

    /**
     * Runs on every portrait change, including one caused by onDestroy after the player is gone.
     * That is why both player calls check for null while the container is still resized and
     * repositioned.
     */
    private void updatePortraitVideo() {
        ViewGroup.LayoutParams param = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        param.height = videoheight;
        param.width = videoWidth;
        if (mVideoPlayer != null) {
            mVideoPlayer.onOrientationPortrait();
        }
        ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        // Returns to the resting offset rather than the last in-gesture mCurrentY.
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        if (mVideoPlayer != null) {
            mVideoPlayer.showVideoCloseBtn();
        }
    }

    private IListScrollListener scrollListener = new IListScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            // At idle the current translation becomes the new resting offset and the scroll total
            // restarts at zero, so each gesture is measured from where the last one stopped.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalScrollY = 0;
            }
        }

        int totalScrollY;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: mOriginalHeight 400 and dy of 30 then 20 give totalScrollY 50, mMoveDeltaY
            // -50 and a container Y of 350, so content scrolling up carries the container up.
            totalScrollY += dy;
            mMoveDeltaY = -totalScrollY;
            // 列表滚动时移动视频浮窗位置
            startMoveFloatContainer(null, false);

            // The adapter must be a BaseSimpleRecycleAdapter. Visible positions are shifted by its
            // getStart() only when that is positive. Example: start 2 turns visible 3..7 into
            // 1..5, so an active item at 6 closes the player.
            BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) recyclerView.getAdapter();
            int start = adapter.getStart();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            if (start > 0) {
                firstVisibleItem = firstVisibleItem - start;
                lastVisibleItemPosition = lastVisibleItemPosition - start;
            }
            // 判断当前视频项有不可见的情况，关闭视频浮窗
            if (mCurrentActiveVideoItem < firstVisibleItem || mCurrentActiveVideoItem > lastVisibleItemPosition) {
                onDestroy();
            }
        }
    };

    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        // Running total of header movement. Unlike the negated scroll total, it is used with its
        // own sign as mMoveDeltaY.
        int totalHeaderMoveY;

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int moveY) {
            totalHeaderMoveY += moveY;
            mMoveDeltaY = totalHeaderMoveY;
            // 列表头部移动时移动视频浮窗位置
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {
            onDestroy();
        }
    };

    /**
     * Same method shapes as RecyclerView.OnScrollListener. The list's scroll events must be passed
     * to getScrollListener()'s result for the container to follow and close.
     */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView view, int scrollState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }


}
