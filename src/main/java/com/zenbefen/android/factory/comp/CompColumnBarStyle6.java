/*
 * Provides the sixth column-bar style on CompColumnBarBaseView with the same split as the first
 * style: initTagWidth fixes itemWidth and isHasFadeView, the item factory builds one TextView per
 * tab from itemWidth, and the cursor factory inflates the cursor and styles its line from the
 * shared cursor fields. It differs in evening out up to four tabs, in switching on item zoom and
 * hiding the action bar once the bar is shown, and in keeping the base fade-view setup.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle6.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

public class CompColumnBarStyle6 extends CompColumnBarBaseView {

	protected LinearLayout.LayoutParams tagviewpar;

	public CompColumnBarStyle6(Context context) {
		super(context);
	}

	public static CompColumnBarStyle6 getInstance(Context mContext) {
		// The constructor gets the application context, not the caller's, so the bar is not tied
		// to the calling activity.
		return new CompColumnBarStyle6(mContext.getApplicationContext());
	}



	public CompColumnBarBase setIColumnBarCursor(final IColumnBarCursor iColumnBarCursor) {
		return super.setIColumnBarCursor(iColumnBarCursor);
	}

	public IColumnBarCursor getiColumnBarCursor() {
		return new IColumnBarCursor() {
			@Override
			public View getCursorView() {
				mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
				mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
				mCursorView.setBackgroundColor(cursorBackground);
				// This color is then replaced by either the rounded drawable or the same plain
				// color, depending on columnLineCorner.
				mCursorLine.setBackgroundColor(cursorLineColor);

				// The cast requires the cursor line's parent in comp_columnbar_cursor to be a
				// RelativeLayout.
				RelativeLayout.LayoutParams mlayoutPar = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
				mlayoutPar.height = cursorLineHeight;

				if (columnLineWidth!=0){
					mlayoutPar.width = columnLineWidth; } if (columnLineCorner!=0){ mCursorLine.setBackgroundDrawable(getDrawableBackGround(cursorLineColor,columnLineCorner)); }else { mCursorLine.setBackgroundColor(cursorLineColor); } mCursorLine.setLayoutParams(mlayoutPar); mCursorView.setPadding(0, 0, 0, columnBottomLineDistance); return mCursorView;
			}
		};
	}

	public IColumnBarItem getiColumnBarItem() {
		return new IColumnBarItem() {
			@Override
			public View getItemView(int position, TabData data) {
				TextView tagTextView = new TextView(mContext);
				tagTextView.setText(data.getTitle());
				tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
				tagTextView.setPadding(tagPading, Util.toDip(2), tagPading, Util.toDip(2));
				tagTextView.setSingleLine();
				tagTextView.setGravity(Gravity.CENTER);
				tagTextView.setTextColor(getColumnTextColor());
				// A MATCH_PARENT height fills the bar. An itemWidth of zero or below, including WRAP_CONTENT,
				// wraps the text. Each call replaces tagviewpar.
				tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				tagTextView.setLayoutParams(tagviewpar);
				return tagTextView;
			}
		};
	}

	@Override
	public void showColunmBar() {
		super.showColunmBar();
		// After the base has shown the bar, item zoom is switched on and actionBar is hidden, so
		// this style shows no action bar.
		setColumnItemZoom(true);
		Util.setVisibility(actionBar, View.GONE);
	}

	@Override
	protected void initTagWidth() {
		// Four or fewer tags always get equal widths. With five or more, the configured
		// columnAverage decides, and a false value gives wrap-content tabs with fade views.
		columnAverage = tagsList.size() <= 4 ? true : columnAverage;
		if(columnAverage){
			int mcount = maxCount<tagsList.size()?maxCount:tagsList.size();
			// Example: WIDTH 720, extraWidthPixels 0, three tags and maxCount 5 give mcount 3 and
			// itemWidth 240. The subtracted term is zero because columnAverage is true here.
			itemWidth = (Variable.WIDTH - extraWidthPixels)/mcount- (columnAverage ? 0: tagPading*2);
			isHasFadeView = false;
		}else{
			itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			isHasFadeView = true;
		}
	}

	public Drawable getDrawableBackGround(int colorId,int cornerRadius){
		GradientDrawable mDrawable = new GradientDrawable();
		//为mdrawable设置颜色
		mDrawable.setColor(colorId);
		//为mDrawable设置圆角半径
		float radius=cornerRadius;
		float[] radii={radius,radius,radius,radius,radius,radius,radius,radius};
		mDrawable.setCornerRadii(radii);
		return mDrawable;
	}



}
