/*
 * Contract for a tabbed list container. It receives its tabs as TabData and a ViewDataMapping
 * together with a FinalDb database, and exposes its TabLayout, ViewPager, root view, current
 * position and the current page's list layout. Further setters switch the tab bar on or off,
 * choose the list adapter type and header visibility, and register a DataLoadListener. show takes
 * a flag for whether to load data, and destory releases the container.
 */
package com.zenbefen.android.factory.interfaces;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.views.tab.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public interface BaseDataList {
    void setTabs(ArrayList<TabData> tabs);

    void reinit();

    void show(boolean needLoad);

    TabLayout getTagLayout();

    void setMapping(ViewDataMapping mapping, FinalDb finalDb);

    int getPosition();

    View getView();

    View getCurrentListViewLayout();

    public ViewPager getViewPager();

    void destory();

    void enableTabBar(boolean isEnable);

    void setListAdapterType(int type);

    void setShowHeader(boolean isShow);

    public void setDataLoadListener(DataLoadListener dataLoadListener);

    public boolean isNonLeftView();
}
