/*
 * Tabbed pager for news columns that turns each TagBean into a ModMixListStyle1SubFragment.
 * Fragments are kept in fragments_map by tag id, so calling show again reuses existing pages and
 * creates only new ones. Setters must be called before show, since getFragment and initColumnSort
 * read bundle, sign, menuHight, index, net_list and listener. index follows the selected page and
 * is used for the post-layout visibility nudge, onPause forwarding and column sort. Column sorting
 * is set up only when the module data enables it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zenbefen.android.factory.ModMixListStyle1SubFragment;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 新闻模块的栏目分页: one ModMixListStyle1SubFragment per column tag, cached by tag id.
 */
public class ModMixListStyle1PagerView extends FragmentStatePagerViewOfTabLayout {
    private FragmentManager fm;
    private FinalDb fdb;
    private String sign;
    private int menuHight;
    private Bundle bundle;
    private int index;
    private TabSortBaseViewNew.ITabSort listener;
    /**
     * net_list is passed to column sort together with the displayed tags; setNetList replaces it.
     */
    private List<TagBean> net_list = new ArrayList<>();
    /**
     * Cache keyed by tag id, with "" for a null id, so a tag keeps its fragment across calls to
     * show.
     */
    private HashMap<String, Fragment> fragments_map = new HashMap<>();
    /**
     * Rebuilt on each show in tag order; index points into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public ModMixListStyle1PagerView(Context context, Map<String, String> data, HogeActionBar actionBar, FragmentManager fm, FinalDb fdb, String sign) {
        super(context, R.layout.default_tag_pager_layout, data, actionBar);
        this.fm = fm;
        this.fdb = fdb;
        this.sign = sign;
    }

    public void setMenuHight(int menuHight) {
        this.menuHight = menuHight;
    }

    /** The arguments of the news fragment; every column page starts from a copy of them. */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNetList(List<TagBean> net_list) {
        this.net_list = net_list;
    }

    public void setTabList(ArrayList<TagBean> tag_list) {
        this.tagBeanList = tag_list;
    }

    /** Hands the module data and action bar to the column bar. */
    public void setColumnBarModule(Map<String, String> data, HogeActionBar actionBar) {
        this.actionBar = actionBar;
        setModuleData(data);
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setActionBar(actionBar);
        }
    }

    /**
     * Builds the pages from the tags. isKeepSort skips setting up column sorting again, isChange
     * rebuilds the pages of an existing adapter.
     */
    public void show(boolean isKeepSort, boolean isChange) {
        // An empty or missing tag list gets one blank TagBean, so the pager always has at least
        // one page.
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        if (tagBeanList.size() == 0) {
            tagBeanList.add(new TagBean());
        }
        fragments = new ArrayList<>();
        for (TagBean tag : tagBeanList) {
            // A null id uses key "", so every id-less tag shares one cached fragment.
            String key = tag.getId() == null ? "" : tag.getId();
            Fragment fragment = fragments_map.get(key);
            if (fragment == null) {
                fragment = getFragment(tag);
                fragments_map.put(key, fragment);
            }
            fragments.add(fragment);
        }
        setViewPagerAdapter(fragments, tagBeanList, isChange, fm);
        // The column bar is shown only for two or more tags. The pager is then padded by the bar
        // height so pages start below it; otherwise the tab bar is disabled.
        if (mCompColumnBarBase != null && tagBeanList.size() > 1) {
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        } else {
            enableTabBar(false);
        }
        setCurrentIndex(index);
        // The pager marks the current page visible before its view exists; once the views are
        // there, mark it again so the page loads its list.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // The bounds check covers an index left over from a longer tag list, and isAdded
                // skips a fragment not yet attached when the post runs.
                if (fragments != null && index >= 0 && index < fragments.size() && fragments.get(index).isAdded()) {
                    fragments.get(index).setUserVisibleHint(true);
                }
            }
        });
        // isKeepSort true keeps the current sort setup, for example when show is called again
        // after a sort change.
        if (!isKeepSort) {
            initColumnSort();
        }
    }

    private Fragment getFragment(TagBean tag) {
        // Each page gets its own copy of the shared bundle, so per-column keys never leak into it
        // or into other columns.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putString("sign", sign);
        args.putString("column_id", tag.getId());
        args.putString("column_name", tag.getName());
        args.putInt(Constants.MENU_HEIGHT, menuHight);
        if ("1".equals(tag.getHaveSecondColumn())) {
            args.putString("SecondColumnParams", "fid=" + tag.getId() + "&name=" + tag.getName());
        }
        // Passes the query of linkUrl on as extra parameters; for example, "list?x=1&y=2" gives
        // "&x=1&y=2". The split limit of 2 keeps any later "?" inside the query.
        if (!TextUtils.isEmpty(tag.getLinkUrl()) && tag.getLinkUrl().contains("?")) {
            args.putString("mxu_params", "&" + tag.getLinkUrl().split("\\?", 2)[1]);
        }
        Fragment fragment = new ModMixListStyle1SubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Recorded so that onPause, the posted visibility hint and column sort act on the page the
        // user is on.
        index = position;
    }

    /** False while the column sort page is open: back then closes it instead. */
    public boolean canGoBack() {
        // When the column sort panel is open, back closes it and is consumed, so the caller must
        // not finish.
        if (mCompColumnBarBase != null && mCompColumnBarBase.getTabSortVibility()) {
            mCompColumnBarBase.closeColumnSort();
            return false;
        }
        return true;
    }

    public void onPause() {
        // Only the current page is paused; other cached fragments are left alone.
        if (fragments != null && index >= 0 && index < fragments.size() && fragments.get(index) != null) {
            fragments.get(index).onPause();
        }
    }

    @Override
    public void initColumnSort() {
        // The switch defaults to 0, so sorting stays off unless module data sets openColumnSort to
        // a non-zero value.
        int openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        if (openColumnSort == 0) {
            return;
        }
        super.initColumnSort();
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setColumnSortParams(tagBeanList, net_list, index, fdb);
            mCompColumnBarBase.setTabSortListener(listener);
        }
    }
}
