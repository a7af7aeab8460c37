/*
 * Configures the tab-layout form of the sixth column-bar style: scaling title views, an indicator
 * that exists only when a cursor background color is set, and no fade views or divider. The
 * constructor calls initStateBarHeight, and setActionBar then hides the given action bar and pads
 * the top of view by barHeight.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle6OfTabLayout extends CompColumnBarBaseViewOfTabLayout {


	public CompColumnBarStyle6OfTabLayout(Context mContext) {
		super(mContext);
		initStateBarHeight();
	}

	public static CompColumnBarStyle6OfTabLayout getInstance(Context mContext){
		return new CompColumnBarStyle6OfTabLayout(mContext);
	}


	@Override
	protected SimplePagerTitleView getPagerTitleView() {
		// This is the same ratio as the first style: 18 over 16 gives 1.125, and a zero
		// columnFontSize falls back to 1.1.
		float maxScale = columnFontSize == 0f ? 1.1f : selectedColumnFontSize / columnFontSize;
		ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(mContext);
		pagerTitleView.setMaxScale(maxScale);
		return  pagerTitleView;
	}

	@Override
	protected IPagerIndicator getPagerIndicator() {
		// A zero cursorBackground hands the base a null indicator instead of a line.
		if (cursorBackground!=0){
			LinePagerIndicator indicator = new LinePagerIndicator(mContext);
			indicator.setColors(cursorLineColor);
			indicator.setLineHeight(cursorLineHeight);

			if (columnLineWidth!=0){
				indicator.setLineWidth(columnLineWidth); }

			if (columnLineCorner!=0){
				indicator.setRoundRadius(columnLineCorner); }

			indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
			indicator.setBackgroundColor(cursorBackground);
			indicator.setYOffset(columnBottomLineDistance);
			return  indicator;
		}else {
			return null;
		}


	}

	/**
	 * The empty body means none of the base implementation runs through this hook; addDivider
	 * below is emptied the same way.
	 */
	@Override
	protected void initFadeView() {

	}


	@Override
	public void setActionBar(HogeActionBar actionBar) {
		super.setActionBar(actionBar);
		// The action bar is hidden after the base has stored it, and the top padding of barHeight
		// is applied to view in the same call.
		Util.setVisibility(actionBar,View.GONE);
		view.setPadding(0,barHeight,0,0);
	}

	@Override
	protected void addDivider() {

	}


}
