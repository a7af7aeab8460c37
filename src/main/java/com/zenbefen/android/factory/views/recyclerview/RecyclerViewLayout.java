/*
 * Wraps an XRefreshRecycleView in a RelativeLayout and stacks three overlay layers over it; after
 * each load the caller picks the visible state with showLoading, showFailure, showEmpty,
 * showSuccess or showData. The caller's BaseSimpleRecycleAdapter is never set on the list
 * directly. setAdapter wraps it in HeaderAdapter, which prepends the header row and shifts every
 * position and change notification by one while a header exists. Pull-down, pull-up and the
 * failure layer's retry all end in listLoadCall.onLoadMore, with true for a refresh and false for
 * loading more.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;

/**
 * 可下拉刷新、上拉加载的列表，带加载中、加载失败、空数据三种覆盖层（show* 方法切换）。
 * 下拉和上拉都转给 listLoadCall。setHeaderView 的头部作为列表第一行，随列表滚动。
 */
public class RecyclerViewLayout extends RelativeLayout implements RecyclerListener, XRefreshView.XRefreshViewListener {
	/**
	 * Inner list of xRefreshRecycleView; adapter, layout manager and animator calls go to it.
	 */
	private RecyclerView recyclerview;
	private XRefreshRecycleView xRefreshRecycleView;

	/** 调用方的数据 adapter；列表实际用的是包了头部的 HeaderAdapter */
	private BaseSimpleRecycleAdapter adapter;
	private HeaderAdapter headerAdapter;
	/**
	 * Null means no header row. offset, getItemViewType and the span lookup read it at each call,
	 * so setting or clearing it shifts every data row by one.
	 */
	private View headerView;

	private RelativeLayout loading_layout, failure_layout, empty_layout;
	private TextView solution_text, empty_layout_text;
	private ImageView empty_layout_img;
	private TextView mFailureRetryText;
	private TextView mFailureSolutionText;
	private LinearLayout mRequestLayout;

	private Context context;
	private RecyclerDataLoadListener listLoadCall;
	/**
	 * Copied into the empty layer only inside showEmpty, so a new tip appears at the next
	 * showEmpty call.
	 */
	private String empty_tip;

	public RecyclerViewLayout(Context context) {
		super(context);
		initView(context);
	}

