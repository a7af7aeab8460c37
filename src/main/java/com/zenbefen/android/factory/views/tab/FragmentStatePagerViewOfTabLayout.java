package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以 Fragment 为页面、带栏目条的分页视图. The pager and the column bar are built by
 * TabPagerViewOfTabLayout; layoutId is kept for callers that name the page layout.
 */
public class FragmentStatePagerViewOfTabLayout extends TabPagerViewOfTabLayout {
    protected HogeActionBar actionBar;
    protected int layoutId;
    protected List<TagBean> tagBeanList;
    protected List<Fragment> pagerFragments = new ArrayList<>();

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, module_data);
        this.layoutId = layoutId;
        this.actionBar = actionBar;
    }

    /**
     * Shows the fragments as pages, titled by tagBeanList. With isChange the existing adapter drops
     * its pages and builds them again from the new list.
     */
    public void setViewPagerAdapter(List<Fragment> fragments, List<TagBean> tagBeanList, boolean isChange, FragmentManager fm) {
        this.tagBeanList = tagBeanList;
        pagerFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        setTagBeans(tagBeanList);
        if (mPagerAdapter == null) {
            setViewPagerAdapter(new FragmentStatePagerAdapter(fm) {
                @Override
                public Fragment getItem(int position) {
                    return pagerFragments.get(position);
                }

                @Override
                public int getCount() {
                    return pagerFragments.size();
                }

                @Override
                public int getItemPosition(Object object) {
                    int i = pagerFragments.indexOf(object);
                    return i < 0 ? PagerAdapter.POSITION_NONE : i;
                }
            });
        } else {
            mPagerAdapter.notifyDataSetChanged();
            updateViewPagerAdapter(isChange);
        }
    }

    public com.zenbefen.android.factory.ui.views.viewpager.MyViewPager getViewPager() {
        return mViewPager;
    }

    public List<Fragment> getFragments() {
        return pagerFragments;
    }
}
