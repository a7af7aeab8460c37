/*
 * Builds a horizontally paged set of tab pages from a list of TabData and loads each page only
 * when it is selected. When column display is on, setTabs must supply the tabs before show runs.
 * show then creates one page per tab, using GDLiangWeiView for the tab titled 两微 and
 * GuangDianViewLayout for every other tab, and gives each page the load listener, the local flag
 * and the module data. Selecting a page records its index and, 500 ms later, calls firstLoad on
 * that page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modguangdian.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class GuangDianDataList extends SimplePagerView implements BaseDataList {
    /**
     * Index of the selected page. onPageSelected keeps it current, and getPosition and
     * getCurrentListViewLayout read it.
     */
    private int position = 0;
    private DataLoadListener mDataLoadListener;
    private ArrayList<TabData> tabs;

    public GuangDianDataList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuangDianDataList(Context context, Map<String, String> module_data, HogeActionBar actionBar, boolean isShowColumn) {
        super(context, R.layout.default_tag_pager_layout, module_data, actionBar);
        // isShowColumn is a superclass field. In show it decides whether the supplied tabs are
        // used or replaced by a single placeholder tab.
        this.isShowColumn = isShowColumn;
    }

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        mDataLoadListener = dataLoadListener;
    }

    @Override
    public void show(boolean isLocal) {
        if (isShowColumn) {
            // One tab needs no tab strip, so the strip is hidden. With two or more tabs the strip
            // is shown and listTopMargin is set to 44 converted by Util.toDip.
            if (tabs.size() <= 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
                listTopMargin = Util.toDip(44);
            }
        } else {
            // Without columns, the supplied tabs are discarded and one placeholder tab produces
            // exactly one page.
            tabs = new ArrayList<>();
            tabs.add(new TabData("NO", "NO"));
            tabLayout.setVisibility(View.GONE);
        }
        if (views == null) {
            views = new ArrayList<>();
        }
        List<View> lstViews = new ArrayList<>();
        // Pages are created in the same order as tabs, so a page index is also a tab index.
        for (int i = 0; i < tabs.size(); i++) {
            if ("两微".equals(tabs.get(i).getTitle())) {
                GDLiangWeiView view=new GDLiangWeiView(getContext());
                view.setTabData(tabs.get(i));
                view.setLocal(isLocal);
                view.setListLoadCall(mDataLoadListener);
                view.setModule_data(module_data);
                lstViews.add(view);
            } else {
                GuangDianViewLayout view=new GuangDianViewLayout(getContext());
                view.setTabData(tabs.get(i));
                view.setLocal(isLocal);
                view.setListLoadCall(mDataLoadListener);
                view.setModule_data(module_data);
                lstViews.add(view);
            }
        }
        setViews(lstViews);
        // The column bar receives the same tab list. Its page-select callback goes through
        // onPageSelected, so tapping a tab loads a page the same way as swiping to it.
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                onPageSelected(position);
            }
        });
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs=tabs;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.position = position;

        // The cast chooses the page type with the same title test as show, so the entry in views
        // at this index must be the page built for this tab.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("两微".equals(tabs.get(position).getTitle())) {
                    ((GDLiangWeiView) views.get(position)).firstLoad();
                }else{
                    ((GuangDianViewLayout) views.get(position)).firstLoad();
                }

            }
        }, 500);
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isNonLeftView() {
        return false;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setShowHeader(boolean isShow) {

    }

    @Override
    public View getCurrentListViewLayout() {
        // Returns the page at the last selected index, which is 0 before any selection.
        return views.get(position);
    }

    @Override
    public void setListAdapterType(int type) {

    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb db) {

    }

    @Override
    public void reinit() {
    }
}
