/*
 * Shows a paged list of news items loaded from a live-list web endpoint, with a database-cached
 * copy shown first. onCreateView builds the outer view, and getContentView reads the arguments,
 * builds the list view and adapter, and starts loading either at once or later from
 * setUserVisibleHint. onLoadMore picks the page and builds the request URL. On a refresh of an
 * empty list it shows the cached response and delays the network call, then loadDataFromUrl
 * caches, parses and appends the new items. onStop and onStart track whether the app left the
 * foreground, so the list can be refreshed on return when openInstantlyRefresh is configured.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle1JWAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives page requests from ListViewLayout through the DataLoadListener callback registered in
 * initView.
 */
public class ModMixListStyle1JWFragment extends BaseSimpleFragment implements
		DataLoadListener {
	/**
	 * first holds the "params" argument; when it is non-empty, getContentView loads data
	 * immediately.
	 */
	private String column_id, column_name, mxu_params, keywords, first;
	/**
	 * Menu height in dp; initView converts it to pixels with Util.dip2px before passing it to
	 * ListViewLayout.
	 */
	private int menuHight;
	private ListViewLayout mListViewLayout;
	private ModMixListStyle1JWAdapter mAdapter;
	protected RelativeLayout mContentView;
	/**
	 * One-based page number, appended to the request URL as "page=N".
	 */
	private int page;
	private ViewGroup parent;
	
	/**
	 * A value of 1 means the fragment sits in a list container and loads data as soon as its view
	 * is built.
	 */
	private int isFromListContainer;

	/**
	 * Starts true, so the first onStart does no refresh; onStop updates it only when
	 * openInstantlyRefresh is on.
	 */
	private boolean isCurrentRunningForeground = true;
	/**
	 * Set by initData; it stops setUserVisibleHint from loading twice and gates the refresh in
	 * onStart.
	 */
	private boolean dataIsInView;
	private boolean openInstantlyRefresh;
	/**
	 * Each map links a list view to a TextView; refreshSearchHintText writes only to the entry
	 * keyed by this fragment's list view.
	 */
	private List<Map<DataListView, TextView>> searchList = new ArrayList<Map<DataListView, TextView>>();
	/**
	 * The query string ends with "&" so onLoadMore can append "page=N" directly.
	 */
	public static final String JW_URL = "http://live.example/Common/getWxLiveList?num=10&";

	protected void initActionBar() {
		Util.setVisibility(actionBar, View.GONE);
		Util.setVisibility(statusBar, View.GONE);
	}

	protected View getContentView(LayoutInflater inflater) {
		getParams();
		initView();
		// Data loads at once inside a list container, when a "params" argument is present or when
		// the page is already visible. Otherwise loading waits for setUserVisibleHint.
		if (isFromListContainer == 1 || !TextUtils.isEmpty(first) || getUserVisibleHint()) {
			initData();
		}
		return mContentView;
	}
	
	

	@Override
	public void onStart() {
		super.onStart();
		if (!isCurrentRunningForeground) {
			LogUtil.i(">>>>>>>>>>>>>>>>>>>切到前台 activity process");
			// Reloads page 1 only for a list that has already loaded and has instant refresh
			// enabled.
			if (dataIsInView && openInstantlyRefresh && mListViewLayout != null) {
				onLoadMore(mListViewLayout, true);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// When the option is off, the flag stays true and onStart never triggers a refresh.
		if (openInstantlyRefresh) {
			isCurrentRunningForeground = isRunningForeground();
		}
		if (!isCurrentRunningForeground) {
			LogUtil.i(">>>>>>>>>>>>>>>>>>>切到后台 activity process");
		}
	}

	/**
	 * 判断当前app是否在前台,即是否处于活动状态
	 */
	public boolean isRunningForeground() {
		// Scans running processes for one with foreground importance whose name equals this app's
		// process name; the first match returns true.
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (appProcessInfo.processName
						.equals(mContext.getApplicationInfo().processName)) {
					LogUtil.d("在前台运行");
					return true;
				}
			}
		}
		LogUtil.d("在后台运行");
		return false;
	}

	private void getParams() {
		Bundle b = getArguments();
		if (b != null) {
			column_name = b.getString("column_name");
			column_id = b.getString("column_id");
			mxu_params = b.getString("mxu_params");
			keywords = b.getString("keywords");
			first = b.getString("params");
			isFromListContainer = b.getInt("isFromListContainer");
			menuHight = b.getInt(Constants.MENU_HEIGHT);
		}
		// Falls back to the global config only when no height argument was given and the module is
		// not a "more" module: menuActualHeight first, then menuHeight, then 0.
		if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
			menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
					"attrs/menuActualHeight", ConfigureUtils.getMultiNum(
							ConfigureUtils.config_map, "attrs/menuHeight", 0));
		}
	} 

	private void initView() {
		mContentView = new RelativeLayout(mContext);
		mListViewLayout = new ListViewLayout(mContext, null, 0,
				Util.dip2px(menuHight));
		mListViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(
				module_data, "attrs/listBackground", "#ffffff"));
		// The adapter starts without data; items arrive later through appendData.
		mAdapter = new ModMixListStyle1JWAdapter(mContext, null,fdb,  0,sign);
		mListViewLayout.setListLoadCall(ModMixListStyle1JWFragment.this);
		// 数据源为空时从ConfigureUtils里获取
		if (module_data == null && !TextUtils.isEmpty(sign)
				&& !TextUtils.equals("web", sign)) {
			module_data = ConfigureUtils.getModuleData(sign);
		}
		// The "_listStyleSet" string is turned into a map and passed to the adapter as style
		// settings.
		mAdapter.setModuleData(
				module_data,
				ConfigureUtils.toMap(ConfigureUtils.getMultiValue(module_data,
						"attrs/_listStyleSet", "")));
		try {
			mListViewLayout.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mListViewLayout
				.setEmptyImage(R.drawable.mxu_empty_icon);
		//设置加载更多不可用
		mListViewLayout.setPullLoadEnable(false);
		mContentView.addView(mListViewLayout);

		// Read after module_data may have been filled from ConfigureUtils; it defaults to "0" when
		// the attribute is absent.
		openInstantlyRefresh = ConvertUtils.toBoolean(ConfigureUtils
				.getMultiValue(module_data, "attrs/openInstantlyRefresh", "0"));

	}

	private void initData() {

		// Set before the outlink check, so an outlink page also counts as loaded and
		// setUserVisibleHint does not retry it.
		dataIsInView = true;
		if (TextUtils.equals("mxu_outlink", mxu_params)) {// mxu_params为mxu_outlink时是外链
			return;
		}
		onLoadMore(mListViewLayout, true);

	}
	


	@Override
	public void onLoadMore(DataListView listView, final boolean isRefresh) {

		if (isRefresh) {
			page = 1;
		} else {
			// Integer division over a page size of 10: for example, 25 items give 25/10+1 = 3 and
			// 20 items also give page 3.
			page = mAdapter.getCount() / 10 + 1;
		}
		// The address is the module's api "jw_url" when it is configured.
		final String url = ConfigureUtils.getMultiValue(api_data, "jw_url", JW_URL)+ "page=" + page;
		// Default wait of 100 ms before the network request; loadDataFromDB raises it to 1500 ms
		// when it finds a cached copy.
		int delay = 100;
		// 列表为空时先显示数据库缓存数据
		if (isRefresh && mAdapter.isEmpty()) {
			delay = loadDataFromDB(url);
		}
		ThreadPoolUtil.executeScheduledThread(new Runnable() {

			@Override
			public void run() {
				loadDataFromUrl(url, isRefresh);
			}
		}, delay);

	}

	private int loadDataFromDB(String url) {
		// The cache key is the full URL including "page=1", the same key under which
		// loadDataFromUrl saves a refreshed response.
		DBListBean dbdata = Util.find(fdb, DBListBean.class,
				url);
		int delay = 100;
		if (dbdata != null) {
			delay = 1500;
			// The cached text is parsed with the same NewsJsonUtil call as a network response.
			ArrayList<NewsBean> list = NewsJsonUtil.getNewsJwList(dbdata.getData());
			mAdapter.clearData();
			mListViewLayout.setRefreshTime(dbdata.getSave_time());
			mAdapter.appendData(list);
			mListViewLayout.showData(false);
			refreshSearchHintText();
		}
		return delay;
	}

	private void loadDataFromUrl(final String url, final boolean isRefresh) {
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url,
				new DataRequestUtil.SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						// An empty response leaves the list as it is, with no failure view and no
						// showData call.
						if (Util.isEmpty(response)) {
							return;
						}
						if (isRefresh) {
							// Only refresh responses are cached, so the cache always holds page 1
							// for this URL.
							Util.save(fdb, DBListBean.class, response, url);
						}

						ArrayList<NewsBean> newsList = NewsJsonUtil.getNewsJwList(response);
						if (isRefresh) {
							// Clearing here replaces any cached items shown earlier by
							// loadDataFromDB.
							mAdapter.clearData();
							mListViewLayout.updateRefreshTime();
						} else {
							if (newsList.size() == 0) {
								CustomToast.showToast(mContext,
										R.string.mix_no_more_data, 0);
							}
						}

						if (newsList.size() > 0) {
							mAdapter.setExData(null);
							mAdapter.appendData(newsList);
						}

						refreshSearchHintText();

						// Load-more is enabled only when the parser reported at least 10 items,
						// the page size the request asks for.
						mListViewLayout.setPullLoadEnable(
								NewsJsonUtil.getLoadedCount() >= 10,
								false);
						mListViewLayout.showData(true);
					}
				},
				new DataRequestUtil.ErrorResponseListener() {
					@Override
					public void errorResponse(String error) {
						// On error the list shows its failure view, and the message is passed to
						// ValidateHelper.
						mListViewLayout.showFailure();
						ValidateHelper.showFailureError(mActivity, error);
					}

				});
	}

	// 用列表第一条的标题刷新搜索栏提示内容
	public void refreshSearchHintText() {
		if (searchList != null) {
			for (Map<DataListView, TextView> map : searchList) {
				// The hint comes from the title of the adapter's first item, so nothing changes
				// while the list is empty.
				if (map.get(mListViewLayout) != null&& mAdapter != null&& mAdapter.getCount() > 0) {
							String title = ((ItemBaseBean) mAdapter.getItem(0))
									.getTitle();
							map.get(mListViewLayout).setText(title);
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only on the first time the page becomes visible with an empty list; calls made
		// before initView, while mAdapter is still null, are ignored.
		if (isVisibleToUser && !dataIsInView && mAdapter != null  && mAdapter.getCount() == 0) {
			initData();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);// 这句不能少
		// The empty FrameLayout is added to layout_4, and layout_4 is what the fragment returns as
		// its view.
		parent = new FrameLayout(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parent.setLayoutParams(lp);
		layout_4.addView(parent);
		return layout_4;
	}

}