	public RecyclerViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecyclerViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 子控件顺序即绘制顺序：失败层在加载层上，加载层在空数据层上，空数据层在列表上。
	 */
	private void initView(Context context) {
		this.context = context;
		xRefreshRecycleView = new XRefreshRecycleView(context);
		// This object receives the pull-down and pull-up callbacks and forwards them to
		// listLoadCall.
		xRefreshRecycleView.setXRefreshViewListener(this);
		recyclerview = xRefreshRecycleView.getRecyclerview();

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

		addView(xRefreshRecycleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 空数据层是居中的 200×200 dp 方块，周围仍能看到并下拉列表（含头部）
		LayoutParams emptyLP = new LayoutParams(Util.toDip(200), Util.toDip(200));
		emptyLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(empty_layout, emptyLP);
		addView(loading_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(failure_layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		empty_tip = Util.getString(R.string.no_data);
		// Takes the color from the configuration key attrs/globalBackground, with #ffffff as the
		// default, and applies it to the loading content, empty and failure layers.
		int globalBackgroundColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
		mRequestLayout.setBackgroundColor(globalBackgroundColor);
		empty_layout.setBackgroundColor(globalBackgroundColor);
		failure_layout.setBackgroundColor(globalBackgroundColor);

		// 开始时是加载中，直到某个 show* 调用
		showLoading();
		setListener();
	}

	private void setListener() {
		mFailureRetryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry ends in startRefresh, which asks listLoadCall for a refresh; if none is
				// set, the loading layer stays up.
				showLoading();
				// 加载层先出现，500 ms 后再请求刷新
				Util.getHandler(context).postDelayed(new Runnable() {
					@Override
					public void run() {
						startRefresh();
					}
				}, 500);
			}
		});
		mFailureSolutionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expands the hint in place; the swap lasts until the next showFailure.
				Util.setVisibility(mFailureSolutionText, View.GONE);
				Util.setVisibility(solution_text, View.VISIBLE);
			}
		});
	}

	@Override
	public void setBackgroundColor(int color) {
		// 给列表上色；覆盖层用全局背景色
		if (xRefreshRecycleView != null) {
			// Does not call super, so this layout's own background is left unchanged; the null
			// check covers any call made before initView has created the list.
			xRefreshRecycleView.setBackgroundColor(color);
		}
	}

	public void setAdapter(BaseSimpleRecycleAdapter adapter) {
		// The old wrapper stops observing its data adapter, so later changes to that adapter no
		// longer notify a wrapper the list has dropped.
		if (headerAdapter != null) {
			headerAdapter.release();
		}
		this.adapter = adapter;
		// A null adapter leaves the RecyclerView with no adapter and no header row.
		headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
		recyclerview.setAdapter(headerAdapter);
		applySpanLookup();
	}

	@Override
	public BaseSimpleRecycleAdapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layout) {
		recyclerview.setLayoutManager(layout);
		// The lookup lives on the GridLayoutManager, so it is installed here as well as in
		// setAdapter; either call order ends with the header spanning the full row.
		applySpanLookup();
	}

	public <T extends RecyclerView.ItemAnimator> void setItemAnimator(T animator) {
		recyclerview.setItemAnimator(animator);
	}

	/**
	 * 网格布局时头部占满一整行
	 */
	private void applySpanLookup() {
		if (!(recyclerview.getLayoutManager() instanceof GridLayoutManager)) {
			return;
		}
		final GridLayoutManager grid = (GridLayoutManager) recyclerview.getLayoutManager();
		grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// With 3 spans and a header, position 0 takes 3 spans and every other position 1;
				// without a header, every position takes 1.
				return headerView != null && position == 0 ? grid.getSpanCount() : 1;
			}
		});
	}

	@Override
	public void setHeaderView(View header) {
		headerView = header;
		// Every position moves when a header comes or goes, so the whole list is rebound. Before
		// setAdapter the header is only stored, and it appears with the first adapter.
		if (headerAdapter != null) {
			headerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void removeHeaderView() {
		setHeaderView(null);
	}

	public void setEmpty_tip(String empty_tip) {
		this.empty_tip = empty_tip;
	}

	/**
	 * Unlike the tip text, the image changes immediately.
	 */
	public void setEmpty_Img(int resId) {
		empty_layout_img.setImageResource(resId);
	}

	@Override
	public void setListLoadCall(RecyclerDataLoadListener listLoadCall) {
		this.listLoadCall = listLoadCall;
	}

	@Override
	public void setPullRefreshEnable(boolean pullRefreshEnable) {
		xRefreshRecycleView.setPullRefreshEnable(pullRefreshEnable);
	}

	@Override
	public void setPullLoadEnable(boolean pullLoadEnable) {
		xRefreshRecycleView.setPullLoadEnable(pullLoadEnable);
	}

	@Override
	public void showSuccess() {
		Util.setVisibility(empty_layout, View.GONE);
		Util.setVisibility(loading_layout, View.GONE);
		Util.setVisibility(failure_layout, View.GONE);
		Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
	}

	@Override
	public void showFailure() {
		// Ends any pull-down or pull-up in progress before the list is hidden.
		stopRefresh();
		// 每次出现时恢复短提示
		Util.setVisibility(mFailureSolutionText, View.VISIBLE);
		Util.setVisibility(solution_text, View.GONE);
		Util.setVisibility(failure_layout, View.VISIBLE);
		Util.setVisibility(empty_layout, View.GONE);
		Util.setVisibility(loading_layout, View.GONE);
		Util.setVisibility(xRefreshRecycleView, View.GONE);
	}

	@Override
	public void showEmpty() {
		stopRefresh();
		Util.setText(empty_layout_text, empty_tip);
		Util.setVisibility(empty_layout, View.VISIBLE);
		Util.setVisibility(loading_layout, View.GONE);
		Util.setVisibility(failure_layout, View.GONE);
		// Unlike showFailure, the list stays visible here.
		Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
	}

	/**
	 * Leaves the refresh indicators running, unlike the failure and empty states.
	 */
	public void showLoading() {
		Util.setVisibility(empty_layout, View.GONE);
		Util.setVisibility(loading_layout, View.VISIBLE);
		Util.setVisibility(failure_layout, View.GONE);
		Util.setVisibility(xRefreshRecycleView, View.GONE);
	}

	/**
	 * 没有数据行且没有下一页时显示空数据层，否则显示列表
	 */
	@Override
	public void showData(boolean isHasMore) {
		// Without an adapter nothing changes, not even the refresh indicators.
		if (adapter == null) {
			return;
		}
		stopRefresh();
		// Counts only the data adapter's rows, never the header. Zero rows with isHasMore false
		// shows the empty layer over any header; zero rows with isHasMore true still shows the
		// list.
		if (adapter.getAdapterItemCount() == 0 && !isHasMore) {
			showEmpty();
		} else {
			showSuccess();
		}
	}

	@Override
	public void stopRefresh() {
		xRefreshRecycleView.stopRefresh();
		xRefreshRecycleView.stopLoadMore();
	}

	/**
	 * 与下拉刷新相同：请 listLoadCall 重新加载第一页
	 */
	@Override
	public void startRefresh() {
		onRefresh(true);
	}

	@Override
	public void onRefresh(boolean isPullDown) {
		// isPullDown is not passed on; this method always hands true to listLoadCall.
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	@Override
	@Deprecated
	public void onRefresh() {
	}

	@Override
	public void onLoadMore(boolean isSilence) {
		// isSilence is ignored; loading more always passes false.
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);
		}
	}

	@Override
	public void onRelease(float direction) {
	}

	@Override
	public void onHeaderMove(double headerMovePercent, int offsetY) {
	}

	/**
	 * 在数据 adapter 前面放头部（有头部时占第 0 行），其余位置和改动通知都转给数据 adapter。
	 */
	private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Integer.MIN_VALUE keeps the header's type apart from the data adapter's view types, as
		 * long as that adapter does not use the same value.
		 */
		private static final int TYPE_HEADER = Integer.MIN_VALUE;
		private final RecyclerView.Adapter inner;
		/**
		 * Kept so that release can unregister exactly this observer.
		 */
		private RecyclerView.AdapterDataObserver observer;

		HeaderAdapter(RecyclerView.Adapter inner) {
			this.inner = inner;
			// Each data adapter notification is repeated on this wrapper with positions moved by
			// offset(): with a header, an insert of 2 rows at 0 becomes an insert of 2 rows at 1.
			inner.registerAdapterDataObserver(observer = new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
					notifyItemRangeChanged(positionStart + offset(), itemCount);
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
					notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					notifyItemRangeInserted(positionStart + offset(), itemCount);
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount) {
					notifyItemRangeRemoved(positionStart + offset(), itemCount);
				}

				@Override
				public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
					// RecyclerView 只对单行移动发这个通知
					notifyItemMoved(fromPosition + offset(), toPosition + offset());
				}
			});
		}

		private void release() {
			inner.unregisterAdapterDataObserver(observer);
		}

		/**
		 * Evaluated at every call, so it follows headerView as soon as that field changes.
		 */
		private int offset() {
			return headerView != null ? 1 : 0;
		}

		@Override
		public int getItemCount() {
			return inner.getItemCount() + offset();
		}

		@Override
		public int getItemViewType(int position) {
			if (headerView != null && position == 0) {
				return TYPE_HEADER;
			}
			// With a header, position 5 asks the data adapter for its row 4.
			return inner.getItemViewType(position - offset());
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == TYPE_HEADER) {
				// 同一个头部控件只能有一个父控件
				if (headerView.getParent() instanceof ViewGroup) {
					((ViewGroup) headerView.getParent()).removeView(headerView);
				}
				// 头部占满列表宽度（调用方多用 inflate(id, null) 建头部，没有布局参数）
				if (headerView.getLayoutParams() == null) {
					headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				// Plain holder around the single shared header view. Marking it not recyclable
				// keeps the view out of the pool, so it is not handed to another position.
				RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(headerView) {
				};
				holder.setIsRecyclable(false);
				return holder;
			}
			// Every other view type is created by the data adapter itself.
			return inner.onCreateViewHolder(parent, viewType);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The header view is shown as given; nothing is bound to it.
			if (getItemViewType(position) == TYPE_HEADER) {
				return;
			}
			// Raw-typed call into the data adapter with the header offset removed, hence the
			// unchecked suppression.
			inner.onBindViewHolder(holder, position - offset());
		}
	}
}
