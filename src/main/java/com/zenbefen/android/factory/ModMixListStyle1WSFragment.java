/*
 * Shows a paged vertical news list in a RecyclerView and plays inline video in its rows with one
 * shared VideoView taken from SeamlessPlayHelper, which is moved from row to row. Loading starts
 * in initData; the layout then calls onLoadMore, which builds a page URL, may first fill the list
 * from a local cache, and schedules loadDataFromUrl to parse the response into the list the
 * adapter also holds. mCurrentPlayPosition records which row owns the player and is reset to -1
 * whenever the player is released or handed off. Item clicks, scroll-off, visibility changes and
 * lifecycle callbacks each pause, release or hand over that shared player.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;
import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle1WSAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.controller.NormalVideoController;
import com.zenbefen.android.factory.seamless.SeamlessPlayHelper;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.VLRecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RecyclerDataLoadListener so that both pull-to-refresh and paging reach this fragment
 * through onLoadMore, with isRefresh telling them apart.
 */
public class ModMixListStyle1WSFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private VLRecyclerViewLayout xRefreshRecycleView;

    private String first;
    private String keywords;

    /**
     * The adapter gets this same list instance, so every clear or addAll must be followed by
     * notifyDataSetChanged.
     */
    private List<NewsBean> list = new ArrayList<NewsBean>();
    private ModMixListStyle1WSAdapter adapter;
    private String column_name;
    private String column_id;
    private LinearLayoutManager linearLayoutManager;
    /**
     * loadedId and loadedCount carry state that NewsJsonUtil returns between pages; both are reset
     * on every refresh.
     */
    private String loadedId = "";
    private int loadedCount = 0;
    private String mxu_params;
    private int isFromListContainer; //0竖向列表为单独的列表模块，前端不加载数据，1竖向列表为列表容器里面的模块，前端加载数据
    private int menuHight;
    /**
     * Set once initData runs, so setUserVisibleHint does not start a second initial load.
     */
    private boolean dataIsInView;

    private VideoView mVideoView;
    private NormalVideoController standardVideoController;
    private int mCurrentPlayPosition = -1;//当前播放的视频位于列表中的索引

    @Override
    protected View getContentView(LayoutInflater inflater) {
        getParams();
        initView();
        initListener();
        if (isFromListContainer == 1 || !TextUtils.isEmpty(first) || getUserVisibleHint()) {
            initData();
        }

        return xRefreshRecycleView;
    }

    @Override
    protected void initActionBar() {
        Util.setVisibility(actionBar, View.GONE);
        Util.setVisibility(statusBar, View.GONE);
    }

    /**
     * With no arguments the string fields stay null and the ints stay 0.
     */
    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            column_name = bundle.getString("column_name");
            column_id = bundle.getString("column_id");
            mxu_params = bundle.getString("mxu_params");
            keywords = bundle.getString("keywords");
            first = bundle.getString("params");
            isFromListContainer = bundle.getInt("isFromListContainer");
            menuHight = bundle.getInt(Constants.MENU_HEIGHT);
        }
        // Fallback order is attrs/menuActualHeight, then attrs/menuHeight, then 0, and it is
        // skipped for a "more" module.
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
    }

    private void initView() {
        mVideoView = SeamlessPlayHelper.getInstance(mContext).getVideoView();
        standardVideoController = new NormalVideoController(mContext);
        // The shared VideoView gets this fragment's controller; play and auto-play attach it again
        // after it is cleared.
        mVideoView.setVideoController(standardVideoController);

        xRefreshRecycleView = new VLRecyclerViewLayout(mContext);
        xRefreshRecycleView.setBackgroundColor(Color.WHITE);
        xRefreshRecycleView.setEmpty_bg(Color.WHITE);
        // 55dp of bottom padding is kept clear under the last row.
        xRefreshRecycleView.setPadding(0, 0, 0, Util.dip2px(55));
        linearLayoutManager = new LinearLayoutManager(mContext);
        xRefreshRecycleView.getRecyclerview().setLayoutManager(linearLayoutManager);
        adapter = new ModMixListStyle1WSAdapter(mContext, list);
        xRefreshRecycleView.getRecyclerview().setAdapter(adapter);
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setPullLoadEnable(true);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());

        adapter.setOnItemClickListener(new ModMixListStyle1WSAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Makes the next onPause skip pausing, so the video keeps running while the detail
                // page opens.
                mSkipToDetail = true;

                mVideoView.setVideoController(null);
                NewsBean newsBean = list.get(position);

                Bundle bundle = new Bundle();
                // If the tapped row is the one playing, the detail page is told to continue
                // playback seamlessly. Otherwise the player is released: for example, with row 3
                // playing and row 5 tapped, row 5 gets seamless_play false.
                if (mCurrentPlayPosition == position) {
                    bundle.putBoolean("seamless_play", true);
                } else {
                    mVideoView.release();
                    bundle.putBoolean("seamless_play", false);
                }
                // This list no longer owns the player after the handoff.
                mCurrentPlayPosition = -1;

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("id", newsBean.getId());
                extraMap.put("title", newsBean.getTitle());
                extraMap.put("content_fromid", newsBean.getContent_fromid());

                bundle.putString("sign_of_draft", module_data.get("sign"));
                Go2Util.goTo(mContext, Go2Util.join(newsBean.getModule_id(), "", extraMap),
                        newsBean.getOutlink(), "", bundle);
                setReaded(list.get(position));
            }

            @Override
            public void onPlayClick(int position) {
                // A repeated tap on the playing row does nothing, and a row with no laid-out view
                // cannot host the player.
                if (mCurrentPlayPosition == position) return;
                View childView = xRefreshRecycleView.getRecyclerview().getLayoutManager().findViewByPosition(position);
                if (childView == null) {
                    return;
                }
                RelativeLayout playerContainer = childView.findViewById(R.id.player_container);
                // A view can have only one parent, so the player is detached from its old row
                // before addView.
                removePlayerFormParent();
                mVideoView.release();
                NewsBean newsBean = list.get(position);
                mVideoView.setUrl(newsBean.getVideo());
                mVideoView.setVideoController(standardVideoController);
                mVideoView.start();
                playerContainer.addView(mVideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                mCurrentPlayPosition = position;
            }

            @Override
            public void onShareClick(int position) {
                Go2Util.goShareActivity(mContext, ConfigureUtils.getMultiValue(module_data, "ename", ""),
                        getShareBundle(list.get(position), "", false), null);
            }
        });
    }

    /**
     * Returns null for a missing bean or an empty title. Without a default share link, id and
     * _hgOutLink are appended to the content URL with "&" when it already has a query and "?" when
     * it does not. For example, "page?x=1" with id 7 and an empty outLink becomes
     * "page?x=1&_hgOutLink=&id=7".
     */
    public Bundle getShareBundle(ItemBaseBean bean, String outLink, boolean isOtherMenu) {
        if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
            return null;
        }

        String shareLink;
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            String contentUrl = bean.getContent_url();
            if (contentUrl.contains("?")) {
                shareLink = contentUrl + "&_hgOutLink=" + outLink + "&id=" + bean.getId();
            } else {
                shareLink = contentUrl + "?_hgOutLink=" + outLink + "&id=" + bean.getId();
            }
        } else {
            //取系统配置中的分享链接
            shareLink = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + bean.getId();
        }

        Bundle shareBundle = new Bundle();
        shareBundle.putString("content", bean.getBrief());
        shareBundle.putString("content_url", shareLink);
        shareBundle.putString("title", bean.getTitle());
        // The picture URL asks for a 640 by 480 image, converted with Util.toDip.
        shareBundle.putString("pic_url", Util.getImageUrlByWidthHeight(bean.getImgUrl(), Util.toDip(640), Util.toDip(480)));
        shareBundle.putBoolean("is_night_mode", false);

        // onShareClick passes false, so the share page gets no extra menu from this list.
        if (isOtherMenu) {
            shareBundle.putString("show_other_menu", "1");
        }
        return shareBundle;
    }

    /**
     * Writes the item both to the read marks used by lists and to the browse-history store.
     */
    protected void setReaded(ItemBaseBean newsBean) {
        ReadedUtil.saveReaded(fdb, newsBean.getModule_id(), newsBean.getId());
        // 保存到新的阅读记录存库
        BrowseHistoryDBUtil.save(fdb, newsBean.getContent_id(), newsBean.getId(), newsBean.getContent_fromid(), newsBean.getImgUrl(), newsBean.getOutlink(), newsBean.getModule_id(), newsBean.getTitle(), newsBean.getPublish_time(), newsBean.getContent_url());
    }

    private void initListener() {
        xRefreshRecycleView.getRecyclerview().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // The local mVideoView shadows the field and is looked up by id inside the
                // detached row. A player in full screen is left alone, so it keeps playing after
                // its row scrolls away.
                RelativeLayout playerContainer = view.findViewById(R.id.player_container);
                VideoView mVideoView = view.findViewById(com.zenbefen.android.factory.compplayerbase.R.id.video_player);
                if (mVideoView != null && !mVideoView.isFullScreen()) {
                    if (playerContainer != null) {
                        playerContainer.removeView(mVideoView);
                    }
                    mVideoView.release();
                    // Without this reset, tapping play on that row again would be ignored by the
                    // check in onPlayClick.
                    mCurrentPlayPosition = -1;
                }
            }
        });

        xRefreshRecycleView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem, visibleCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The count is last minus first, one less than the number of visible rows: rows 2
                // to 5 give 3.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }

            // Scans up to visibleCount children for the first whose player container is fully
            // visible, meaning its local visible rect runs from 0 to the container height. It
            // reads the adapter position from the row's tag, leaves things as they are if that row
            // is already playing, and otherwise moves the player there and starts it.
            private void autoPlayVideo(RecyclerView view) {
                for (int i = 0; i < visibleCount; i++) {
                    View childView = view.getChildAt(i);
                    if (childView == null) {
                        continue;
                    }
                    RelativeLayout playerContainer = childView.findViewById(R.id.player_container);
                    Rect rect = new Rect();
                    playerContainer.getLocalVisibleRect(rect);
                    int videoHeight = playerContainer.getHeight();
                    if (rect.top != 0 || rect.bottom != videoHeight) {
                       continue;
                    }
                    int position = (int) childView.getTag();
                    if (mCurrentPlayPosition == position) {
                        return;
                    }
                    removePlayerFormParent();
                    mVideoView.release();
                    NewsBean newsBean = list.get(position);
                    mVideoView.setUrl(newsBean.getVideo());
                    mVideoView.setVideoController(standardVideoController);
                    mVideoView.start();
                    playerContainer.addView(mVideoView);
                    mCurrentPlayPosition = position;
                    break;
                }
            }
        });
    }

    /**
     * Only a RelativeLayout parent is detached; a player under any other parent stays where it is.
     */
    private void removePlayerFormParent() {
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof RelativeLayout) {
            ((RelativeLayout) parent).removeView(mVideoView);
        }
    }

    /**
     * Registered in onResume and removed in onPause, so it only receives events while the fragment
     * is resumed.
     */
    private OnVideoViewStateChangeListener mOnVideoViewStateChangeListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            if (playState == VideoView.STATE_PREPARED) {
                mVideoView.isFullScreen();
            }
        }
    };

    private boolean mSkipToDetail;

    /**
     * After a detail click the pause is skipped once and the flag is cleared here, so the next
     * onResume resumes playback normally.
     */
    @Override
    public void onPause() {
        super.onPause();
        L.e("onPause");
        if (!mSkipToDetail) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        } else {
            mSkipToDetail = false;
        }
        if (mVideoView != null) {
            mVideoView.removeOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.e("onResume");
        if (!mSkipToDetail) {
            if (mVideoView != null) {
                mVideoView.resume();
            }
        }
        if (mVideoView != null) {
            mVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.e("setUserVisibleHint:" + isVisibleToUser);
        if (isVisibleToUser && !dataIsInView && adapter != null && adapter.getItemCount() == 0) {
            initData();
        }
        if (!isVisibleToUser && mVideoView != null) {
            removePlayerFormParent();
            mVideoView.setVideoController(null);
            mVideoView.release();
            mCurrentPlayPosition = -1;
        }
    }

    /**
     * For an "mxu_outlink" module, the fragment is marked loaded but no loading UI or refresh
     * starts.
     */
    private void initData() {
        dataIsInView = true;
        if (TextUtils.equals("mxu_outlink", mxu_params)) {
            return;
        }
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
    }

    /**
     * Written by onLoadMore and read by loadDataFromUrl, which passes it to the parser for the
     * page being loaded.
     */
    private int offset;

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, final boolean isRefresh) {
        // A refresh asks from offset 0; paging continues after the items already shown, so 40 rows
        // give offset 40.
        offset = isRefresh ? 0 : adapter.getItemCount();

        String params = "";
        if (!TextUtils.isEmpty(column_id)) {
            // Only column_name is URI-encoded; column_id is appended as it is.
            params = "&column_id=" + column_id + "&column_name=" + Uri.encode(column_name);
        }
        final String url = ConfigureUtils.getUrl(api_data, "content_url") + "&count=20&offset=" + offset + params;
        // On a refresh with an empty list, a cached page is shown at once and the network call
        // waits 1500 ms; if nothing is cached, or in any other case, it waits 100 ms.
        int delay = isRefresh && adapter.getItemCount() == 0 ? loadDataFromDB(url) : 100;
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromUrl(url, isRefresh);
            }
        }, delay);

    }

    /**
     * The cache key is the full request URL, offset included, so only a matching first-page URL
     * finds an entry.
     */
    private int loadDataFromDB(String url) {
        DBListBean dbBean = Util.find(fdb, DBListBean.class, url);
        if (dbBean != null) {
            ArrayList<NewsBean> mList = NewsJsonUtil.getNewsJwList(dbBean.getData());
            list.clear();
            list.addAll(mList);
            adapter.notifyDataSetChanged();
            xRefreshRecycleView.showData(false);
            return 1500;
        }
        return 100;
    }

    /**
     * An empty response returns without touching the view, so the loading state stays as it was.
     */
    private void loadDataFromUrl(final String url, final boolean isRefresh) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                LogUtil.d(data);
                if (Util.isEmpty(data)) {
                    return;
                }
                // On refresh, the parse state is reset and the raw response is cached under this
                // URL for the next cold start.
                if (isRefresh) {
                    loadedId = "";
                    loadedCount = 0;
                    Util.save(fdb, DBListBean.class, data, url);
                }
                ArrayList<NewsBean> mList = NewsJsonUtil.getNewsList(fdb, data, offset, loadedId);
                loadedId = NewsJsonUtil.getLoadedId();
                loadedCount += NewsJsonUtil.getLoadedCount();
                // A refresh clears the old rows even when the new page is empty; the no-more-data
                // toast appears only when paging returns nothing.
                if (isRefresh) {
                    //下拉重新刷新的时候清除之前的数据
                    list.clear();
                } else if (mList.size() == 0) {
                    CustomToast.showToast(mContext, R.string.mix_no_more_data, 0);
                }

                if (mList.size() > 0) {
                    list.addAll(mList);
                }
                adapter.notifyDataSetChanged();
                xRefreshRecycleView.showData(false);
                // Pages are requested 20 at a time, so fewer than 20 items means the last page: 13
                // items turn paging off.
                xRefreshRecycleView.setPullLoadEnable(NewsJsonUtil.getLoadedCount() >= 20);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String data) {
                LogUtil.d(data);
                // Any request error switches the layout to its failure view without changing the
                // list.
                xRefreshRecycleView.showFailure();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removePlayerFormParent();
        mVideoView.setVideoController(null);
        mVideoView.release();
        SeamlessPlayHelper.getInstance(mContext).release();
    }
}
