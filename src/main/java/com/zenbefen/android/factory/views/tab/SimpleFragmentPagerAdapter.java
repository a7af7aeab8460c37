/*
 * Supplies fragment pages and their tab titles to a ViewPager from two lists that must stay
 * index-aligned: page n uses fragments[n] and the name of tagBeanList[n]. updateViews swaps both
 * lists. Because getItemPosition reports every page as gone, the pager then rebuilds all pages.
 */
package com.zenbefen.android.factory.views.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    protected List<Fragment> fragments;
    protected List<TagBean> tagBeanList;
    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TagBean> tagBeanList) {
        super(fm);
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tagBeanList.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    public void updateViews(List<Fragment> fragments, List<TagBean> tagBeanList) {
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
        // Any exception from the refresh is swallowed, so the new lists stay in place even when
        // the pager could not be told about them.
        try {
            notifyDataSetChanged();
        }catch (Exception ignored){

        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so after
        // notifyDataSetChanged each fragment is removed and pages are fetched again through
        // getItem.
        return POSITION_NONE;
    }
}
