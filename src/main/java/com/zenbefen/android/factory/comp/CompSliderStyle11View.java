/*
 * Builds a carousel whose pager is inset inside the slide layout and zoom-transformed, with a row
 * of indicator dots below it. initModuleData reads colors and sizes from module_data and prepares
 * the unselected and selected indicator drawables in page_indicatorId. initBaseView sizes the
 * pager and finds indicator_layout, which initTitleLayout and initPageIndicator then rely on.
 * setImages fills views with one item per page and pads multi-page sets with an extra page at each
 * end, and initPageIndicator makes one dot per real page. changPinctureText restyles the dots
 * whenever the shown page changes, stretching the current one.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.slider11.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.comp.slider.SliderIndicatorDrawable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class CompSliderStyle11View extends CompSliderBaseView{
	public static CompSliderStyle11View getInstance(Context context) {
		return new CompSliderStyle11View(context);
	}

	public CompSliderStyle11View(Context context) {
		super(context);
	}
	//指示点
	private ArrayList<ImageView> mPointViews = new ArrayList<>();
	private  boolean pageControl_hidden;//是否隐藏指示器


	private String onColor;//指示器选中颜色
	private String offColor;//指示器未选中颜色

	private int indicatorDiameter;//单独未选中时指示器大小
	private int indicatorSpace;//指示点之间的间距的一半 ，间距等于 indicatorSpace+indicatorSpace
	private int indicator_select_Diameter;//当前选中项指示器延长的长度
	private int indicator_bottom;//指示器距离底部的距离
	private int titleHeight;
	/**
	 * Index 0 holds the unselected drawable and index 1 the selected one; an entry is only applied
	 * when it is a Drawable.
	 */
	private Object[] page_indicatorId;


	private ViewGroup indicator_layout;


	@Override
	public void initModuleData() {
		super.initModuleData();
		offColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/offColor", "#ffffff");
		onColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/onColor", "#ef4850");
		indicatorDiameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicatorDiameter", 5));
		indicator_select_Diameter = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/indicator_select_Diameter", 0));
		// Halved because each dot gets this value as both its left and right margin, so two
		// neighbours end up the full configured gap apart; e.g. a gap that converts to 16 px gives
		// 8 px on each side.
		indicatorSpace = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicatorSpace", 8)) / 2;
		// A fixed 10 dip is added on top of the configured bottom offset.
		indicator_bottom = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/indicator_bottom", 5)) + Util.toDip(10.0F);
		pageControl_hidden = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/pageControl_hidden", "1"));


		// With no extra selected length the current page shows as a dot in the on color; otherwise
		// it is a rounded shape, since changPinctureText widens the selected view by
		// indicator_select_Diameter.
		if (indicator_select_Diameter == 0) {
			page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)), SliderIndicatorDrawable.getDotDrawable(Color.parseColor(onColor))};
		} else {
			page_indicatorId = new Object[]{SliderIndicatorDrawable.getDotDrawable(Color.parseColor(offColor)), getDrawableOfSolide(Color.parseColor(onColor), 5)};//当前页面指示器样式
		}
		titleHeight = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/titleHeight", 45));
	}
	/**
	 * Returns a solid shape in the given color with the same radius on all four corners, each
	 * corner taking an x and a y value in the array.
	 */
	public Drawable getDrawableOfSolide(int color,int radius) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
		return shape;
	}
	@Override
	public void initBaseView() {
		// Inflated first so that slideView is already set when the base initializer runs.
		slideView = LayoutInflater.from(getContext()).inflate(R.layout.slide_image_view_11, null);
		super.initBaseView();
		RelativeLayout.LayoutParams relParams=null;
		// The pager takes 90% of the width with 5% side margins; e.g. width 1000 and height 400
		// give 900 px wide, 50 px at each side and 20 px on top. With titles shown the height
		// becomes 380 plus titleHeight and the bottom margin is 0; otherwise it is 360 with a 20
		// px bottom margin.
		if(ConvertUtils.toBoolean(title_show_status)){
			relParams = new RelativeLayout.LayoutParams((int)(width * 0.9), (int) (height * 0.95)+titleHeight);
			relParams.setMargins((int) (width * 0.05),(int) (height * 0.05), (int) (width * 0.05), 0);

		}else{
			relParams = new RelativeLayout.LayoutParams((int)(width * 0.9), (int) (height * 0.9));
			relParams.setMargins((int) (width * 0.05),(int) (height * 0.05), (int) (width * 0.05), (int) (height * 0.05));
		}


		viewPager.setLayoutParams(relParams);
		viewPager.setPageTransformer(true, new SlideZoomOutPageTransformer());
		// Keeps up to three pages on each side built, so the neighbours beside the 90% wide page
		// exist while the transformer moves them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin((int) (width * 0.02));

		indicator_layout = (ViewGroup) slideView.findViewById(R.id.indicator_layout);


		addView(slideView);

		// Pausing on touch down and restarting on release keeps auto-paging from moving the page
		// under the user's finger.
		viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
			public void onTouchDown() {
				setPageStop();
			}

			public void onTouchUp() {
				setPageStart(getContext());
			}
		});
	}

	public void setImages(int count, LoadImageCallback loadImageCallback) {
		if (count == 1) {//单页的时候 不复制前后页面
			mCount = count;
		} else {
			mCount = count + 2;//有多页的时候 在最前面和最后面再加一页
		}

		views = new ArrayList<>();
		// e.g. 3 images give mCount 5, and loadImageCallback is asked for positions 0 to 4, so the
		// callback must also handle the two padding positions.
		for (int i = 0; i < mCount; i++) {
			SliderImageViewItem imageViewItem = new SliderImageViewItem(getContext(), module_data);
			// With titles shown only the inner image is sized to 90% by 95%, inside a pager made
			// titleHeight taller; otherwise the whole item takes 90% by 90%.
			if(ConvertUtils.toBoolean(title_show_status)){
				if(imageViewItem.getImageView()!=null){
					imageViewItem.getImageView().setLayoutParams(new RelativeLayout.LayoutParams((int)(width * 0.9), (int) (height * 0.95)));
				}

			}else{
				imageViewItem.setLayoutParams(new RelativeLayout.LayoutParams((int)(width * 0.9), (int) (height * 0.9)));
			}
			loadImageCallback.loadImage(i, imageViewItem);
			views.add(imageViewItem);
		}

	}
	@Override
	public void initTitleLayout() {
		super.initTitleLayout();
		// Depends on initBaseView having found indicator_layout; called before it, this throws.
		// The extra 20 is in raw pixels, not dip.
		RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) indicator_layout.getLayoutParams();
		relParams.bottomMargin = indicator_bottom + 20;//指示器距离底部的距离

	}



	public void initPageIndicator() {
		if (null == indicator_layout) {
			return;
		}
		indicator_layout.removeAllViews();
		mPointViews.clear();
		if (null == views) return;
		// One dot per real page: views.size() minus the two padding pages, e.g. 5 views give 3
		// dots; a single page gives no dots because the bound is -1.
		for (int i = 0; i < views.size() - 2; i++) {
			ImageView indicator_img = new ImageView(getContext());
			LinearLayout.LayoutParams indicator_params = new LinearLayout.LayoutParams(indicatorDiameter, indicatorDiameter);
			indicator_params.leftMargin = indicator_params.rightMargin = indicatorSpace;//指示器之间的间距
			Object drawable = page_indicatorId[0];
			if (mPointViews.isEmpty()) {
				//如果是添加第一个指示器 那么使用选中颜色的指示器
				drawable = page_indicatorId[1];
				// The first dot starts as the current one, widened by indicator_select_Diameter,
				// until a page change restyles the row.
				indicator_params.height = indicatorDiameter;
				indicator_params.width = indicatorDiameter + indicator_select_Diameter;

			}
			if (drawable instanceof Drawable) {
				indicator_img.setBackgroundDrawable((Drawable) drawable);
			}
			mPointViews.add(indicator_img);
			indicator_layout.addView(indicator_img, indicator_params);
		}
	}
	@Override
	public void changPinctureText() {
		super.changPinctureText();
		Util.setVisibility(indicator_layout, pageControl_hidden ? View.GONE : View.VISIBLE);//是否显示指示器

		// The dot index comes from the real position, not the raw pager index that counts the
		// padding pages.
		int realPostion = getRealPosition();
		for (int index = 0; index < mPointViews.size(); index++) {
			// The current dot gets the on drawable and the stretched width; this is re-applied on
			// every pass of the loop.
			if (page_indicatorId[1] instanceof Drawable) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(realPostion).getLayoutParams();
				params.width = indicatorDiameter + indicator_select_Diameter;
				params.height = indicatorDiameter;
				mPointViews.get(realPostion).setBackgroundDrawable((Drawable) page_indicatorId[1]);
				mPointViews.get(realPostion).setLayoutParams(params);
			}

			// Every other dot is reset to the off drawable at a square indicatorDiameter size.
			if (realPostion != index && page_indicatorId[0] instanceof Drawable) {
				mPointViews.get(index).setBackgroundDrawable((Drawable) page_indicatorId[0]);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPointViews.get(index).getLayoutParams();
				params.width = params.height = indicatorDiameter;
				mPointViews.get(index).setLayoutParams(params);

			}
		}
	}
}
