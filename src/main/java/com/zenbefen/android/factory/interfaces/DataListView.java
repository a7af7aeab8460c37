/*
 * Contract for one refreshable data list page. It holds a DataListAdapter, the TabData and string
 * module data describing what the page shows, and empty-state text and image. It also holds header
 * views of several kinds (plain, second, card, marquee, column and mixed-title scroll) and
 * switches for pull-to-refresh and pull-to-load. Loading goes through a DataLoadListener, whose
 * onLoadMore receives this view and a load-more flag.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;
import java.util.Map;

public interface DataListView {
    void setAdapter(DataListAdapter adapter);

    DataListAdapter getAdapter();

    void setEmptyText(String emptyText);

    void setEmptyImage(int resId);

    void setTabData(TabData tabData);

    void setModule_data(Map<String, String> module_data);

    View getListView();

    void setPullRefreshEnable(boolean isPullEnable);

    void setPullLoadEnable(boolean isPullEnable);

    /**
     * Overload that also sets whether scrolling to the end starts loading on its own.
     */
    void setPullLoadEnable(boolean isPullEnable, boolean scrollAutoLoad);

    boolean getNewMsg();

    void setNewMsg(boolean isNewMsg);

    void firstLoad();

    void showData(boolean isDataSuccess);

    void stopRefresh();

    void updateRefreshTime();

    void showFailure();

    void setRefreshTime(String refreshTime);

    void setHeaderView(View headerView);

    View getSecondHeaderView();

    View getHeaderView();

    void setSecondHeaderView(View view);

    void setCardHeaderView(View headerView, boolean transform);

    View getMarqueeView();

    void setMarQHeaderView(View marqueeView, boolean transform);

    void setMixTitleHScrollView(View mixTitleHScrollView);

    View getMixTitleHScrollView();

    View getCardView();

    void setColumnHeaderView(View headerView, HogeActionBar actionBar, String title, int url, String columnId);

    void removeSecondHeaderView();

    TabData getTab();

    TagBean getSubTag();

    void setSelection(int index);

    int getIndex();

    void setLocal(boolean isLocal);

    /**
     * Sub-tag entries come with a maximum width and a padding value for laying them out.
     */
    void setSubTagDates(List<TabData> dates, int maxWidth, int padding);

    boolean isLocal();

    /**
     * The listener registered here is the one handed this view in DataLoadListener.onLoadMore.
     */
    void setListLoadCall(DataLoadListener dataLoadListener);

    void setColumnCount(int columnCount);

    View getColumnHeaderView();

    void showRefreshProgress(int index);

    View getView();
}
