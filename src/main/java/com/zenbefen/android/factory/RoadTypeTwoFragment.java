/*
 * Hosts the road module's bottom tab bar and swaps child fragments under it. getContentView
 * inflates the layout, styles the background, divider and selected-tab color from configuration,
 * wires the listeners and then clicks the condition tab to show the first page. TabClickListener
 * maps three buttons to indices 0–2, recolors every tab and places the chosen fragment. Index 0
 * goes into road_content; indices 1 and 2 go into other_road_content and are cached in
 * fragmentMap. The interaction button only opens a configured outside module, and the publish
 * button opens the publish page. The fragment registers with LoginUtil when its view is built and
 * unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.RoadDBUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class RoadTypeTwoFragment extends BaseSimpleFragment {

	@InjectByName
	private View divider;
	@InjectByName
	private LinearLayout road_live_btn, road_condition_btn, road_interaction_btn, road_mine_btn;
	@InjectByName
	private ImageView road_publish_btn;

	@InjectByName
	private TextView road_live_text, road_condition_text, road_interaction_text, road_mine_text;

	@InjectByName
	private ImageView road_live_img, road_condition_img, road_interaction_img, road_mine_img;

	/**
	 * mTabTexts, mTabImgs, mTabBg and mTabClicked share one index order, 0 condition, 1 live, 2
	 * mine, which TabClickListener's mapping must match. The interaction tab has no entry.
	 */
	private List<TextView> mTabTexts = null;
	private List<ImageView> mTabImgs = null;
	private int[] mTabBg = { R.drawable.road_tab_condition_2x, R.drawable.road_tab_live_2x,
			R.drawable.road_tab_mine_2x };
	private int[] mTabClicked = { R.drawable.road_tab_condition_active_2x, R.drawable.road_tab_live_active_2x,
			R.drawable.road_tab_mine_active_2x };
	@InjectByName
	private RelativeLayout groupbuy_bottom_layout;
	@InjectByName
	private FrameLayout road_content, other_road_content;

	/**
	 * Keys are tab indices as strings: "0", "1" or "2".
	 */
	private Map<String, Fragment> fragmentMap = new HashMap<>();
	private int clickColor;
	private String tabbarOutLink;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mContentView = (RelativeLayout) inflater.inflate(R.layout.road_type_two_layout2, null);
		Injection.init(this, mContentView);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ebebeb"));
		actionBar.setVisibility(View.GONE);

		// divider线
		RelativeLayout.LayoutParams dividerpar = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		// Divider height comes from the template's menuDividerHeight, default 1, passed through
		// Util.toDip. The default color "#00ffffff" has alpha 00, so the divider is invisible
		// unless configured.
		dividerpar.height = Util.toDip(ConfigureUtils.getMultiNum(ConfigureUtils.template_map, "menuDividerHeight", 1));
		divider.setBackgroundColor(ConfigureUtils.parseColor(
				ConfigureUtils.getSingleValue(ConfigureUtils.template_map, "menuDividerColor", "#00ffffff")));

		// Text color for the selected tab, falling back to the main color scheme and then to
		// white.
		clickColor = ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.template_map,
				"attrs/button_backgroundcolor", "colorScheme/main", "#ffffff");

		tabbarOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/tabbarOutLink", "");
		initViews();
		setListeners();

		// Must come after setListeners, or the click has no handler and no tab is shown. Since
		// index starts at -1, this first click on tab 0 is never treated as a repeat.
		road_condition_btn.performClick();
		LoginUtil.getInstance(mContext).register(this);
		return mContentView;
	}

	private void initViews() {
		mTabImgs = new ArrayList<ImageView>();
		mTabImgs.add(road_condition_img);
		mTabImgs.add(road_live_img);
		mTabImgs.add(road_mine_img);

		mTabTexts = new ArrayList<TextView>();
		mTabTexts.add(road_condition_text);
		mTabTexts.add(road_live_text);
		mTabTexts.add(road_mine_text);
	}

	private void setListeners() {
		TabClickListener mTabClickListener = new TabClickListener();

		road_condition_btn.setOnClickListener(mTabClickListener);
		road_live_btn.setOnClickListener(mTabClickListener);
		road_interaction_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no configured outside link, the interaction button does nothing.
				if (!TextUtils.isEmpty(tabbarOutLink)) {
					Go2Util.startModule(mContext, tabbarOutLink, null);
				}
			}
		});
		road_mine_btn.setOnClickListener(mTabClickListener);
		road_publish_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSubmitAction();
			}
		});
	}

	// 切换底部栏
	private class TabClickListener implements View.OnClickListener {

		/**
		 * Last selected tab, or -1 before any click; a click on the tab already selected returns
		 * early and changes nothing.
		 */
		private int index = -1;

		@Override
		public void onClick(View v) {

			int tempIndex = -1;
			if (v == road_condition_btn) {
				tempIndex = 0;
			} else if (v == road_live_btn) {
				tempIndex = 1;
			} else if (v == road_mine_btn) {
				tempIndex = 2;
			} else {
				return;
			}
			if (tempIndex != index) {
				index = tempIndex;
			} else {
				return;
			}
			// The selected tab gets clickColor and its active drawable; the other two get grey
			// "#888888" and their normal drawable.
			for (int i = 0; i < 3; i++) {
				if (i == index) {
					mTabTexts.get(i).setTextColor(clickColor);
					ThemeUtil.setImageResource(mContext, mTabImgs.get(i), mTabClicked[i]);

				} else {
					mTabTexts.get(i).setTextColor(Color.parseColor("#888888"));
					ThemeUtil.setImageResource(mContext, mTabImgs.get(i), mTabBg[i]);
				}
			}
			// 根据fragmentMap来取Fragment，如果是null，就new一个；非null直接取出添加
			if (fragmentMap.get(index + "") == null || index == 0) {
				Fragment fragment = null;
				switch (index) {
				case 0:
					road_content.setVisibility(View.VISIBLE);
					other_road_content.setVisibility(View.GONE); // 当两个hightlight数据进行切换的时候，让其中一个消失
					if (fragmentMap.get(index + "") != null) {
						fragment = fragmentMap.get(index + "");
					} else {
						fragment = new RoadConditionFragment();
					}

					// When the condition fragment is still added, for example after visiting tabs
					// that use the other container, only the visibility changes.
					if (!fragment.isAdded()) {
						Bundle bundle = new Bundle();
						bundle.putString("sign", sign);
						fragmentMap.put(index + "", fragment);
						fragment.setArguments(bundle);
						FragmentTransaction ft = getChildFragmentManager().beginTransaction();
						ft.replace(R.id.road_content, fragment);
						ft.commit();
					}
					break;
				case 1:
					// A new instance is made only on the first visit, because later visits find it
					// in fragmentMap.
					fragment = new RoadLiveFragment();
					replaceFragment(fragment, index + "");
					break;
				case 2:
					fragment = new RoadMineFragment();
					replaceFragment(fragment, index + "");
					break;
				}
			} else {
				replaceFragment(fragmentMap.get(index + ""), index + "");
			}
		}
	}

	private void onSubmitAction() {
		// With an empty user token, the page opens only when RoadDBUtil reports success through
		// the callback; with a token it opens straight away.
		if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
			RoadDBUtil.onSubmitAction(mContext, sign, new RoadDBUtil.OnSuccessResultListener() {
				@Override
				public void success() {
					Go2Util.goTo(mContext, Go2Util.join(sign, "RoadPublish", null), "", "", null);
				}
			});
		} else {
			Go2Util.goTo(mContext, Go2Util.join(sign, "RoadPublish", null), "", "", null);
		}
	}

	/**
	 * 私有方法，替换内容fragment
	 * 
	 * @param fragment
	 */
	private void replaceFragment(Fragment fragment, String key) {
		road_content.setVisibility(View.GONE);
		other_road_content.setVisibility(View.VISIBLE); // 当两个hightlight数据进行切换的时候，让其中一个消失
		// Trace: going live → condition → live leaves the live fragment added in
		// other_road_content, so only visibility flips. Going live → mine → live replaced it out,
		// so it is re-added here with fresh arguments.
		if (!fragment.isAdded()) {
			Bundle bundle = new Bundle();
			bundle.putString("sign", sign);
			fragment.setArguments(bundle);
			fragmentMap.put(key, fragment);
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.other_road_content, fragment);
			ft.commit();
		}
	}

	@Override
	protected boolean isBelowActionBar() {
		return true;
	}

	@Override
	public void left2Right() {
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// After detaching, sets the support Fragment's private mChildFragmentManager field to
			// null by reflection. If the field is absent or cannot be written, the checked
			// exception is rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the LoginUtil register call in getContentView.
		LoginUtil.getInstance(mContext).unregister(this);
	}
}
