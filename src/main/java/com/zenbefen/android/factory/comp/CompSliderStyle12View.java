/*
 * Shows a carousel with a title text and left and right arrow buttons over the pager. Each arrow
 * moves the pager one item back or forward, pausing auto-paging around the move, and does nothing
 * when there is at most one page; touching the pager also pauses auto-paging and restarts it on
 * release. changPinctureText shows the title at the pager's current item, and show hides both
 * arrows for a single page.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.slider12.R;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.Util;

public class CompSliderStyle12View extends CompSliderBaseView {

	private TextView mTvSliderTitle;

	private ImageView mIvSliderRight;

	private ImageView mIvSliderLeft;

	public static CompSliderStyle12View getInstance(Context context) {
		return new CompSliderStyle12View(context);
	}

	public CompSliderStyle12View(Context context) {
		super(context);
	}

	@Override
	public void initModuleData() {
		super.initModuleData();

	}

	@Override
	public void initBaseView() {
		slideView = LayoutInflater.from(getContext()).inflate(R.layout.slide_image_view_12, null);
		super.initBaseView();
		addView(slideView);

		mTvSliderTitle = (TextView) slideView.findViewById(R.id.tv_slider_title);
		mIvSliderLeft = (ImageView) slideView.findViewById(R.id.iv_slider_turn_left);
		mIvSliderRight = (ImageView) slideView.findViewById(R.id.iv_slider_turn_right);

		mIvSliderLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With one page or none there is nothing to step to.
				if (mCount <= 1) {
					return;
				}
				// Stopping before the jump and starting again after it keeps auto-paging from
				// firing during the manual move.
				setPageStop();
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				setPageStart(getContext());
			}
		});

		mIvSliderRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCount <= 1) {
					return;
				}
				setPageStop();
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				setPageStart(getContext());
			}
		});

		viewPager.setOnDispatchTouchEventListener(new SlideViewPager.OnDispatchTouchEventListener() {
			public void onTouchDown() {
				setPageStop();
			}

			public void onTouchUp() {
				setPageStart(getContext());
			}
		});
	}

	public void changPinctureText() {
		super.changPinctureText();
		// Indexes titles by the raw pager item, so titles needs an entry at every pager position
		// the view can reach.
		mTvSliderTitle.setText(titles.get(viewPager.getCurrentItem()));
	}

	public void show(Context mContext) {
		super.show(mContext);
		// Only exactly one page hides the arrows; the click handlers themselves already ignore
		// zero pages.
		if (mCount == 1) {
			Util.setVisibility(mIvSliderLeft, View.GONE);
			Util.setVisibility(mIvSliderRight, View.GONE);
		}
	}
}
