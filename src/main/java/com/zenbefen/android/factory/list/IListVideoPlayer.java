package com.zenbefen.android.factory.list;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.Map;

/**
 * A video player floating over a list: created with initVideoView, placed in its container with
 * setParent, then kept over the playing row while the list scrolls.
 */
public interface IListVideoPlayer {

    void initVideoView(Context context, Map<String, String> module_data, int videoWidth, int videoHeight);

    void setParent(ViewGroup videoFloatContainer);

    void setFragmentParent(SystemBarTintManager tintManager, View rootView);

    void setPlayInfo(ListVideoBean bean, String sign);

    void showLoading();

    /** Moves the container over the row being played; startPlay also starts the video. */
    void startMoveFloatContainer(View currentPlayArea, boolean startPlay);

    /** Moves the container by dy pixels. */
    void moveFloatContainer(int dy);

    /** The player view, or null once destroyed. */
    com.zenbefen.android.factory.player.VideoPlayerBase getVideoPlayer();

    BaseListVideoPlayer.IListScrollListener getScrollListener();

    XListView.ResetListHeaderListener getResetHeaderListener();

    void onConfigurationChanged(Configuration newConfig);

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
