/*
 * Lists the user's own reports from the my-thread endpoint (type=1) in pages, parsing them with
 * getHotSpotData. The title is set in the action-bar hook rather than in onCreate. The first load
 * starts from onCreate after 200 ms and is not repeated on resume. Each load reads the cached
 * first page when the list is empty, then fetches from the network, checks the response, saves
 * first-page responses and fills or appends to the adapter.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.SpotItemViewAdapter;

import java.util.ArrayList;

/**
 * 我的报道
 *
 */

public class SpotMyReportsActivity extends BaseSimpleActivity implements DataLoadListener {
	private SpotItemViewAdapter dataAdapter;
	private ListViewLayout listViewLayout;
	/**
	 * Page size. A response at least this long turns pull-to-load on.
	 */
	private int DEFAULT_COUNT = 20;
	private View mContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.main_layout, null);
		}
		setContentView(mContentView);
		initBaseViews();
		initView();
		setListener();
		// A single delayed refresh; later loads come only from the list's own refresh and
		// load-more callbacks.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoadMore(listViewLayout, true);
			}
		}, 200);

	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// Runs after the base setup, so this title replaces whatever the base class set.
		actionBar.setTitle("我的报道");
	}

	private void setListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoadingFailureLayout, View.GONE);
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
		listViewLayout.setDividerPadding(Util.toDip(1));
		listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));

		listViewLayout.setListLoadCall(this);
		dataAdapter = new SpotItemViewAdapter(mContext, sign, module_data, true);
		// The live screen passes 0 here for the same adapter class.
		dataAdapter.setCssId(1);
		listViewLayout.setAdapter(dataAdapter);
		listViewLayout.setEmptyText("无相关数据");
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		// Pull-to-load stays off until a full page is received.
		listViewLayout.getListView().setPullLoadEnable(false);
		((ViewGroup) mContentView).addView(listViewLayout, 0);
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		final DataListAdapter adapter = xListLayout.getAdapter();
		int offset = 0;
		if (!isRefresh) {
			// Load-more continues from the number of rows shown, for example offset=40 after two
			// full pages.
			offset = adapter.getCount();
		}
		final String url = ConfigureUtils.getUrl(api_data, "tuwenol_my_thread") + "&type=1&offset=" + offset + "&count=" + DEFAULT_COUNT;
		// The cache lookup uses the offset=0 URL and only fills an empty list, so cached rows
		// never mix with network rows.
		if (isRefresh && adapter.getCount() == 0) {
			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				ArrayList<SpotBean> dataList = SpotJsonUtil.getHotSpotData(dbListBean.getData());
				adapter.clearData();
				adapter.appendData(dataList);
				xListLayout.setRefreshTime(dbListBean.getSave_time());
				xListLayout.showData(false);
			}
		}

		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					// An invalid response skips caching and list changes; finally still hides the
					// loading state.
					if (!ValidateHelper.isValidData(mActivity, response)) {
						return;
					}

					if (isRefresh) {
						// Saving only refreshes keeps the cache limited to the first page.
						Util.save(fdb, DBListBean.class, response, url);
					}

					ArrayList<SpotBean> dataList = SpotJsonUtil.getHotSpotData(response);

					// An empty load-more keeps the rows and shows a toast; an empty refresh clears
					// the list.
					if (dataList.size() == 0 || dataList == null) {
						if (!isRefresh) {
							showToast("没有更多数据", Toast.LENGTH_SHORT);
						} else {
							adapter.clearData();
						}
					} else {
						if (isRefresh) {
							adapter.clearData();
							xListLayout.updateRefreshTime();
						}
						adapter.appendData(dataList);
						xListLayout.setRefreshTime(System.currentTimeMillis() + "");
					}
					// For example, 20 items turn pull-to-load on, while 5 turn it off.
					xListLayout.setPullLoadEnable(dataList.size() >= DEFAULT_COUNT ? true : false);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Always reached, even after the early return or a parsing exception.
					listViewLayout.showData(true);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The list shows its failure view while any cached rows stay in the adapter.
				xListLayout.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});

	}

}
