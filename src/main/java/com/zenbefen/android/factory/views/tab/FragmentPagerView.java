/*
 * Inflates the given layout into itself, finds or creates the pager, and registers itself as the
 * pager's page-change listener. setViews then installs a FragmentPagerAdapter over the fragment
 * list, and each page selection is passed to the listener given to setPageSelectListener, when
 * there is one. Swiping and the tab bar area's visibility can be switched separately; module_data
 * and actionBar are kept in protected fields and not used here.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以 Fragment 为页面的分页视图. The layout passed in (e.g. R.layout.default_tag_pager_layout) holds
 * the pager (R.id.tag_pager_viewpager) and, above it, the tab bar area (R.id.tag_pager_bar_layout).
 */
public class FragmentPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected MyViewPager mViewPager;
    protected View mTabBarLayout;
    protected List<Fragment> fragments = new ArrayList<>();
    private OnPageSelectListener pageSelectListener;

    public FragmentPagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mViewPager = (MyViewPager) findViewById(R.id.tag_pager_viewpager);
        mTabBarLayout = findViewById(R.id.tag_pager_bar_layout);
        if (mViewPager == null) {
            // A layout without the pager gets one filling the view.
            mViewPager = new MyViewPager(context);
            mViewPager.setId(R.id.tag_pager_viewpager);
            addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Registered once here, so selections are forwarded even when the listener is set later.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Turns swiping between pages on or off.
     */
    public void setEnablePager(boolean enable) {
        mViewPager.setCanScroll(enable);
    }

    /**
     * Shows or hides the tab bar area above the pages.
     */
    public void enableTabBar(boolean enable) {
        Util.setVisibility(mTabBarLayout, enable ? View.VISIBLE : View.GONE);
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Shows the fragments as pages, in list order, managed by fm.
     */
    public void setViews(List<Fragment> views, FragmentManager fm) {
        // A null list becomes an empty one, so getCount returns 0.
        fragments = views == null ? new ArrayList<Fragment>() : views;
        // All pages stay created, so switching back keeps their state.
        mViewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        mViewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // Reads the field on each call, so it follows whatever list the field holds at
                // that moment.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selections made before a listener is set are not reported.
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
