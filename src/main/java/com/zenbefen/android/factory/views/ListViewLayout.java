/*
 * Wraps a pull-to-refresh list in a container that swaps between a loading page, a failure page,
 * an empty page, an optional login page and the list itself, and drives loading through a
 * DataLoadListener. Refresh and load-more gestures from the list, the retry link and the sub-tab
 * bar all end in listLoadCall.onLoadMore, with true for a fresh load and false for the next page.
 * showData and showFailure then choose the visible page from the adapter's row count. Header views
 * of several kinds are kept in fields so they can be removed from the list later. Sub-tabs build a
 * horizontal bar whose selection sets subTag and reloads the list.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.PauseOnScrollListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListViewLayout extends LinearLayout implements
		IXListViewListener, DataListView, XListView.RemoveColumnListener {

	/**
	 * Root of the inflated layout and the only child added to this container; every child view is
	 * looked up inside it.
	 */
	private View view;

	private RelativeLayout mRootLayout;
	private XListView listView;
	private LinearLayout mRequestLayout;
	private LinearLayout mFailureLayout;
	private TextView mFailureRetryText;
	private TextView mFailureSolutionText;
	private TextView solution_text;

	private RelativeLayout mEmptyLayout;
	private TextView mEmptyText;

	private DataListAdapter adapter;
	private View headerView;
	private View columnView;
	private View cardView;
	private View cardLineView;
	private View marqueeView;
	private View mixTitleHScrollView;
	private View mixTopListView;
	private View mixHorListView;
	/**
	 * Only stored and returned through getNewMsg and setNewMsg; this class never reads it.
	 */
	private boolean hasnewmsg;

	private boolean isLocal;
	/**
	 * Latched by the first firstLoad call, but only for non-local lists, so later firstLoad calls
	 * go to checkToRefreshList instead of loading again.
	 */
	private boolean isLoad = false;
	/**
	 * Set by setEmptyText("-1") and never cleared, so from then on an empty result shows the empty
	 * list instead of the empty page.
	 */
	private boolean isIgnoreEmpty = false;
	private DataLoadListener listLoadCall;
	private String title;
	private int tagsize;
	private String firstColumn;
	private LinearLayout mLoginLayout;
	private int index;
	private HorizontalScrollView list_view_group_subtag_layout;
	private LinearLayout list_view_group_subtag_rg;
	private LinearLayout ll_view_group_subtag_sort;
	private int subIndex;
	private TagBean subTag;
	private Map<String, String> module_data;
	private TabData tabData;
	private Context mContext;
	/**
	 * Sub-tab views in the same order as the subtabs list; each view's id equals its index, so an
	 * id, a btns index and a subtabs index name the same tab.
	 */
	private ArrayList<TextView> btns;
	/**
	 * Index of the tab selected before the current click; scrollHorizontalScrollView uses that
	 * tab's width and then updates it.
	 */
	private int oldPosition;
	private View mPreTagView;
	private View view_group_subtag_line;
	private View secondHeaderView;
	private ImageView emptyView;

	public ListViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 0);
		// Repeats the assignment already made by the delegated constructor.
		this.mContext = context;
	}

	/**
	 * Looks up the sub-tab bar views before initLayout, because setListener inside it attaches a
	 * click handler to ll_view_group_subtag_sort. Only the four-argument constructors look up
	 * list_view_group_subtag_layout, list_view_group_subtag_rg and view_group_subtag_line, which
	 * setSubTagDates and initSubTag rely on.
	 */
	public ListViewLayout(Context context, AttributeSet attrs, int type, int mode) {
		super(context, attrs);
		this.mContext = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.mxu_x_list_layout, null);
		mRootLayout = (RelativeLayout) view.findViewById(R.id.rootRL);
		list_view_group_subtag_layout = (HorizontalScrollView)view.findViewById(R.id.list_view_group_subtag_layout);
		list_view_group_subtag_rg = (LinearLayout)view.findViewById(R.id.list_view_group_subtag_rg);
		ll_view_group_subtag_sort = (LinearLayout) view.findViewById(R.id.ll_view_group_subtag_sort);
		view_group_subtag_line = view.findViewById(R.id.view_group_subtag_line);
		initLayout(type, mode);
		addView(view);
	}

	public ListViewLayout(Context context, AttributeSet attrs, int type, int mode,
			boolean isLoginMode, Map<String, String> module_data) {
		super(context, attrs);
		this.mContext = context;
		this.module_data = module_data;
		// Uses a different layout that adds the login page. The sort button is looked up before
		// initLayout for the same reason as in the other constructor.
		view = LayoutInflater.from(context).inflate(R.layout.x_list_layout_login, null);
		mLoginLayout = (LinearLayout) view.findViewById(R.id.login_layout);
		ll_view_group_subtag_sort = (LinearLayout) view.findViewById(R.id.ll_view_group_subtag_sort);
		initLayout(type, mode);
		// initLayout already hid the empty page, so this call has no further effect.
		Util.setVisibility(mEmptyLayout, View.GONE);
		addView(view);
	}

	/**
	 * Leaves the loading page as the only visible page. showData, showFailure, showEmpty or a
	 * login method must run before the list or a result page is seen.
	 */
	private void initLayout(int type, int mode) {
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.init(type, mode);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
		mFailureRetryText = (TextView) mFailureLayout
				.findViewById(R.id.failure_retry_text);
		// setFlags replaces the paint's flag set, so the retry link is drawn underlined with only
		// that flag set.
		mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mFailureSolutionText = (TextView) mFailureLayout
				.findViewById(R.id.failure_solution_text);
		solution_text = (TextView) mFailureLayout
				.findViewById(R.id.solution_text);
		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		emptyView = (ImageView) view.findViewById(R.id.empty_layout_img);
		mEmptyText = (TextView) mEmptyLayout
				.findViewById(R.id.empty_layout_text);
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.VISIBLE);
		setListener();
	}

	/**
	 * Does not call super, so only the list gets the color; the container and the status pages
	 * keep their backgrounds.
	 */
	@Override
	public void setBackgroundColor(int color){
		if(listView != null){
			listView.setBackgroundColor(color);
		}
	}

	public void setModeBg(int color) {
		// The value is treated as a color resource id, and zero or negative values leave all three
		// pages unchanged.
		if (color > 0) {
			mRequestLayout.setBackgroundResource(color);
			mFailureLayout.setBackgroundResource(color);
			mEmptyLayout.setBackgroundResource(color);
		}
	}

	public void setNight(boolean isNight){
		// Passing false does not restore a day background; it only skips the change.
		if(isNight){
			mRequestLayout.setBackgroundResource(R.color.night_bg_color);
			mFailureLayout.setBackgroundResource(R.color.night_bg_color);
			mEmptyLayout.setBackgroundResource(R.color.night_bg_color);
		}
	}

	public void setResetListHeaderListener(XListView.ResetListHeaderListener listener) {
		listView.setResetListHeaderListener(listener);
	}

	private void setListener() {
		mFailureRetryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the loading page before retrying, then asks the listener for a fresh
				// load after 500 ms.
				Util.setVisibility(mEmptyLayout, View.GONE);
				Util.setVisibility(mFailureLayout, View.GONE);
				Util.setVisibility(listView, View.GONE);
				Util.setVisibility(mRequestLayout, View.VISIBLE);
				Util.getHandler(mContext).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listLoadCall != null) {
							listLoadCall.onLoadMore(ListViewLayout.this, true);
						}
					}
				}, 500);
			}
		});

		mFailureSolutionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the short hint with the full solution text in place.
				Util.setVisibility(mFailureSolutionText, View.GONE);
				Util.setVisibility(solution_text, View.VISIBLE);
			}
		});

		ll_view_group_subtag_sort.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Resolves the sort screen by class name at run time. If the class is not found
				// nothing opens, and any exception is swallowed. The current sub-tab index goes in
				// the "position" extra.
				try {
					Class aClass = ReflectUtil.getClass("com.zenbefen.android.factory.MixListTabSortActivity");
					if (null != aClass) {
						Intent intent = new Intent(mContext, aClass);
						intent.putExtra("sign", "334");
						intent.putExtra("position",subIndex);
						mContext.startActivity(intent);
					}
				} catch (Exception e) {

				}
			}
		});
	}

	public void showContentLayout() {
		if (this.mLoginLayout != null && mLoginLayout.getVisibility() == View.VISIBLE) {
			this.mLoginLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike the no-argument overload, this leaves the list's visibility alone and also wires the
	 * login button.
	 */
	public void showLoginLayout(final ILogin iLogin) {
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoginLayout, View.VISIBLE);
		Button button = (Button) mLoginLayout.findViewById(R.id.submit_login_btn);
		// The configured button color is used when module_data has it, otherwise the given
		// default.
		int buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
		if (button != null) {
			// Builds the button background from a fixed grey drawable and a drawable of the
			// configured color, through ThemeUtil's selector.
			button.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(buttonColor)));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iLogin != null) {
						iLogin.goLogin();
					}
				}
			});
		}
	}

	/**
	 * Styles and wires the login button the same way as showLoginLayout(ILogin), without changing
	 * which page is visible.
	 */
	public void LoginBtnLisent(final ILogin iLogin){
		Button button = (Button) mLoginLayout.findViewById(R.id.submit_login_btn);
		int buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2");
		if (button != null) {
			button.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(buttonColor)));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (iLogin != null) {
						iLogin.goLogin();
					}
				}
			});
		}
	}

	/**
	 * Shows the login page alone, also hiding the list; the login button is not wired here.
	 */
	public void showLoginLayout(){
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		Util.setVisibility(mLoginLayout, View.VISIBLE);
		Util.setVisibility(listView, View.GONE);
	}

	@Override
	public void setSubTagDates(List<TabData> subtabs,int top,int from) {
		// A null or empty list changes nothing, so a bar built earlier stays as it was.
		if (subtabs != null && subtabs.size() > 0) {
			int openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
			// Only the exact value 1 shows the sort button; any other value, including the default
			// 0, hides it.
			if(openColumnSort == 1){
				ll_view_group_subtag_sort.setVisibility(View.VISIBLE);
			}else{
				ll_view_group_subtag_sort.setVisibility(View.GONE);
			}
			list_view_group_subtag_layout.setVisibility(View.VISIBLE);
			view_group_subtag_line.setVisibility(View.VISIBLE);
			// The sub-column color falls back to the column color, which falls back to white, so
			// the bar and the sort button always share one background.
			String value = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnBackgroundColor", "#ffffff");
			list_view_group_subtag_layout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", value));
			ll_view_group_subtag_sort.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/subColumnBackgroundColor", value));
			// Pushes both the bar and the sort button down by top pixels. The cast relies on their
			// parent being a RelativeLayout.
			if (list_view_group_subtag_layout.getLayoutParams() != null) {
				((RelativeLayout.LayoutParams) list_view_group_subtag_layout.getLayoutParams()).setMargins(0, top, 0, 0);
			}
			if (ll_view_group_subtag_sort.getLayoutParams() != null) {
				((RelativeLayout.LayoutParams) ll_view_group_subtag_sort.getLayoutParams()).setMargins(0, top, 0, 0);
			}
			// Keeps list rows from sitting under the 62 dp bar. The list is hidden until the
			// delayed first refresh in initSubTag returns data.
			listView.addTopMargin(Util.dip2px(62));
			listView.setVisibility(GONE);
			initSubTag(subtabs);
		}
	}

	/**
	 * Rebuilds the bar from scratch. It clears the old tabs, scrolls back to the start and resets
	 * the selection to tab 0, then posts a load for that tab.
	 */
	private void initSubTag(final List<TabData> subtabs) {
		list_view_group_subtag_rg.removeAllViews();
		list_view_group_subtag_layout.smoothScrollTo(0, 0);
		subIndex = 0;
		oldPosition = 0;
		// A single params object is shared by every tab: 32 dp high, as wide as its text, with a
		// 12 dp gap on the right.
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(32));
		ivParams.setMargins(0, 0, Util.dip2px(12), 0);
		btns = new ArrayList<>();
		for (int i = 0, len = subtabs.size(); i < len; i++) {
			// Each tab's getTag() must hold a TagBean, or the cast throws.
			final TagBean tag = (TagBean) subtabs.get(i).getTag();
			TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.listview_subtag_textview_item,null);
			// Tab 0 starts as the previous tab and the current tag, so the first click has a view
			// to deselect.
			if (i == 0) {
				mPreTagView = tv;
				subTag = tag;
			}
			// The index stored as the view id is how the click handler finds its tab in subtabs
			// and btns.
			tv.setId(i);
			tv.setText(tag.getName());
			tv.setLayoutParams(ivParams);
			tv.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the tab that is already selected skips the toggle but still reloads
					// and scrolls back to the top.
					if (mPreTagView != v) {
						v.setSelected(true);
						mPreTagView.setSelected(false);
					}
					subIndex = v.getId();
					scrollHorizontalScrollView(v.getId());
					TagBean tag = (TagBean)subtabs.get(v.getId()).getTag();
					subTag = tag;
					onRefresh();
					// Shows the pull header's spinner at 60 dp, scaled by screen density, while
					// the reload runs.
					listView.showRefreshProgress((int)(Variable.DESITY * 60));
					mPreTagView = v;
					listView.setSelection(0);

				}
			});
			btns.add(tv);
			list_view_group_subtag_rg.addView(tv);
		}
		// Offsets the empty, loading and failure pages by the bar's 62 dp plus one pixel so they
		// appear below the bar, not under it.
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mEmptyLayout.getLayoutParams();
		layoutParams1.setMargins(0, Util.dip2px(62) + 1, 0, 0);
		mEmptyLayout.setLayoutParams(layoutParams1);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mRequestLayout.getLayoutParams();
		layoutParams2.setMargins(0, Util.dip2px(62) + 1, 0, 0);
		mRequestLayout.setLayoutParams(layoutParams2);
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mFailureLayout.getLayoutParams();
		layoutParams3.setMargins(0, Util.dip2px(62) + 1, 0, 0);
		mFailureLayout.setLayoutParams(layoutParams3);
		Util.getHandler(mContext).postDelayed(
				new Runnable() {
					@Override
					public void run() {
						// Marks tab 0 as selected only after a 200 ms delay, then makes the first
						// load for subTag.
						if(btns.get(0).isSelected() == false){
							btns.get(0).setSelected(true);
						}
						onRefresh();
					}
				},200);
	}
	public int getSubIndex(){
		return subIndex;
	}

	/**
	 * Acts as if the user tapped that tab, with the same selection, scroll and reload. The
	 * position must be a valid index into the current bar.
	 */
	public void upDateSubTabPosition(int position){
		btns.get(position).callOnClick();
	}

	public ColorStateList getTabTextColor(){
		int colorSelected = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnSelectedTextColor", "#FFFFFF");
		int colorUnSelected = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnUnSelectedTextColor", "#999999");

		// ColorStateList takes the first spec that matches, so not-selected maps to the unselected
		// color and selected to the selected one.
		int[][] states = new int[][] { new int[] { -android.R.attr.state_selected },
				new int[]{android.R.attr.state_selected },};

		int[] colors = new int[] {colorUnSelected, colorSelected };
		return new ColorStateList(states, colors);
	}

	private Drawable getButtonColor(){
		String buttonColor = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "#3B9AC6");
		// The selected background falls back to the general button color, then to its own default.
		int colorSelected = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnSelectedBackgroundColor", buttonColor);
		int colorUnSelected = ConfigureUtils.getMultiColor(module_data, "attrs/subColumnBtnUnSelectedBackgroundColor", "#dddddd");

		StateListDrawable bg = new StateListDrawable();
		try{
			Drawable pressed = new ColorDrawable(colorSelected);
			bg.addState(new int[]{android.R.attr.state_selected }, pressed);
			// The empty state set matches every state, so it must come after the selected entry or
			// it would hide it.
			bg.addState(new int[]{}, new ColorDrawable(colorUnSelected));
		}catch(Exception e){
		}
		return bg;
	}

	private void scrollHorizontalScrollView(int position){
		int[] location = new int[2];
		btns.get(position).getLocationOnScreen(location);
		int dx = 0;
		// The move is relative: the tab's on-screen x plus half the previous tab's width, minus a
		// third of the screen. For example, a tab at x = 500 with a previous tab 120 px wide on a
		// 1080 px screen gives 500 + 60 − 360 = 200 px to the right.
		dx = location[0] + btns.get(oldPosition).getWidth() / 2 - Variable.WIDTH / 3;
		// For the first tab the bar is not moved.
		if(position == 0){
			dx = 0;
		}
		list_view_group_subtag_layout.smoothScrollBy(dx, 0);
		oldPosition = position;
	}


	@Override
	public void setModule_data(Map<String, String> module_data) {
		this.module_data = module_data;
	}

	public LinearLayout getLoginLayout(){
		return this.mLoginLayout;
	}

	@Override
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public boolean isLocal() {
		return isLocal;
	}

	@Override
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	/**
	 * Takes a color string such as "#999999"; Color.parseColor throws IllegalArgumentException for
	 * text it cannot parse.
	 */
	public void setEmptyTextColor(String color) {
		mEmptyText.setTextColor(Color.parseColor(color));
	}

	@Override
	public void setColumnCount(int columnCount) {
	}

	@Override
	public void setEmptyImage(int resId) {
		emptyView.setImageResource(resId);
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}

	/**
	 * Each call adds the view to the list again. Only the last view is remembered for removal.
	 */
	@Override
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		getListView().addHeaderView(headerView);
	}

	/**
	 * Keeps the field set, so readdHeaderView can put the same view back.
	 */
	public void removeHeaderView() {
		if(headerView != null){
			getListView().removeHeaderView(headerView);
		}
	}

	public void readdHeaderView(){
		if(headerView != null){
			getListView().addHeaderView(headerView);
		}
	}
	
	public void addExtraView(View view){
		if(mRootLayout!=null){
			mRootLayout.addView(view);
		}
	}
	
	public void setEmptyHeadImage(int resID){
		
	}

	@Override
	public void setEmptyText(String text) {
		if (TextUtils.equals("-1", text)) {
			isIgnoreEmpty = true;
		}
		mEmptyText.setText(text);
		listView.setPullLoadEnable(false);
	}

	public void setScrollListener(PauseOnScrollListener scrollListener) {
		listView.setOnScrollListener(scrollListener);
	}
	@Override
	public XListView getListView() {
		return listView;
	}
	
	public View getmRequestLayout() {
		return mRequestLayout;
	}

	public LinearLayout getmFailureLayout() {
		return mFailureLayout;
	}

	@Override
	public DataListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Links the adapter back to this view, so the adapter must not be null.
	 */
	@Override
	public void setAdapter(DataListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		adapter.setListView(this);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setListLoadCall(DataLoadListener listLoadCall) {
		this.listLoadCall = listLoadCall;
	}

	@Override
	public void firstLoad() {
		if (listLoadCall != null) {
			if (!isLoad) {
				// Local lists never latch isLoad, so every firstLoad reloads them.
				if (!isLocal) {
					isLoad = true;
				}
				listLoadCall.onLoadMore(this, true);
			} else {
				checkToRefreshList();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	public void updateRefreshTime(String rereshTime) {
		listView.setRefreshTime(rereshTime);
	}
	
	@Override
	public void updateRefreshTime() {
		listView.setRefreshTime(String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * Returns early while the global flag is set. With no stored refresh time it loads at once.
	 */
	public void checkToRefreshList() {
		if(Variable.NEWS_CAN_CHECKREFRESH){
			return;
		}
		String lastTimeStr = listView.getRefreshTime();
		if (TextUtils.isEmpty(lastTimeStr)) {
			if (listLoadCall != null) {
				listLoadCall.onLoadMore(this, true);
			}
		} else {
			long curTime = System.currentTimeMillis();
			// The stored time must be a decimal count of milliseconds, as updateRefreshTime()
			// writes it; other text makes parseLong throw NumberFormatException.
			long lastTime = Long.parseLong(lastTimeStr);
			// Reloads only once the threshold has passed. For example, a last refresh at 1,000,000
			// and now 1,400,000 with a 300,000 threshold gives 400,000, which is more, so the list
			// jumps to the top and refreshes.
			if (Long.valueOf(curTime - lastTime) > Variable.NEWS_CHECKREFRESH_TIME) {
				listView.showRefreshProgress((int)(Variable.DESITY * 80));
				listView.setSelection(0);
				onRefresh();
			}
		}
	}

	@Override
	public void onLoadMore() {
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);
		}
	}

	@Override
	public void showFailure() {
		// The list's spinners stop 200 ms later, while the pages below switch at once.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 200);
		mRequestLayout.setVisibility(View.GONE);
		// With no rows to show, the failure page replaces everything. With rows already loaded, or
		// no adapter yet, the list stays visible and the error is only seen as stopped spinners.
		if (adapter!=null && adapter.getCount() == 0) {
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(solution_text, View.GONE);
			Util.setVisibility(listView, View.GONE);
			Util.setVisibility(mFailureLayout, View.VISIBLE);
			Util.setVisibility(mRequestLayout, View.GONE);
			if (!Util.isConnected()) {
				// The solution hint appears only when offline; online it is INVISIBLE, so it keeps
				// its space but shows nothing.
				Util.setVisibility(mFailureSolutionText, View.VISIBLE);
			} else {
				Util.setVisibility(mFailureSolutionText, View.INVISIBLE);
			}

		} else {
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(solution_text, View.GONE);
			Util.setVisibility(mFailureLayout, View.GONE);
			Util.setVisibility(mRequestLayout, View.GONE);
			Util.setVisibility(listView, View.VISIBLE);
		}
	}

	@Override
	public void showData(boolean hasMore) {
		if (this.mLoginLayout != null && mLoginLayout.getVisibility() == View.VISIBLE) {
			this.mLoginLayout.setVisibility(View.GONE);
		}
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		if (adapter.isEmpty()) {
			// 因为添加了一个头部的新闻列表的tab的view导致不显示空布局，通过以下代码解决这类问题
			if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
				Util.setVisibility(listView, View.VISIBLE);
				// This branch returns early, so it stops the spinners itself instead of reaching
				// the call at the end.
				stopListRefresh(hasMore);
				return;
			}
			if (!isIgnoreEmpty) {
				showEmpty();
			} else {
				Util.setVisibility(listView, View.VISIBLE);
			}
		} else {
			Util.setVisibility(listView, View.VISIBLE);
			showContentLayout();
		}
		stopListRefresh(hasMore);
	}

	/**
	 * The refresh header is stopped only when hasMore is true. The load-more footer is always
	 * stopped, after 500 ms. Callers pass false for cached data shown while the request still
	 * runs, so the header spins on until the answer's showData(true).
	 */
	public void stopListRefresh(final boolean hasMore) {
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (hasMore) {
					listView.stopRefresh();
				}
				listView.stopLoadMore();
			}
		}, 500);
	}
	
	public void showEmpty(){
		// Also stops the pull header, since true makes stopListRefresh call stopRefresh.
		stopListRefresh(true);
		Util.setVisibility(mEmptyLayout, View.VISIBLE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		// Returning true consumes every touch on the empty page, so gestures do not reach the
		// hidden list behind it.
		mEmptyLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public void showRefreshProgress(int dy) {
		listView.showRefreshProgress(dy);
	}

	@Override
	public void setRefreshTime(String lastTime) {
		listView.setRefreshTime(lastTime);
	}

	@Override
	public void setPullLoadEnable(boolean canLoadMore) {
		setPullLoadEnable(canLoadMore, false);
	}

	@Override
	public void setPullLoadEnable(boolean canLoadMore, boolean scrollAutoLoad) {
		listView.setPullLoadEnable(canLoadMore, scrollAutoLoad);
	}

	@Override
	public void setPullRefreshEnable(boolean canRefresh) {
		listView.setPullRefreshEnable(canRefresh);
	}

	@Override
	public void setTabData(TabData tabData) {
		this.tabData = tabData;
	}

	@Override
	public TabData getTab() {
		return tabData;
	}

	@Override
	public void setColumnHeaderView(View columnHeaderView, HogeActionBar actionBar, String title,
	                                int tagsize, String firstColumn) {
		if (this.columnView != null)
			return;
		this.columnView = columnHeaderView;
		this.actionBar = actionBar;
		this.title = title;
		this.tagsize = tagsize;
		this.firstColumn = firstColumn;
		// A null header still stores the action bar, title, tag size and first column, but adds
		// nothing to the list.
		if (this.columnView != null) {
			listView.setExtraHeaderView(this.columnView, ListHeadViewForGZ.HEADVIEWHIGHT);
			// Lets the list call back into removeColumnHeader through
			// XListView.RemoveColumnListener.
			listView.setRemoveColumnHeaderListener(this);
		}

	}

	@Override
	public View getColumnHeaderView() {
		return columnView;
	}

	@Override
	public void setSelection(final int position) {
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(position);
			}
		}, 100);
	}

	@Override
	public void removeColumnHeader() {
		if (columnView != null) {
			listView.removeExtraHeaderView(columnView);
			columnView = null;
			listView.setRemoveColumnHeaderListener(null);
		}
	}

	private HogeActionBar actionBar;

	/**
	 * Callback run when the login page's button is clicked.
	 */
	public interface ILogin {
		void goLogin();
	}

	@Override
	public TagBean getSubTag() {
		return subTag;
	}

	@Override
	public View getSecondHeaderView() {
		return this.secondHeaderView;
	}

	@Override
	public void setSecondHeaderView(View secondHeaderView) {
		this.secondHeaderView = secondHeaderView;
		getListView().addHeaderView(secondHeaderView);
	}

	@Override
	public View getCardView() {
		return this.cardView;
	}

	/**
	 * With transform set, a 1 px grey line as wide as the screen is added as a further header
	 * after the card. A failure while styling it is printed, and the line is still added.
	 */
	@Override
	public void setCardHeaderView(View cardView,boolean transform) {
		this.cardView = cardView;
		getListView().addHeaderView(cardView);
		if( transform ){
			this.cardLineView = LayoutInflater.from(this.mContext).inflate(R.layout.h_line_transparent,null);
			try {
				this.cardLineView.setBackgroundColor(0xFFCCCCCC);
				AbsListView.LayoutParams ivParams = new AbsListView.LayoutParams(Variable.WIDTH,1);
				this.cardLineView.setLayoutParams(ivParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			getListView().addHeaderView(this.cardLineView);
		}
	}

	@Override
	public View getMarqueeView() {
		return this.marqueeView;
	}

	@Override
	public void setMarQHeaderView(View marqueeView, boolean transform) {
		this.marqueeView = marqueeView;
		getListView().addHeaderView(marqueeView);
	}


	@Override
	public void setMixTitleHScrollView(View mixTitleHScrollView) {
		this.mixTitleHScrollView = mixTitleHScrollView;
		getListView().addHeaderView(mixTitleHScrollView);
	}

	@Override
	public View getMixTitleHScrollView() {
		return mixTitleHScrollView;
	}

	public View getMixTopListView() {
		return mixTopListView;
	}

	public void setMixTopListView(View mixTopListView) {
		this.mixTopListView = mixTopListView;
		getListView().addHeaderView(mixTopListView);
	}

	public View getMixHorListView() {
		return mixHorListView;
	}

	public void setMixHorListView(View mixHorListView) {
		this.mixHorListView = mixHorListView;
		getListView().addHeaderView(mixHorListView);
	}

	/**
	 * Removes the card, its divider, the marquee and the three mix headers, and clears each field
	 * so later calls skip them. The plain header and the second header are left in place.
	 */
	public void removeCardHeaderView() {
		if (this.cardView != null) {
			getListView().removeHeaderView(this.cardView);
			this.cardView = null;
		}

		if(this.cardLineView != null){
			getListView().removeHeaderView(this.cardLineView);
			this.cardLineView = null;
		}

		if (this.marqueeView != null) {
			getListView().removeHeaderView(this.marqueeView);
			this.marqueeView = null;
		}

		if(this.mixTitleHScrollView != null){
			getListView().removeHeaderView(this.mixTitleHScrollView);
			this.mixTitleHScrollView = null;
		}

		if(this.mixTopListView != null){
			getListView().removeHeaderView(this.mixTopListView);
			this.mixTopListView = null;
		}

		if(this.mixHorListView != null){
			getListView().removeHeaderView(this.mixHorListView);
			this.mixHorListView = null;
		}
	}


	@Override
	public boolean getNewMsg() {
		return hasnewmsg;
	}

	@Override
	public void setNewMsg(boolean hasnewmsg) {
		this.hasnewmsg = hasnewmsg;
	}

	@Override
	public void removeSecondHeaderView() {
		if (this.secondHeaderView != null) {
			getListView().removeHeaderView(this.secondHeaderView);
			this.secondHeaderView = null;
		}
	}

	@Override
	public void stopRefresh() {
		getListView().stopRefresh();
	}

}
