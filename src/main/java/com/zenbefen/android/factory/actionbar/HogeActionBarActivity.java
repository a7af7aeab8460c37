/*
 * Activity base that builds a RelativeLayout root holding a status-bar-height view, a
 * HogeActionBar placed below it, and the caller's content. onCreate builds this root, loads module
 * config using the "sign" from the "extra" bundle, then styles the bar through initActionBar and
 * initActionBarColor, which subclasses may override. The activity listens for menu clicks and
 * finishes on the back icon.
 */
package com.zenbefen.android.factory.actionbar;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ui.StatusBarUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 带ActionBar的Activity。
 */
public class HogeActionBarActivity extends BaseFragmentActivity implements HogeActionBar.OnMenuClickListener {
	/**
	 * These ids are the targets of the BELOW rules for the action bar, the content and the
	 * progress bar.
	 */
	protected final int STATUSBAR_ID = 1;
	protected final int ACTIONBAR_ID = 2;
	protected View statusBar;
	protected HogeActionBar actionBar;
	protected Bundle bundle;
	protected Map<String, String> module_data;
	protected Map<String, String> api_data;
	protected SystemBarTintManager tintManager = null;
	protected RelativeLayout layout_4 = null;
	protected String sign = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout_4 = new RelativeLayout(this);
		// Calls the superclass directly, because this class's setContentView(View) adds into
		// layout_4 itself.
		super.setContentView(layout_4);
		StatusBarUtils.initStatusBar(mActivity, true);
		statusBar = new View(mContext);
		statusBar.setBackgroundColor(ConfigureUtils.parseColor("#fff"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(mActivity));

		statusBar.setId(STATUSBAR_ID);
		layout_4.addView(statusBar, params);

		actionBar = new HogeActionBar(mContext, null);
		actionBar.setMenuClickListener(this);
		actionBar.setId(ACTIONBAR_ID);
		layout_4.addView(actionBar);
		((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).addRule(RelativeLayout.BELOW, statusBar.getId());
		// Must run before initActionBar, because initActionBarColor reads module_data.
		getModuleData();
		initActionBar();
	}

	protected void initActionBarProgressBar() {
		ProgressBar progressBar = actionBar.initActionBarProgressBar();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		if (params != null) {
			// Places the bar under the action bar, inside the root.
			params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
			progressBar.setLayoutParams(params);
			layout_4.addView(progressBar);
		}
	}

	/**
	 * 初始化ActionBar模块
	 */
	protected void initActionBar() {
		actionBar.setBackView(R.drawable.nav_back_selector);
		initActionBarColor();
		// The alpha is applied to the background after initActionBarColor has set the color.
		actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		float naviTitleSize = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
		// A value of 0 means the config has no size, so the bar keeps its themed title size.
		if (naviTitleSize != 0) {
			actionBar.setTitleTextSize(naviTitleSize);
		}
	}

	protected void initActionBarColor() {
		actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
		// Title color comes from module data first, then from the global config, then defaults to
		// white.
		actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
		actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/navbarDividerColor", "#333333"));
	}

	protected void getModuleData() {
		bundle = getIntent().getBundleExtra("extra");
		// sign becomes an empty string when the intent has no "extra" bundle.
		sign = bundle != null ? bundle.getString("sign") : "";
		module_data = ConfigureUtils.getModuleData(sign);
		api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(layoutResID, true);
	}

	public void setContentView(int layoutResID, boolean isAddActionBar) {
		setContentView(mLayoutInflater.inflate(layoutResID, null), isAddActionBar);
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, true);
	}

	public void setContentView(View view, boolean isAddActionBar) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (isAddActionBar) {
			params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
		}
		// Index 0 puts the content beneath the status bar and action bar. Without the BELOW rule,
		// it fills the whole root behind them, as setContentViewOfBelowActionBar also does.
		layout_4.addView(view, 0, params);
	}

	public void setContentViewOfBelowActionBar(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout_4.addView(view, 0, params);
	}

	@Override
	public void onMenuClick(int mid, View v) {
		// Only the back icon is handled here; subclasses override this to handle other ids.
		if (mid == HogeActionBar.ACTIONBAR_ICON) {
			finish();
		}
	}

	public void enabledActionBar(boolean enable) {
		actionBar.setVisibility(enable ? View.VISIBLE : View.GONE);
		statusBar.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the default finished true, the bar's progress bar reference is dropped.
		actionBar.hideProgress();

	}
}
