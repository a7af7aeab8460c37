/*
 * Tab-and-pager view for the contribution module, holding an "all" page and, when at least two
 * tags exist, a "mine" page. show builds fresh fragments that both receive the module sign and
 * hands them, with the tags, to setViewPagerAdapter. On first use that method creates a
 * ModContributeStyle7FragmentPagerAdapter; later calls update the existing one. onPageSelected
 * keeps index in step with the visible page and broadcasts it on the event bus under the sign,
 * while tags carrying an external link open it and send the pager back to page 0. show reads the
 * values set by setIndex and setTabList, so those calls must come first to take effect.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.ModContributeStyle7AllFragment;
import com.zenbefen.android.factory.ModContributeStyle7MineFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.SimpleFragmentPagerAdapter;
import com.zenbefen.android.factory.views.tab.TabPagerViewOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModContributeStyle7PagerView extends TabPagerViewOfTabLayout {
    protected List<TagBean> tagBeanList;
    private List<Fragment> views;
    private ArrayList<Fragment> fragment_list;
    protected Handler handler;
    private FragmentManager fm;
    private String sign;
    private ModContributeStyle7AllFragment all_fragment;
    private ModContributeStyle7MineFragment mine_fragment;
    private int index;
    private float column_height;
    private float column_bottom_line_height;

    public ModContributeStyle7PagerView(Context context, Map<String, String> module_data, HogeActionBar actionBar, FragmentManager fm, String sign) {
        super(context, module_data);
        this.handler = Util.getHandler(context);
        this.fm = fm;
        this.sign = sign;
        // Column bar height and bottom-line height, in dp, defaulting to 35 and 0; show adds them
        // to get the pager's top padding so pages start below the bar.
        column_height = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        column_bottom_line_height = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnBottomLineHeight", 0);
    }

    @Override
    public void enableTabBar(boolean enable) {
        mCompColumnBarBase.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    // 设置数据视图
    public void setViews(List<Fragment> views) {
        this.views = views;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    public void setViewPagerAdapter(List<Fragment> newViews, List<TagBean> tagBeanList, boolean justAddData,
                                    FragmentManager fm) {
        this.views = newViews;
        this.tagBeanList = tagBeanList;
        setTagBeans(tagBeanList);
        // The first call creates the adapter; later calls keep it and push the new lists through
        // an update.
        if (mPagerAdapter == null) {
            mPagerAdapter = new ModContributeStyle7FragmentPagerAdapter(fm, views, tagBeanList);
            setViewPagerAdapter(mPagerAdapter);
        } else {
            updateViewPagerAdapter(justAddData);
            ((SimpleFragmentPagerAdapter) mPagerAdapter).updateViews(newViews, tagBeanList);
        }
    }

    public void show(boolean justAddData) {
        // A null tag list becomes an empty one so the size checks below cannot throw.
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        // Every call creates new fragment instances, and both share one Bundle that carries only
        // the sign.
        fragment_list = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        all_fragment = new ModContributeStyle7AllFragment();
        mine_fragment = new ModContributeStyle7MineFragment();
        all_fragment.setArguments(bundle);
        mine_fragment.setArguments(bundle);
        // With no tags, nothing is handed to the pager. One tag gives the "all" page alone; more
        // give the "all" and "mine" pages, titled by the first two tags.
        if (tagBeanList.size() == 0) {
            fragment_list.add(all_fragment);
        } else {
            fragment_list.add(all_fragment);
            if (tagBeanList.size() > 1) {
                fragment_list.add(mine_fragment);
            }
            setViewPagerAdapter(fragment_list, tagBeanList, justAddData, fm);
            // Top padding in dp; with the defaults it is 35 + 0 = 35dp.
            mViewPager.setPadding(0, SizeUtils.dp2px(column_height + column_bottom_line_height), 0, 0);
            // Restores the page stored by setIndex, or 0 if it was never called.
            setCurrentIndex(index);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabList(ArrayList<TagBean> tabs) {
        this.tagBeanList = tabs;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    // 设置模块
    public void setColumnBarModule(Map<String, String> module_data, HogeActionBar actionBar) {
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(module_data);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Both views and tagBeanList must have an entry at this position.
        Fragment fragment = views.get(position);
        TagBean bean = tagBeanList.get(position);
        if (!TextUtils.isEmpty(bean.getLinkUrl()) && !bean.getLinkUrl().startsWith("mxuinner://")) {
            Go2Util.goTo(mContext, "", bean.getLinkUrl(), "", null);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentIndex(0);
                }
            }, 1000);
        } else {
            // For an internal tab, the page's fragment gets a visible hint if it does not already
            // have one.
            if (fragment != null) {
                if (!fragment.getUserVisibleHint()) {
                    fragment.setUserVisibleHint(true);
                }
            }
        }
        // Stored before broadcasting, so getCurrentIndex and listeners of the "index_change" event
        // under sign see the same page.
        index = position;
        EventUtil.getInstance().post(sign, "index_change", index);
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }
}
