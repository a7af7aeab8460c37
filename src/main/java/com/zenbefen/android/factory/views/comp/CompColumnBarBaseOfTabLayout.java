package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 与 ViewPager 联动的栏目条(TabPagerViewOfTabLayout 使用)的基类. 样式类(如
 * comp.CompColumnBarBaseViewOfTabLayout 及其子类)实现具体的栏目条、栏目排序页和导航数据加载.
 * setModuleData needs this view to have a parent, and setCompBar must run before getPosition.
 */
public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    /**
     * Result of initNavigatorData, delivered on the UI thread.
     */
    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String json);

        void error();
    }

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the left and right edge fades. */
    public abstract void setFadeView(boolean left, boolean right);

    /** Reads the bar's look (attrs/CompColumnBar/...) from the module data. */
    public abstract void setModuleData(Map<String, String> module_data);

    public abstract void setTagBeanList(List<TagBean> tagBeanList);

    public abstract void setActionBar(HogeActionBar actionBar);

    /** Height in px the pages have to leave free at the top for the bar. */
    public abstract int getColumnBarHeight();

    /** Rebuilds the tabs after the tag list changed. */
    public abstract void updateViewPager(boolean scroll);

    /** Binds the tabs to the pager: a tab click shows its page. */
    public abstract void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener listener);

    /** Index of the selected tab. */
    public abstract int getPosition();

    /** Shows the sort button at the right end of the bar. */
    public abstract void initTabSortView();

    /** Puts the column sort page into the container and shows the sort button. */
    public abstract void initColumnSortLayout(RelativeLayout tabSortContainerLayout);

    /** Hands the shown tags, the server's tags and the database to the sort page. */
    public abstract void setColumnSortParams(List<TagBean> tag_list, List<TagBean> net_list, int show_type, FinalDb fdb);

    /** True while the column sort page is open. */
    public abstract boolean getTabSortVibility();

    public abstract void refreshSortLogo();

    public abstract boolean isOutLinkTag();

    /** Loads the navigation (column list) of the given type for the module. */
    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String type,
                                                                   IColumnNavigatorListener listener);

    public abstract void closeColumnSort();

    /** The tab row; the pager's page events are handed on to it. */
    public abstract MagicIndicator getTabLayout();

    public abstract CommonNavigator getCommonNavigator();

    /** Receives the tags as reordered on the column sort page. */
    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort listener);

    /** close true closes the sort page, false opens it with position selected. */
    public abstract void openColumnSort(boolean close, int position);

    /**
     * The action bar may be shown or hidden only while the column sort page is closed.
     */
    public boolean getActionBarVisibility() {
        return !getTabSortVibility();
    }
}
