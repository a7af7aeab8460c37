/*
 * Shows the signed-in user's followed spots as a paged list and polls for per-item notice markers
 * while the screen is in the foreground. onCreate builds the list and starts a first refresh. That
 * refresh first shows any cached copy of the first page, then replaces it with the server
 * response. onResume starts a Handler loop that fetches the red-point data 300 ms later and then
 * every 60 s, passing the parsed states to the adapter. onStop cancels the loop.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.SpotFollowingAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的跟踪
 *
 */

public class SpotMyFollowingActivity extends BaseSimpleActivity implements DataLoadListener {
	private ListViewLayout listViewLayout;
	/**
	 * Page size. A page holding at least this many items turns pull-to-load on; a shorter page
	 * turns it off.
	 */
	private int DEFAULT_COUNT = 20;

	private SpotFollowingAdapter dataAdapter;
	private ArrayList<SpotBean> dataList;
	private View mContentView;

	/**
	 * Notice states from the latest non-empty polling response, kept for the adapter.
	 */
	private Map<String, String> tipMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle("我的跟踪");
		if (mContentView == null) {
			mContentView = mLayoutInflater.inflate(R.layout.main_layout, null);
		}
		setContentView(mContentView);
		initBaseViews();
		initView();
		setListener();
		// First load as a refresh: offset 0, and the cache is read because the adapter is still
		// empty.
		onLoadMore(listViewLayout, true);
	}

	private void setListener() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh Handler on each resume; onStop sets it to null again.
		handler = new Handler();
		handler.postDelayed(runnable, 300);
	}

	/**
	 * Empty or null responses are skipped, so the adapter keeps its previous notice states.
	 */
	protected void compareLocalData(String json) {
		if (!TextUtils.isEmpty(json)) {
			tipMap = new HashMap<>();
			tipMap = SpotJsonUtil.getNoticeStateData(json);
			dataAdapter.setNoticeTip(fdb, tipMap);
		}
	}

	protected void getTopicCount() {
		//获取红点数据
		tip_url = ConfigureUtils.getUrl(api_data, "tuwenol_red_point");
		mDataRequestUtil.request(tip_url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				compareLocalData(response);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			// Errors are ignored; the runnable has already scheduled the next poll.
			@Override
			public void errorResponse(String error) {

			}
		});
	}

	private String tip_url;

	Handler handler;
	/**
	 * Fetches, then re-posts itself 60,000 ms later, but only while handler is non-null, that is,
	 * between onResume and onStop.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			getTopicCount();
			if (handler != null)
				handler.postDelayed(this, 60 * 1000);
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		if (handler != null) {
			// Removing the pending callback and nulling the field together stop the polling loop.
			handler.removeCallbacks(runnable);
			handler = null;
		}
	}

	private void initView() {
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoadingFailureLayout, View.GONE);
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(0), true, module_data);
		listViewLayout.setDividerPadding(Util.toDip(1));
		listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));

		listViewLayout.setListLoadCall(this);
		dataAdapter = new SpotFollowingAdapter(mContext, sign, false);
		listViewLayout.setAdapter(dataAdapter);
		listViewLayout.setEmptyText("无相关数据");
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		// Pull-to-load starts off; onLoadMore turns it on after a full page arrives.
		listViewLayout.getListView().setPullLoadEnable(false);
		((ViewGroup) mContentView).addView(listViewLayout, 0);
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		// With 20 items shown, a load-more requests offset=20&count=20.
		int offset = 0;
		if (!isRefresh) {
			offset = dataAdapter.getCount();
		}
		final String url = ConfigureUtils.getUrl(api_data, "tuwenol") + "&offset=" + offset + "&count=" + DEFAULT_COUNT + "&fav=1";
		// The cache is keyed by the exact URL, which for a refresh always has offset=0. Stored
		// data is shown at once with its save time while the network request runs.
		if (isRefresh && dataAdapter.getCount() == 0) {
			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				ArrayList<SpotBean> dataList = SpotJsonUtil.getSpotFollowingList(dbListBean.getData());
				dataAdapter.clearData();
				dataAdapter.appendData(dataList, fdb);
				xListLayout.setRefreshTime(dbListBean.getSave_time());
				xListLayout.showData(false);
			}
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					if (isRefresh) {
						// Only refresh responses are stored, so the cache holds just the first
						// page.
						Util.save(fdb, DBListBean.class, response, url);
					}
					ArrayList<SpotBean> dataList = SpotJsonUtil.getSpotFollowingList(response);
					// An empty page on load-more only shows a toast; an empty refresh clears the
					// list.
					if (dataList.size() == 0 || dataList == null) {
						if (!isRefresh)
							showToast("没有更多数据", Toast.LENGTH_SHORT);
						else {
							dataAdapter.clearData();
						}
					} else {
						if (isRefresh) {
							dataAdapter.clearData();
							xListLayout.updateRefreshTime();
						}
						dataAdapter.appendData(dataList, fdb);
						xListLayout.setRefreshTime(System.currentTimeMillis() + "");
					}
					// For example, 20 items turn pull-to-load on, while 7 turn it off.
					xListLayout.setPullLoadEnable(dataList.size() >= DEFAULT_COUNT ? true : false);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when parsing throws, so the list leaves its loading state.
					listViewLayout.showData(true);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// Items already in the adapter, including any cached ones, stay in place behind
				// the failure state.
				xListLayout.showFailure();
				ValidateHelper.showFailureError(mActivity, error);
			}
		});
	}

}
