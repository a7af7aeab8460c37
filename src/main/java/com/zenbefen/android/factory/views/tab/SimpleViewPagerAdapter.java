/*
 * Serves View pages to a ViewPager and builds a page on demand through InstantiateItemListener
 * when its slot is null or the stored view carries no tag. Built views are written back into the
 * views list, so later instantiations reuse them. destroyItem only detaches a view from the pager.
 * updateViews replaces both lists and, through POSITION_NONE, makes the pager rebuild every page.
 */
package com.zenbefen.android.factory.views.tab;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

public class SimpleViewPagerAdapter extends PagerAdapter {
    private InstantiateItemListener listener;
    public interface InstantiateItemListener{
        View inflateView(int position);
    }
    SparseArray<View> list = new SparseArray<>();
    protected List<View> views;
    protected List<TagBean> tagBeanList;
    public SimpleViewPagerAdapter(List<View> views, List<TagBean> tagBeanList) {
        super();
        this.views = views;
        this.tagBeanList = tagBeanList;
    }

    public void updateViews(List<View> views, List<TagBean> tagBeanList){
        this.views = views;
        this.tagBeanList = tagBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so matching is by identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A null slot or an untagged view counts as not yet built. A view the listener returns is
        // cached back into the list, so that list must support set.
        if(listener != null && (v == null || v.getTag() == null)){
            v = listener.inflateView(position);
           if(v != null){
               views.set(position,v);
           }
        }
        // A view that already has a parent is not added again, since adding a view that has a
        // parent throws.
        if(v != null && v.getParent() == null){
            ((ViewPager)container).addView(v,0);
        }
        // May be null when no listener is set and the slot is empty.
        return v;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tagBeanList.get(position).getName();
    }

    public void setInstantiateItemListener(InstantiateItemListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
