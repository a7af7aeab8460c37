/*
 * Extends the tab-and-pager view with a page-selection callback and with a pager adapter built
 * from plain View pages. When no adapter exists yet, setViewPagerAdapter creates a
 * SimpleViewPagerAdapter and hands it the stored item listener. Later calls update the inherited
 * adapter state and push the new views and tags into that same adapter. onPageSelected lets the
 * parent act first, then forwards the index to the registered listener.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;

import java.util.List;
import java.util.Map;

/**
 * @Description:在TabPagerViewOfTabLayout基础上加入对指示器的选择回调
 */
public class SimplePagerViewOfTabLayout extends TabPagerViewOfTabLayout {
    private OnPageSelectListener pageSelectListener;
    protected List<View> views;
    protected List<TagBean> tagBeanList;
    protected Handler handler;

    public SimplePagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = Util.getHandler(context);

    }




    public SimplePagerViewOfTabLayout(Context context,
                                      Map<String, String> module_data, HogeActionBar actionBar) {
        super(context,module_data);
         handler = Util.getHandler(mContext);
    }

    /**
     * @Description: 设置page选择监听回调
     * @param pageSelectListener page选择监听回调
     */
    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * @Description: 设置Vpager adapter
     * @param views view类型的页面
     * @param tagBeanList 指示器标签数据
     */
    public void setViewPagerAdapter(List<View> views,List<TagBean> tagBeanList,boolean notify){
        this.views = views;
        this.tagBeanList = tagBeanList;
        setTagBeans(tagBeanList);
        // The listener is handed over only when the adapter is created here, so it must be set
        // before this point. Later calls to setInstantiateItemListener do not reach an adapter
        // that already exists.
        if(mPagerAdapter == null){
            mPagerAdapter = new SimpleViewPagerAdapter(this.views,tagBeanList);
            ((SimpleViewPagerAdapter)mPagerAdapter).setInstantiateItemListener(listener);
            setViewPagerAdapter(mPagerAdapter);
        }else{
            // The cast below relies on mPagerAdapter being the SimpleViewPagerAdapter created in
            // the branch above.
            updateViewPagerAdapter(notify);
            ((SimpleViewPagerAdapter)mPagerAdapter).updateViews(views,tagBeanList);
        }
    }


    /**
     * Kept until the adapter is created, then given to it so pages can be built lazily.
     */
    private SimpleViewPagerAdapter.InstantiateItemListener listener;
    public void setInstantiateItemListener(SimpleViewPagerAdapter.InstantiateItemListener listener){
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The parent handles the selection first, and the listener is optional.
        if(pageSelectListener != null){
            pageSelectListener.onPageSelect(position);
        }
    }

    public void setViews(List<View> views){
        // Only replaces the stored list; the adapter keeps its own reference until
        // setViewPagerAdapter is called again.
        this.views = views;

    }

    public MyViewPager getViewPager(){
        return mViewPager;
    }


    /**
     * Overridden with an empty body, so enabling or disabling the tab bar has no effect in this
     * view.
     */
    @Override
    public void enableTabBar(boolean enable) {

    }
}
