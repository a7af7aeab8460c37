package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;

import java.util.Map;

/**
 * A video player floating over a RecyclerView: created with initVideoView, placed in its
 * container with setParams, then kept over the playing row while the list scrolls.
 */
public interface IVideoPlayerOfRecyclerView {

    void initVideoView(Context context, Map<String, String> module_data, int videoWidth, int videoHeight);

    /** Adds the player to the container; the layout manager gives the visible rows. */
    void setParams(ViewGroup videoFloatContainer, LinearLayoutManager layoutManager);

    void setPlayInfo(ListVideoBean bean, String sign);

    void showLoading();

    /** Moves the container over the row being played; startPlay also starts the video. */
    void startMoveFloatContainer(View currentPlayArea, boolean startPlay);

    /** Moves the container by dy pixels. */
    void moveFloatContainer(int dy);

    /** The player view, or null once destroyed. */
    VideoPlayerBase getVideoPlayer();

    VideoPlayerOfRecyclerView.IListScrollListener getScrollListener();

    void onConfigurationChanged(Configuration newConfig);

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
