package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 幻灯片基类. With more than one picture the pager holds count + 2 pages: page 0 repeats the last
 * picture and the final page repeats the first, and settling on either jumps silently to the
 * real one, so swiping and automatic paging go round endlessly. Subclasses inflate slideView
 * (holding the SlideViewPager) and draw titles and dots in the init and changPinctureText hooks.
 *
 * Use: setAttr, then the data setters, setImages, show.
 */
public abstract class SliderImageViewBase extends RelativeLayout {
    /** 自动翻页间隔 (ms) */
    private static final int SLIDE_INTERVAL = 4000;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    protected Map<String, String> module_data;
    protected int width, height;
    protected View slideView;
    protected SlideViewPager viewPager;
    protected ArrayList<SliderImageViewItem> views;
    /** 页数, 含前后各一页复制页 (只有一页时为 1) */
    protected int mCount;
    protected List<String> titles;
    protected List<SliderDataBean> sliderDatas;
    protected List headItems;
    protected boolean showTitle = true;
    /** 首次显示的真实页 */
    protected int startPage;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pageListenerAdded;
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && mCount > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, SLIDE_INTERVAL);
            }
        }
    };

    public SliderImageViewBase(Context context) {
        super(context);
    }

    /**
     * Reads the configuration and builds the views at the given size.
     */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.module_data = module_data;
        this.width = width;
        this.height = height;
        initModuleData();
        initBaseView();
    }

    public void initModuleData() {
    }

    public void initBaseView() {
    }

    public void initTitleLayout() {
    }

    public void initPageIndicator() {
    }

    /** Called whenever the shown page changes: updates title and dots. */
    public void changPinctureText() {
    }

    public void setPageIndicator(int startPage) {
        this.startPage = startPage;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * The slides followed by the ad slides (either list may be null).
     */
    public void setSliderData(List<SliderDataBean> sliderBeans, List<SliderDataBean> adSliderBeans) {
        sliderDatas = new ArrayList<>();
        if (sliderBeans != null) {
            sliderDatas.addAll(sliderBeans);
        }
        if (adSliderBeans != null) {
            sliderDatas.addAll(adSliderBeans);
        }
    }

    public List<SliderDataBean> getSliderData() {
        return sliderDatas;
    }

    public void setHeadItems(List headItems) {
        this.headItems = headItems;
    }

    public List getHeadItems() {
        return headItems;
    }

    public ViewPager getPager() {
        return viewPager;
    }

    /**
     * Builds the pages for count pictures (count + 2 with the repeated ones) and has the callback
     * fill each, by pager position.
     */
    public void setImages(int count, LoadImageCallback loadImageCallback) {
        mCount = count <= 1 ? count : count + 2;
        views = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            SliderImageViewItem item = new SliderImageViewItem(getContext(), module_data);
            item.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            loadImageCallback.loadImage(i, item);
            views.add(item);
        }
    }

    /**
     * Shows the pages built by setImages and starts automatic paging.
     */
    public void show(Context context) {
        if (viewPager == null || views == null) {
            return;
        }
        setPageStop();
        if (!pageListenerAdded) {
            pageListenerAdded = true;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    changPinctureText();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (state != ViewPager.SCROLL_STATE_IDLE || mCount <= 1) {
                        return;
                    }
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(mCount - 2, false);
                    } else if (current == mCount - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            });
        }
        viewPager.setAdapter(new SliderPagerAdapter(views));
        initTitleLayout();
        initPageIndicator();
        int realCount = mCount > 1 ? mCount - 2 : mCount;
        int first = startPage >= 0 && startPage < realCount ? startPage : 0;
        viewPager.setCurrentItem(mCount > 1 ? first + 1 : first, false);
        changPinctureText();
        setPageStart(context);
    }

    /**
     * Index of the shown picture among the real ones (the repeated pages map to the pictures
     * they repeat).
     */
    public int getRealPosition() {
        if (viewPager == null || mCount <= 1) {
            return 0;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            return mCount - 3;
        }
        if (current >= mCount - 1) {
            return 0;
        }
        return current - 1;
    }

    public int getCurrentPos() {
        return getRealPosition();
    }

    /** 开始自动翻页 (only with more than one picture) */
    public void setPageStart(Context context) {
        handler.removeCallbacks(slideRunnable);
        if (mCount > 1) {
            handler.postDelayed(slideRunnable, SLIDE_INTERVAL);
        }
    }

    /** 停止自动翻页 */
    public void setPageStop() {
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPageStart(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        setPageStop();
        super.onDetachedFromWindow();
    }

    private static class SliderPagerAdapter extends PagerAdapter {
        private final List<SliderImageViewItem> pages;

        SliderPagerAdapter(List<SliderImageViewItem> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
