/*
 * Shows system messages on the first tab and personal messages on every later tab of a pager, one
 * ListViewLayout per title in the userCenterMessage array. initViews builds the tabs, pages and
 * pager adapter. onStart loads the first page, and selecting a page loads it only while its
 * adapter is empty. onLoadMore builds a paged URL, fills an empty list from the DBListBean cached
 * under that URL, then requests fresh data and appends it. Leaving through back or goBack posts
 * "message_success" via EventUtil, which the activity registers with in onCreate and unregisters
 * from in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.PersonalMessageAdapter;
import com.zenbefen.android.factory.adapter.SystemMessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 个人中心 站内消息
 */
public class UserMessageActivity extends BaseSimpleActivity implements DataLoadListener {

	private PersonalMessageAdapter personalAdapter;
	/**
	 * The first page uses systemAdapter; every later page shares personalAdapter, so they show the
	 * same rows.
	 */
	private SystemMessageAdapter systemAdapter;

	private SimplePagerView dataView;
	private ArrayList<View> mViews = new ArrayList<View>();

	private String[] userMessage;
	private float columnHeight ;
	private LinearLayout container;
	
	/**
	 * This holds the last URL built by onLoadMore and is overwritten by each call.
	 */
	String url = null;
	/**
	 * Page size: a response with fewer items than this turns off pull-to-load.
	 */
	private static final int DEFAULT_COUNT = 5;
	private ArrayList<TabData> tagBeans = new ArrayList<TabData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_layout);
		initViews();

		EventUtil.getInstance().register(this);
	}

	@Override
	public void goBack() {
		super.goBack();
		EventUtil.getInstance().post(sign, "message_success", null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		EventUtil.getInstance().post(sign, "message_success", null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible again, so the first tab is refreshed
		// on every return.
		onLoadMore((DataListView) mViews.get(0), true);
	}

	private void initViews() {
		container = (LinearLayout)findViewById(R.id.container);
		dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
		dataView.enableTabBar(true);

		// The height is read from module config with a default of 35 and passed through Util.toDip
		// into each ListViewLayout.
		columnHeight = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
		container.addView(dataView);

		personalAdapter = new PersonalMessageAdapter(mContext, module_data);
		systemAdapter = new SystemMessageAdapter(mContext, module_data);

		userMessage = mContext.getResources().getStringArray(R.array.userCenterMessage);
		for (int i = 0; i < userMessage.length; i++) {
			TabData bean = new TabData();
			bean.setTitle(userMessage[i]);
			tagBeans.add(bean);
			ListViewLayout listViewLayout = new ListViewLayout(this, null, Util.toDip(columnHeight), Util.toDip(0.0F));
			listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
			listViewLayout.setListLoadCall(this);
			listViewLayout.setPullLoadEnable(false);
			listViewLayout.setEmptyText(ResourceUtils.getString(R.string.user_center_no_message));
			listViewLayout.setEmptyTextColor("#999999");
			// This overrides the configured list background set above with colour 0, which is
			// transparent.
			listViewLayout.setBackgroundColor(0);
			listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
			// The tag records the page index on each list view.
			listViewLayout.getListView().setTag(Integer.valueOf(i));
			if (i == 0) {
				listViewLayout.setAdapter(systemAdapter);
			} else {
				listViewLayout.setAdapter(personalAdapter);
			}
			mViews.add(listViewLayout);
		}

		dataView.setViews(mViews);
		dataView.getCompColumnBarBase().setTagsList(tagBeans).showColunmBar();

		dataView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Lazy loading: a page is fetched on selection only while its adapter is empty.
				// Because later tabs share personalAdapter, once one of them has rows the others
				// skip the fetch.
				if (((DataListView) mViews.get(position)).getAdapter().getCount() == 0) {
					onLoadMore((DataListView) mViews.get(position), true);
				}
			}
		});

		// Pages are prebuilt views in mViews. instantiateItem attaches the same object and
		// destroyItem detaches it, so each page keeps its rows across pager recycling.
		dataView.getViewPager().setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				((ViewPager) container).addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}
		});
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(ResourceUtils.getString(R.string.user_center_message));
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		DataListAdapter adapter = xListLayout.getAdapter();
		// The first page is matched by reference. Offset 0 is used on refresh; otherwise the
		// adapter count is used, e.g. 5 rows loaded gives "&offset=5&count=5".
		if (xListLayout == mViews.get(0)) {
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/systemMessage") + "&offset=" 
					+ (isRefresh ? 0 : systemAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
		} else {
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/individualMessage") + "&offset=" 
					+ (isRefresh ? 0 : personalAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
		}
		// The cache is used only when refreshing an empty list. Its key is the full URL with
		// offset 0, the same key Util.save uses below.
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (dbListBean != null) {
				ArrayList<MessageBean> dbMessageList = JsonUtil.getJsonList(dbListBean.getData(), MessageBean.class);
				adapter.clearData();
				xListLayout.setRefreshTime(dbListBean.getSave_time());
				adapter.appendData(dbMessageList);
				xListLayout.showData(true);
				// The progress offset is 60 scaled by Variable.DESITY, e.g. 120 at density 2.
				xListLayout.showRefreshProgress((int)(60*Variable.DESITY));
			}
		}
		// Local lists stop after any cache fill and make no network request.
		if (xListLayout.isLocal())
			return;
		// This final copy lets the callback save the response under its own request URL even if a
		// later onLoadMore changes the field.
		final String requestUrl = url;
		mDataRequestUtil.request(requestUrl, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// For an invalid response, load-more shows a toast and disables further loading,
				// while refresh only redraws the list as it stands.
				if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
					if (!isRefresh) {
						showToast(getString(R.string.user_no_more_data));
						xListLayout.setPullLoadEnable(false);
					}
					xListLayout.showData(true);
					return;
				}
				ArrayList<MessageBean> messageList = JsonUtil.getJsonList(response, MessageBean.class);
				// Existing rows, including cached ones shown just above, are cleared and the
				// response is cached only when refreshing a non-empty list. A first refresh into
				// an empty list with no cache appends without saving.
				if (isRefresh && xListLayout.getAdapter().getCount() > 0) {
					xListLayout.getAdapter().clearData();
					xListLayout.setRefreshTime("" + System.currentTimeMillis());
					Util.save(fdb, DBListBean.class, response, requestUrl);
				}
				if (messageList != null && messageList.size() > 0) {
					xListLayout.getAdapter().appendData(messageList);
					// Example: 5 items keeps pull-to-load on; 3 items turns it off.
					xListLayout.setPullLoadEnable(messageList.size() >= DEFAULT_COUNT);
				}
				xListLayout.showData(true);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// On error the list keeps its current rows and is shown as is.
				ValidateHelper.showFailureError(mActivity, error);
				xListLayout.showData(true);
			}
		});
	}
	
	@Override
	protected void left2Right() {
		// The base swipe-back handling runs only while the first page is shown; on later pages the
		// gesture is ignored here.
		if(dataView.getViewPager().getCurrentItem() == 0){
			super.left2Right();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventUtil.getInstance().unregister(this);
	}

}
