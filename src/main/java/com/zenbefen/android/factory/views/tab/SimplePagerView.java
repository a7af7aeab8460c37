/*
 * Inflates the given layout into this view, finds the pager and the bar area in it, and puts a
 * CompColumnBarBase into that area. Bar and pager follow each other through one path: a tapped
 * column moves the pager, and every page selection, from a swipe or a tap, comes back to
 * onPageSelected, which moves the bar. setViews gives the pager its pages and posts a first
 * selection for the page the pager starts on.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以 View 为页面、上方带栏目条的分页视图。layoutId 的布局含分页 (R.id.tag_pager_viewpager)
 * 和栏目条区域 (R.id.tag_pager_bar_layout)；栏目条与分页互相跟随。
 */
public class SimplePagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected MyViewPager mViewPager;
    /** 栏目条所在的区域 */
    protected View tabLayout;
    protected CompColumnBarBase mCompColumnBarBase;
    protected List<View> views = new ArrayList<>();
    /** 是否显示栏目（子类按它决定页数） */
    protected boolean isShowColumn = true;
    /** 栏目条显示时，列表上方要留的距离 */
    protected int listTopMargin = 0;
    protected Handler handler;

    /**
     * Used when the view comes from XML: the default layout, with no module data and no action
     * bar.
     */
    public SimplePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, R.layout.default_tag_pager_layout, null, null);
    }

    public SimplePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        init(context, layoutId, module_data, actionBar);
    }

    private void init(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        this.mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        // Only setViews uses this handler, to post the first page selection.
        this.handler = Util.getHandler(context);
        // Attached to this view, so the findViewById calls below search the inflated layout; the
        // layout must hold a MyViewPager with the pager id.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mViewPager = (MyViewPager) findViewById(R.id.tag_pager_viewpager);
        tabLayout = findViewById(R.id.tag_pager_bar_layout);
        mCompColumnBarBase = new CompColumnBarBase(context);
        mCompColumnBarBase.setColumnAverage(true);
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // Skipped when the pager is already there; otherwise the pager reports the new
                // page to onPageSelected, which updates the bar.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // Bar height comes from the module setting, with 35 as the fallback, converted by
        // Util.toDip.
        int barHeight = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35));
        // When the bar area is not a ViewGroup the bar is built but never shown.
        if (tabLayout instanceof ViewGroup) {
            ((ViewGroup) tabLayout).addView(mCompColumnBarBase,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        }
        // Without this, swipes would not reach onPageSelected and the bar would not follow.
        mViewPager.addOnPageChangeListener(this);
    }

    /** 显示或隐藏栏目条 */
    public void enableTabBar(boolean enable) {
        Util.setVisibility(tabLayout, enable ? View.VISIBLE : View.GONE);
    }

    /** 各页的视图，按顺序；分页直接显示这些视图（调用方也可以再设置自己的 adapter） */
    public void setViews(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
        // Keeps every page alive: with n views the limit n - 1 reaches all of them from any page,
        // e.g. 4 views give 3; with 0 or 1 view it stays 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, this.views.size() - 1));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return SimplePagerView.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself is the page object, which isViewFromObject compares by identity.
                View view = SimplePagerView.this.views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // the pager reports no selection for the page it opens on: announce it, so that page loads
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(mViewPager.getCurrentItem());
            }
        });
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    /** 这里的栏目条是 CompColumnBarBase（见 getCompColumnBarBase），没有 TabLayout */
    public TabLayout getTagLayout() {
        return null;
    }

    /**
     * The bar does not follow the drag; it moves only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /** 分页或栏目条选中了 position：两者对齐 */
    @Override
    public void onPageSelected(int position) {
        // When the call comes from the pager, or from the posted first selection, the pager is
        // already on position and only the bar is moved.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        mCompColumnBarBase.updatePosition(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
