/*
 * Backs a ViewPager with a swappable list of fragments whose titles come from a parallel TagBean
 * list. updateViews replaces both lists and bumps a generation counter that feeds getItemId.
 * getItemPosition forces every page to be rebuilt, so after an update FragmentPagerAdapter creates
 * new fragments instead of reusing ones cached under old ids.
 */
package com.zenbefen.android.factory.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

public class ModContributeStyle7FragmentPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments;
    protected List<TagBean> tagBeanList;
    private int generation;

    public ModContributeStyle7FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                                   List<TagBean> tagBeanList) {
        super(fm);
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Generation goes in the upper 32 bits and position in the lower: generation 1 with
        // position 2 gives 4294967298, distinct from every generation-0 id.
        return ((long) generation << 32) + position;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tagBeanList needs an entry for every fragment position.
        return tagBeanList.get(position).getName();
    }

    public void updateViews(List<Fragment> newViews, List<TagBean> tagBeanList) {
        this.fragments = newViews;
        this.tagBeanList = tagBeanList;
        generation++;

        try {
            this.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
