/*
 * A slider carousel that draws a page-indicator row and a fading title line over its pages.
 * initModuleData must run first: it reads the indicator sizes, colors, alignment and title
 * background from module_data and picks the two indicator images. initBaseView then inflates the
 * layout, places the title block against the indicator row, and pauses auto-paging while a finger
 * is down. initTitleLayout sizes the title strip and aligns the indicators, and initPageIndicator
 * builds one dot per page. On each page change, changPinctureText updates the title, the ad badge,
 * and every dot's image and size, using the current page as the selected index.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.slider1.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class CompSliderStyle1View extends CompSliderBaseView {
    /**
     * One ImageView per indicator dot, in page order, so the real page position indexes the dot to
     * highlight.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private TextSwitcher titleView;
    private ViewGroup indicator_layout;
    private TextView mark_ad_tv;
    private String offColor, onColor;
    /**
     * All pixel values after Util.toDip. indicator_select_Diameter is added to indicatorDiameter
     * for the selected dot, so its default of 0 keeps every dot the same size.
     */
    private int indicatorDiameter, indicatorSpace, indicator_bottom, title_bottom, indicator_select_Diameter;
    private String title_bg_color;
    private String indicator_alignment;
    /**
     * When true, the dots stay GONE even if there are several pages.
     */
    private boolean pageControl_hidden;
    private RelativeLayout slider_title_rl;
    /**
     * Natural single-line height of a title TextView, written by the switcher factory and read
     * when the title strip has its own background color.
     */
    private int measuredHeight;
    // [0] normal indicator, [1] selected indicator: drawable resource id or Drawable
    private Object[] page_indicatorId;

    public CompSliderStyle1View(Context context) {
        super(context);
    }

    public static CompSliderStyle1View getInstance(Context context) {
        return new CompSliderStyle1View(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
        onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
        indicatorDiameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
        indicator_select_Diameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));
        // Halved because it is used as both the left and the right margin of every dot. Two
        // neighbours then sit about the full configured gap apart: 8 gives 4 on each side.
        indicatorSpace = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
        indicator_bottom = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_bottom", 5));
        title_bottom = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/title_bottom", 10));
        pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));
        indicator_alignment = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/indicator_alignment", "0");
        title_bg_color = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_bg_color", "");
        // Style 1 uses two drawable resources, sized as 7x3 dp bars in initPageIndicator. Any
        // other style builds two dot drawables from the colors; Color.parseColor throws
        // IllegalArgumentException on a malformed color string.
        if (indicatorStyle == 1) {
            page_indicatorId = new Object[]{R.drawable.indicator_common, R.drawable.indicator_selected};
        } else {
            page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)),
                    SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};
        }
    }

    @Override
    public void initBaseView() {
        // slideView is set before the superclass call, so anything that call reads from slideView
        // is this inflated layout.
        slideView = LayoutInflater.from(getContext()).inflate(R.layout.slider_image_view, null);
        super.initBaseView();
        slider_title_rl = (RelativeLayout) slideView.findViewById(R.id.slider_title_rl);
        titleView = (TextSwitcher) slideView.findViewById(R.id.slider_title);
        mark_ad_tv = (TextView) slideView.findViewById(R.id.mark_ad_tv);
        indicator_layout = (ViewGroup) slideView.findViewById(R.id.indicator_layout);

        // Alignment "1" centres the title and stacks its block above the indicator row. Alignment
        // "2" puts the block to the right of the indicators. Any other value keeps the rules from
        // the XML.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slider_title_rl.getLayoutParams();
        if (TextUtils.equals(indicator_alignment, "1")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            // removeRule exists only from API 17, so on older devices the earlier LEFT_OF and
            // ALIGN_PARENT_LEFT rules stay alongside the added ones.
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleView.setLayoutParams(lp);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ABOVE, indicator_layout.getId());
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.removeRule(RelativeLayout.LEFT_OF);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, indicator_layout.getId());
        }
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.bottomMargin = title_bottom;
        slider_title_rl.setLayoutParams(layoutParams);

        addView(slideView);
        // Touching pauses automatic paging, and lifting the finger starts it again.
        viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {

            @Override
            public void onTouchUp() {
                setPageStart(getContext());
            }

            @Override
            public void onTouchDown() {
                setPageStop();
            }
        });
        // Runs after titleView has been looked up; initTextSwitcher returns early if it is null.
        initTextSwitcher();
    }

    public void initTextSwitcher() {
        if (titleView == null) return;
        // One params object is shared by both TextViews the switcher creates.
        final FrameLayout.LayoutParams title_tvpar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ViewSwitcher.setFactory calls makeView right away for its two children, so
        // measuredHeight is already set when this returns.
        titleView.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = Util.getNewTextView(getContext());
                tv.setSingleLine(true);
                tv.setTextColor(title_textColor);
                tv.setTextSize(title_font_size);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // Measuring with UNSPECIFIED specs gives the text's natural single-line height.
                // The measurement happens before fake bold is applied.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tv.measure(widthMeasureSpec, heightMeasureSpec);
                measuredHeight = tv.getMeasuredHeight();
                if (isFontBold) {
                    tv.getPaint().setFakeBoldText(true);
                }
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setLayoutParams(title_tvpar);
                return tv;
            }
        });
        // The platform fade animations run each time setText swaps the two TextViews.
        Animation in = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        titleView.setInAnimation(in);
        titleView.setOutAnimation(out);
    }

    @Override
    public void initTitleLayout() {
        super.initTitleLayout();
        // The title strip is configured only when there are slide beans or plain titles to show.
        if ((sliderDatas != null && sliderDatas.size() > 0) || (titles != null && titles.size() > 0)) {
            if (showTitle) {
                Util.setVisibility(titleView, VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
                // With an empty title_bg_color the strip takes the full slider height and its
                // bottom gravity places the text low. Otherwise it shrinks to the text height plus
                // padding.
                layoutParams.width = width;
                //有背景色时背景高度跟随文字高度，增加20dp
                layoutParams.height = TextUtils.isEmpty(title_bg_color) ? height : (measuredHeight + Util.toDip(20));
                titlelayout.setLayoutParams(layoutParams);
                titlelayout.setGravity(Gravity.BOTTOM);
                // An explicit title_bg_color wins; otherwise the default gradient resource is
                // used.
                if (isShowtitleBackground) {
                    if (!TextUtils.isEmpty(title_bg_color)) {
                        titlelayout.setBackgroundColor(ColorUtil.getColor(title_bg_color));
                    } else {
                        titlelayout.setBackgroundResource(R.drawable.slide_item_title_bg);
                    }

                }
            } else {
                Util.setVisibility(titleView, GONE);
            }
        }

        // "0" puts the dots on the right, "1" centres them, "2" puts them on the left. Any other
        // value leaves the XML rules in place.
        if (TextUtils.equals(indicator_alignment, "0")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if (TextUtils.equals(indicator_alignment, "1")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if (TextUtils.equals(indicator_alignment, "2")) {
            setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
        // The margin is written into the existing params object without calling setLayoutParams
        // again.
        lp.bottomMargin = indicator_bottom;

        // title_show_status "1" hides the indicators, "0" hides the title, and any other value
        // keeps both.
        if (TextUtils.equals(title_show_status, "1")) {
            Util.setVisibility(indicator_layout, GONE);
        }
        if (TextUtils.equals(title_show_status, "0")) {
            Util.setVisibility(titleView, GONE);
        }
    }

    /**
     * Writes all three horizontal rules on each call, and a value of 0 clears a rule. Exactly one
     * of them is left active, so calling it again with another alignment does not leave stale
     * rules behind.
     */
    public void setPageIndicatorAlign(SliderImageViewBase.PageIndicatorAlign pageIndicatorAlign) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator_layout
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                pageIndicatorAlign == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE
                        : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                pageIndicatorAlign == SliderImageViewBase.PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE
                        : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                pageIndicatorAlign == SliderImageViewBase.PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE
                        : 0);
        indicator_layout.setLayoutParams(layoutParams);
    }

    @Override
    public void initPageIndicator() {
        if (indicator_layout == null) {
            return;
        }
        // Rebuilds from scratch, so calling this again after the data changes does not duplicate
        // dots.
        indicator_layout.removeAllViews();
        mPointViews.clear();
        if (views == null)
            return;
        // One dot for each entry of views except two: 5 views give 3 dots. With fewer than 3
        // views, no dots are made.
        for (int i = 0; i < views.size() - 2; i++) {
            ImageView mPointView = new ImageView(getContext());
            LinearLayout.LayoutParams lp;
            if (indicatorStyle == 1) {
                lp = new LinearLayout.LayoutParams(Util.toDip(7), Util.toDip(3));
            } else {
                lp = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
            }
            lp.leftMargin = lp.rightMargin = indicatorSpace;
            Object indicator;
            // The first dot starts selected and enlarged to indicatorDiameter +
            // indicator_select_Diameter. In style 1 this replaces the 7x3 dp bar size.
            if (mPointViews.isEmpty()) {
                indicator = page_indicatorId[1];
                lp.height = indicatorDiameter + indicator_select_Diameter;
                lp.width = indicatorDiameter + indicator_select_Diameter;
            } else {
                indicator = page_indicatorId[0];
            }
            // Resource ids are set as the image, while Drawables are set as the background. The
            // same Drawable instance is shared by every dot that uses it.
            if (indicator instanceof Integer) {
                mPointView.setImageResource((Integer) indicator);
            } else if (indicator instanceof Drawable) {
                mPointView.setBackgroundDrawable((Drawable) indicator);
            }
            mPointViews.add(mPointView);
            indicator_layout.addView(mPointView, lp);
        }
    }

    /**
     * 改变图片的文字描述
     */
    @Override
    public void changPinctureText() {
        super.changPinctureText();
        // Real page index, used below for the plain titles list and for the dots.
        int position = getRealPosition();
        if (sliderDatas != null && sliderDatas.size() > 0 && showTitle) {
            if (titleView != null) {
                SliderDataBean bean = null;
                // The bean is chosen by the ViewPager's current item rather than by position. If
                // that index is not below sliderDatas.size(), bean stays null and the title and
                // badge keep their previous content.
                if (sliderDatas != null && viewPager.getCurrentItem() < sliderDatas.size()) {
                    bean = sliderDatas.get(viewPager.getCurrentItem());
                }
                if (bean != null) {
                    String titleName = bean.getTitle();
                    titleView.setText(TextUtils.isEmpty(titleName) ? "" : titleName);
                    // Each ad field falls back on its own: empty text uses the slider_ad string,
                    // while an empty color or unparsable size or corner uses the base view's
                    // defaults.
                    if (bean.isAd()) {
                        /*广告处理*/
                        String text = bean.getAd_text();
                        String font_size = bean.getAd_textFontSize();
                        String bg_color = bean.getAd_bgColor();
                        String color = bean.getAd_textColor();
                        String corner = bean.getAd_bgCorner();
                        mark_ad_tv.setText(TextUtils.isEmpty(text) ? Util.getString(R.string.slider_ad) : text);
                        mark_ad_tv.setTextSize(ConvertUtils.toInt(font_size, adTextFontSize));
                        mark_ad_tv.setTextColor(TextUtils.isEmpty(color) ? adTextColor : ColorUtil.getColor(color));
                        mark_ad_tv.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(ConvertUtils.toInt(corner, adBackgroundCorner), TextUtils.isEmpty(bg_color) ? adBackgroundColor : ColorUtil.getColor(bg_color), 0, 0));
                        Util.setVisibility(mark_ad_tv, VISIBLE);
                    } else {
                        Util.setVisibility(mark_ad_tv, GONE);
                    }
                }
            }
        } else if (titles != null && titleView != null && showTitle) {
            List<String> shownTitles = new ArrayList<>();
            shownTitles.addAll(titles);
            if (mCount > 1) {
                shownTitles.remove(0);
            }
            String title = shownTitles.get(position);
            titleView.setText(title);
        }
        // With one page or fewer the dots are always hidden, whatever pageControl_hidden says.
        if (mCount <= 1) {
            Util.setVisibility(indicator_layout, GONE);
        } else {
            Util.setVisibility(indicator_layout, pageControl_hidden ? GONE : VISIBLE);
            // position indexes mPointViews, so it must stay below the number of dots. Deselected
            // Drawable dots are resized back to indicatorDiameter, and resource dots back to
            // 7x3 dp.
            for (int i = 0; i < mPointViews.size(); i++) {
                // The selected image is applied to the dot at position on every pass, while the
                // other dots get the unselected image.
                if (page_indicatorId[1] instanceof Integer) {
                    mPointViews.get(position).setImageResource((Integer) page_indicatorId[1]);
                } else if (page_indicatorId[1] instanceof Drawable) {
                    mPointViews.get(position).setBackgroundDrawable((Drawable) page_indicatorId[1]);
                }
                if (position != i) {
                    if (page_indicatorId[0] instanceof Integer) {
                        mPointViews.get(i).setImageResource((Integer) page_indicatorId[0]);
                        ViewGroup.LayoutParams layoutParams = mPointViews.get(i).getLayoutParams();
                        layoutParams.width = Util.toDip(7);
                        layoutParams.height = Util.toDip(3);
                    } else if (page_indicatorId[0] instanceof Drawable) {
                        mPointViews.get(i).setBackgroundDrawable((Drawable) page_indicatorId[0]);
                        ViewGroup.LayoutParams layoutParams = mPointViews.get(i).getLayoutParams();
                        layoutParams.width = layoutParams.height = indicatorDiameter;
                    }
                } else {
                    // The selected dot is enlarged to indicatorDiameter +
                    // indicator_select_Diameter, even in style 1, where the other dots are 7x3 dp
                    // bars.
                    ViewGroup.LayoutParams layoutParams = mPointViews.get(i).getLayoutParams();
                    layoutParams.width = indicatorDiameter + indicator_select_Diameter;
                    layoutParams.height = indicatorDiameter + indicator_select_Diameter;
                }
            }
        }
    }
}
