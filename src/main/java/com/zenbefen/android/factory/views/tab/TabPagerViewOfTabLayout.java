package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.List;
import java.util.Map;

/**
 * 带栏目条的分页视图: 一个 MyViewPager 占满整个视图, 栏目条(CompColumnBarBaseOfTabLayout, 样式由
 * CompUtil 按模块配置创建)盖在它的顶部. Subclasses give the pages an adapter with
 * setViewPagerAdapter and reserve the bar's height with the pager's top padding.
 */
public class TabPagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected MyViewPager mViewPager;
    protected PagerAdapter mPagerAdapter;
    /** Null when no column bar style class is in the app. */
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected List<TagBean> tagBeans;
    /** Holds the column sort page, created by initColumnSort. */
    protected RelativeLayout mTabSortContainerLayout;

    public TabPagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TabPagerViewOfTabLayout(Context context, Map<String, String> module_data) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        initView();
    }

    private void initView() {
        mViewPager = new MyViewPager(mContext);
        // a resource id: small generated ids clash with the action bar's fixed ids 1 and 2
        mViewPager.setId(R.id.tag_pager_viewpager);
        mViewPager.addOnPageChangeListener(this);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mCompColumnBarBase = CompUtil.getColumnBarOfTabLayout(mContext, module_data);
        if (mCompColumnBarBase != null) {
            LayoutParams barPar = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            barPar.addRule(ALIGN_PARENT_TOP);
            addView(mCompColumnBarBase, barPar);
        }
    }

    /**
     * Keeps the module data and hands it to the column bar, which reads its look from it.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setModuleData(module_data);
        }
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * The tab titles, in page order.
     */
    public void setTagBeans(List<TagBean> tagBeans) {
        this.tagBeans = tagBeans;
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagBeanList(tagBeans);
        }
    }

    /**
     * Hands the current tags to the bar, so its tabs match setTagBeans.
     */
    public void setCompColumnBarData() {
        if (mCompColumnBarBase == null) {
            return;
        }
        mCompColumnBarBase.setTagBeanList(tagBeans);
        // Before the pager has an adapter the tabs are built by setViewPagerAdapter.
        if (mPagerAdapter != null) {
            mCompColumnBarBase.updateViewPager(false);
        }
    }

    /**
     * Shows the pages of the adapter and binds the column bar to the pager.
     */
    public void setViewPagerAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagBeanList(tagBeans);
            mCompColumnBarBase.setCompBar(mViewPager, this);
        }
    }

    /**
     * Rebuilds the tabs after the tags changed; scroll is passed on to the bar. The caller updates
     * the adapter's data itself.
     */
    public void updateViewPagerAdapter(boolean scroll) {
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagBeanList(tagBeans);
            mCompColumnBarBase.updateViewPager(scroll);
        }
    }

    public void setCurrentIndex(int index) {
        if (mPagerAdapter == null || index < 0 || index >= mPagerAdapter.getCount()) {
            return;
        }
        mViewPager.setCurrentItem(index, false);
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Turns swiping between pages on or off.
     */
    public void setCanScroll(boolean canScroll) {
        mViewPager.setCanScroll(canScroll);
    }

    /**
     * Shows or hides the column bar; the pages move up into its place when it is hidden.
     */
    public void enableTabBar(boolean enable) {
        if (mCompColumnBarBase == null) {
            return;
        }
        Util.setVisibility(mCompColumnBarBase, enable ? View.VISIBLE : View.GONE);
        mViewPager.setPadding(0, enable ? mCompColumnBarBase.getColumnBarHeight() : 0, 0, 0);
    }

    /**
     * Sets up column sorting: a sort page container under the bar, and the bar's sort button.
     */
    public void initColumnSort() {
        if (mCompColumnBarBase == null) {
            return;
        }
        if (mTabSortContainerLayout == null) {
            mTabSortContainerLayout = new RelativeLayout(mContext);
            mTabSortContainerLayout.setVisibility(View.GONE);
            LayoutParams sortPar = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            sortPar.topMargin = mCompColumnBarBase.getColumnBarHeight();
            addView(mTabSortContainerLayout, sortPar);
            // The bar stays on top of the sort page.
            mCompColumnBarBase.bringToFront();
            mCompColumnBarBase.initColumnSortLayout(mTabSortContainerLayout);
        }
    }

    // The pager's page events move the bar's tabs.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCompColumnBarBase != null && mCompColumnBarBase.getTabLayout() != null) {
            mCompColumnBarBase.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mCompColumnBarBase != null && mCompColumnBarBase.getTabLayout() != null) {
            mCompColumnBarBase.getTabLayout().onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mCompColumnBarBase != null && mCompColumnBarBase.getTabLayout() != null) {
            mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(state);
        }
    }
}
