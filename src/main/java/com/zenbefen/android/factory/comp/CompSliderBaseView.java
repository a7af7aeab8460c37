package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.util.ConvertUtils;

/**
 * Shared part of the CompSlider styles: the title and ad settings of attrs/CompSlider, and the
 * pager (id slider_viewpager) and optional title bar (id slider_title_layout) of the layout a
 * style inflates into slideView before calling initBaseView.
 */
public class CompSliderBaseView extends SliderImageViewBase {
    /** 1: fixed indicator pictures, otherwise dots in offColor/onColor */
    protected int indicatorStyle;
    protected int title_textColor;
    protected int title_font_size;
    protected boolean isFontBold;
    protected boolean isShowtitleBackground;
    /** "0" hides the title, "1" hides the dots, other values show both */
    protected String title_show_status;
    protected int adTextFontSize;
    protected int adTextColor;
    protected int adBackgroundCorner;
    protected int adBackgroundColor;
    protected RelativeLayout titlelayout;

    public CompSliderBaseView(Context context) {
        super(context);
    }

    @Override
    public void initModuleData() {
        indicatorStyle = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorStyle", 0);
        title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#ffffff");
        title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 16);
        isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/isFontBold", "0"));
        isShowtitleBackground = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/isShowtitleBackground", "1"));
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "2");
        adTextFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/adTextFontSize", 10);
        adTextColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adTextColor", "#ffffff");
        adBackgroundCorner = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/adBackgroundCorner", 2));
        adBackgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/adBackgroundColor", "#80000000");
    }

    /**
     * Finds the pager and title bar in slideView and gives the pager the slider size.
     */
    @Override
    public void initBaseView() {
        if (slideView == null) {
            return;
        }
        slideView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = (SlideViewPager) slideView.findViewById(R.id.slider_viewpager);
        titlelayout = (RelativeLayout) slideView.findViewById(R.id.slider_title_layout);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = width;
        lp.height = height;
        viewPager.setLayoutParams(lp);
    }

    @Override
    public void initTitleLayout() {
        if (titlelayout != null) {
            Util.setVisibility(titlelayout, mCount > 0 ? VISIBLE : GONE);
        }
    }
}
