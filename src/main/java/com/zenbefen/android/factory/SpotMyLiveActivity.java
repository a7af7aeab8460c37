/*
 * Lists the user's own spots (my_topic=1) in pages, using the same cache-then-network loading as
 * the other list screens. The list is built in onCreate but only loaded from onResume, 200 ms
 * later. So every return to the screen reloads the first page. Responses are checked with
 * ValidateHelper before anything is cached or shown.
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
 * 我的现场
 *
 */

public class SpotMyLiveActivity extends BaseSimpleActivity implements DataLoadListener {
	private SpotItemViewAdapter dataAdapter;
	private ListViewLayout listViewLayout;
	/**
	 * Page size, used both as the request count and as the threshold for turning pull-to-load on.
	 */
	private int DEFAULT_COUNT = 20;
	private View mContentView;
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = bundle.getString("id");
		actionBar.setTitle("我的现场");
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.main_layout, null);
		}
		setContentView(mContentView);
		initBaseViews();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load also happens here, since onCreate does not start one.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoadMore(listViewLayout, true);
			}
		}, 200);
	}

	private void initView() {
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoadingFailureLayout, View.GONE);
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
		listViewLayout.setDividerPadding(Util.toDip(1));
		listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
		listViewLayout.setListLoadCall(this);
		dataAdapter = new SpotItemViewAdapter(mContext, sign, module_data, true);
		// The reports screen passes 1 here for its adapter.
		dataAdapter.setCssId(0);
		listViewLayout.setAdapter(dataAdapter);
		listViewLayout.setEmptyText("无相关数据");
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		listViewLayout.getListView().setPullLoadEnable(false);
		((ViewGroup) mContentView).addView(listViewLayout, 0);
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		// The adapter comes from the list view passed in, which is the same one initView attached.
		final DataListAdapter adapter = xListLayout.getAdapter();
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getCount();
		}
		final String url = ConfigureUtils.getUrl(api_data, "tuwenol") + "&offset=" + offset + "&count=" + DEFAULT_COUNT + "&my_topic=1";
		// Cached data is shown only on a refresh into an empty list. After the first resume the
		// adapter already has rows, so the cache is skipped.
		if (isRefresh && adapter.getCount() == 0) {
			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				ArrayList<SpotBean> dataList = SpotJsonUtil.getSpotList(dbListBean.getData());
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
					// A response that fails validation returns before caching or parsing; the
					// finally block still runs.
					if (!ValidateHelper.isValidData(mActivity, response)) {
						return;
					}

					if (isRefresh) {
						// Only first-page responses are saved, under the offset=0 URL that the
						// cache lookup uses.
						Util.save(fdb, DBListBean.class, response, url);
					}

					ArrayList<SpotBean> dataList = SpotJsonUtil.getSpotList(response);

					// An empty load-more shows a toast and keeps the list; an empty refresh clears
					// it.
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
					// A short page, for example 12 of 20, turns pull-to-load off.
					xListLayout.setPullLoadEnable(dataList.size() >= DEFAULT_COUNT ? true : false);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Reached on every path, including the early return and exceptions.
					listViewLayout.showData(true);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On failure, the list switches to its failure view and the error text is reported
				// to the user.
				xListLayout.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});

	}

}
