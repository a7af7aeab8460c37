/*
 * Puts a pull-to-refresh XRefreshRecycleView and three overlay panels (loading, failure and empty)
 * together in one RelativeLayout. The show methods switch between states by setting each panel's
 * visibility. Refresh and load-more gestures are passed to a RecyclerDataLoadListener with a flag
 * that tells them apart, and the loader reports back through showData, showFailure or showEmpty. A
 * vlayout DelegateAdapter set through setAdapter feeds the inner RecyclerView, and showData uses
 * its item count to choose between the empty panel and the list. The view starts in the loading
 * state.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;

public class VLRecyclerViewLayout extends RelativeLayout implements RecyclerListener, XRefreshView.XRefreshViewListener {
	// 加载成功时要显示的布局
	private RecyclerView recyclerview;
	private XRefreshRecycleView xRefreshRecycleView;

	private DelegateAdapter adapter;

	// 加载中、加载失败、加载为空时显示的布局
	private RelativeLayout loading_layout, failure_layout, empty_layout;

	// 加载失败和加载为空时显示的文字和图片
	private TextView solution_text, empty_layout_text;
	private ImageView empty_layout_img;

	private Context context;
	private RecyclerDataLoadListener listLoadCall;
	public TextView mFailureRetryText;
	private TextView mFailureSolutionText;
	private LinearLayout mRequestLayout;

	private String empty_tip;

	public VLRecyclerViewLayout(Context context) {
		super(context);
		initView(context);
	}

	public VLRecyclerViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VLRecyclerViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RecyclerView getRecyclerview() {
		return recyclerview;
	}
	
	public XRefreshRecycleView getXRefreshRecycleView() {
		return xRefreshRecycleView;
	}

	@Override
	public void setBackgroundColor(int bgcolor) {
		// The color goes to the refresh view rather than this container, so the overlay panels
		// keep their own backgrounds.
		if (xRefreshRecycleView != null)
			xRefreshRecycleView.setBackgroundColor(bgcolor);
	}

	private void initView(Context context) {
		this.context = context;
		xRefreshRecycleView = new XRefreshRecycleView(context);
		xRefreshRecycleView.setXRefreshViewListener(this);
		recyclerview = xRefreshRecycleView.getRecyclerview();
		// The panels are inflated with a null root, so their XML root layout params are dropped
		// and the addView calls below supply new ones.
		loading_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.recycler_loading_layout, null);
		mRequestLayout = (LinearLayout) loading_layout.findViewById(R.id.request_layout);

		failure_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mxu_failure_layout, null);
		mFailureRetryText = (TextView) failure_layout.findViewById(R.id.failure_retry_text);
		mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mFailureSolutionText = (TextView) failure_layout.findViewById(R.id.failure_solution_text);
		solution_text = (TextView) failure_layout.findViewById(R.id.solution_text);

		empty_layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mxu_empty_layout, null);
		empty_layout_text = (TextView) empty_layout.findViewById(R.id.empty_layout_text);
		empty_layout_img = (ImageView) empty_layout.findViewById(R.id.empty_layout_img);
		// The order of addView sets the drawing order, from top to bottom: the failure panel, the
		// loading panel, the centered empty box sized by Util.toDip(200) on each side, then the
		// list.
		addView(xRefreshRecycleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LayoutParams emptylayoutsLP = new LayoutParams(Util.toDip(200), Util.toDip(200));
		emptylayoutsLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(empty_layout, emptylayoutsLP);
		addView(loading_layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(failure_layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		empty_tip = Util.getString(R.string.no_data);
		setViewBackGround();

		// The list stays hidden until one of the show methods is called.
		showLoading();
		setListener();
	}

	private void setListener() {
		mFailureRetryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry shows the loading panel at once. After 500 ms it calls showLoading again
				// and onRefresh(false), which asks the listener for a refresh. If no listener is
				// set, the loading panel simply stays up.
				Util.setVisibility(empty_layout, View.GONE);
				Util.setVisibility(failure_layout, View.GONE);
				Util.setVisibility(xRefreshRecycleView, View.GONE);
				Util.setVisibility(loading_layout, View.VISIBLE);
				Util.getHandler(context).postDelayed(new Runnable() {

					@Override
					public void run() {
						showLoading();
						onRefresh(false);
					}
				}, 500);
			}
		});
		mFailureSolutionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the link swaps it for the solution text, and showFailure swaps them
				// back.
				Util.setVisibility(mFailureSolutionText, View.GONE);
				Util.setVisibility(solution_text, View.VISIBLE);
			}
		});
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void enableRefresh(boolean enable) {
		// This enables or disables the whole refresh view, which is separate from
		// setPullRefreshEnable.
		xRefreshRecycleView.setEnabled(enable);
	}

	/**
	 * 加载成功时显示列表内容
	 */
	@Override
	public void showSuccess() {
		Util.setVisibility(empty_layout, View.GONE);
		Util.setVisibility(loading_layout, View.GONE);
		Util.setVisibility(failure_layout, View.GONE);
		Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
		empty_layout.setOnClickListener(null);
	}

	/**
	 * 加载失败时显示failureLayout
	 */
	@Override
	public void showFailure() {
		// Any running refresh or load-more spinner is stopped before the panel appears.
		stopRefresh();
		Util.setVisibility(mFailureSolutionText, View.VISIBLE);
		Util.setVisibility(solution_text, View.GONE);
		Util.setVisibility(failure_layout, View.VISIBLE);
		Util.setVisibility(empty_layout, View.GONE);
		Util.setVisibility(loading_layout, View.GONE);
		Util.setVisibility(xRefreshRecycleView, View.GONE);
	}

	/**
	 * 返回为空时，显示emptyLayout
	 */
	@Override
	public void showEmpty() {
		stopRefresh();
		Util.setText(empty_layout_text, empty_tip);
		Util.setVisibility(empty_layout, View.VISIBLE);
		Util.setVisibility(loading_layout, View.GONE);
		Util.setVisibility(failure_layout, View.GONE);
		// Unlike the failure and loading states, the empty state leaves the list visible beneath
		// the centered empty box.
		Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
		empty_layout.setOnClickListener(null);
	}

	/**
	 * 加载中时，显示loadingLayout
	 */
	public void showLoading() {
		Util.setVisibility(empty_layout, View.GONE);
		Util.setVisibility(loading_layout, View.VISIBLE);
		Util.setVisibility(failure_layout, View.GONE);
		Util.setVisibility(xRefreshRecycleView, View.GONE);
		empty_layout.setOnClickListener(null);
	}

	/**
	 * 下拉刷新回调
	 */
	@Override
	public void onRefresh(boolean isPullDown) {
		// isPullDown is ignored. A refresh always asks the listener with true, and a load more
		// asks with false.
		if (listLoadCall != null)
			listLoadCall.onLoadMore(this, true);
	}

	@Override
	@Deprecated
	public void onRefresh() {
	}

	@Override
	public void onLoadMore(boolean isSilence) {
		if (listLoadCall != null)
			listLoadCall.onLoadMore(this, false);
	}

	@Override
	public void removeHeaderView() {
	}

	@Override
	public void setHeaderView(View header) {
	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {
	}

	@Override
	public void onRelease(float direction) {
	}

	public void setViewBackGround() {
		// Reads the configured global background from ConfigureUtils.config_map, with "#ffffff"
		// passed as the fallback, and applies it to the panel backgrounds only.
		int globalBackgroundColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
		mRequestLayout.setBackgroundColor(globalBackgroundColor);
		empty_layout.setBackgroundColor(globalBackgroundColor);
		failure_layout.setBackgroundColor(globalBackgroundColor);
	}

	public void setEmpty_tip(String empty_tip) {
		this.empty_tip = empty_tip;
	}

	@Override
	public void setPullRefreshEnable(boolean pullRefreshEnable) {
		xRefreshRecycleView.setPullRefreshEnable(pullRefreshEnable);
	}

	public void setEmpty_Img(int resId) {
		empty_layout_img.setImageResource(resId);
	}

	public void setEmptyTipColor(int color) {
		empty_layout_text.setTextColor(color);
	}

	public void setEmpty_bg(int color) {
		empty_layout.setBackgroundColor(color);
	}

	@Override
	public void setPullLoadEnable(boolean pullLoadEnable) {
		xRefreshRecycleView.setPullLoadEnable(pullLoadEnable);
	}

	/**
	 * 无数据且没有更多时显示emptyLayout，否则显示列表
	 */
	@Override
	public void showData(boolean isHasMore) {
		// Without an adapter nothing changes, and any running refresh keeps going.
		if (recyclerview.getAdapter() == null) {
			return;
		}
		int count = recyclerview.getAdapter().getItemCount();
		stopRefresh();
		// With 0 items and isHasMore true the list is still shown, while 0 items and isHasMore
		// false shows the empty panel.
		if (count == 0 && !isHasMore) {
			showEmpty();
		} else {
			showSuccess();
		}
	}
	public DelegateAdapter getDelegateAdapter(){
		return adapter;
	}

	@Override
	public BaseSimpleRecycleAdapter getAdapter() {
		// This layout works through a DelegateAdapter instead, so callers need getDelegateAdapter.
		return null;
	}
	@Override
	public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
		this.listLoadCall = listLoadCall;
	}

	@Override
	public void stopRefresh() {
		// Both spinners are stopped, because the same call ends either a refresh or a load more.
		xRefreshRecycleView.stopRefresh();
		xRefreshRecycleView.stopLoadMore();
	}

	@Override
	public void startRefresh() {
		// This only asks the listener for data and does not switch to the loading panel.
		onRefresh(false);
	}
	
	public void setAdapter(DelegateAdapter adapter) {
		this.adapter = adapter;
		// The same adapter is kept here and set on the list, so getDelegateAdapter and showData
		// see one instance.
		xRefreshRecycleView.getRecyclerview().setAdapter(adapter);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layout) {
		recyclerview.setLayoutManager(layout);
	}

	public <T extends RecyclerView.ItemDecoration> void setDivider(T divider) {
		// Each call adds another decoration, so repeated calls stack dividers.
		recyclerview.addItemDecoration(divider);
	}

	public <T extends RecyclerView.ItemAnimator> void setItemAnimator(T animator) {
		recyclerview.setItemAnimator(animator);
	}

}
