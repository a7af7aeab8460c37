/*
 * Configures the tab-layout form of the first column-bar style: it reads an is_match_width flag
 * from module data, builds scaling title views, and builds a line indicator from the base class's
 * cursor and column fields. setModuleData has to run before getPagerIndicator, because the
 * indicator's mode comes from the flag it sets; until then the flag stays false.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout {

	private boolean is_match_width = false;
	public CompColumnBarStyle1OfTabLayout(Context mContext) {
		super(mContext);
	}

	public static CompColumnBarStyle1OfTabLayout getInstance(Context mContext){
		return new CompColumnBarStyle1OfTabLayout(mContext);
	}

	@Override
	protected void initFadeView() {
		super.initFadeView();
		ThemeUtil.setImageResource(mContext,mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
		ThemeUtil.setImageResource(mContext,mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
	}

	@Override
	public void setModuleData(Map<String, String> datamap) {
		super.setModuleData(datamap);
		is_match_width = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(datamap,"attrs/CompColumnBar/is_match_width","0"));
	}



	@Override
	protected SimplePagerTitleView getPagerTitleView() {
		// The selected title grows by the ratio of the two font sizes, for example 18 over 16
		// gives 1.125. A zero columnFontSize would make this float division infinite or NaN, so
		// 1.1 is used instead.
		float maxScale = columnFontSize == 0f ? 1.1f : selectedColumnFontSize / columnFontSize;
		ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(mContext);
		pagerTitleView.setMaxScale(maxScale);
		return  pagerTitleView;
	}

	@Override
	protected IPagerIndicator getPagerIndicator() {
		LinePagerIndicator indicator = new LinePagerIndicator(mContext);
		indicator.setColors(cursorLineColor);
		indicator.setLineHeight(cursorLineHeight);

		// Width and corner radius are passed on only when configured nonzero; otherwise the
		// indicator keeps its own values.
		if (columnLineWidth!=0){
			indicator.setLineWidth(columnLineWidth); }

		if (columnLineCorner!=0){
			indicator.setRoundRadius(columnLineCorner); }

		// MODE_EXACTLY is used unless is_match_width is set, in which case MODE_MATCH_EDGE is used.
		if (!is_match_width){
			indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
		}else {
			indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
		}
		indicator.setBackgroundColor(cursorBackground);
		// The offset lifts the line by columnBottomLineDistance, the same distance the view-based
		// styles use as the cursor's bottom padding.
		indicator.setYOffset(columnBottomLineDistance);
		return  indicator;
	}



}
