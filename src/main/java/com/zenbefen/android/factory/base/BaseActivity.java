/*
 * Base activity for ordinary pages. On create it reads the launch bundle from the intent's
 * "extra", takes the module sign from it, and resolves that module's configuration and API map,
 * alongside the shared database, preference store and request helper. Horizontal flings reported
 * by the parent class go to left2Right, which goes back by default, or to right2Left, which does
 * nothing.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 普通页面的基础 Activity：取出启动参数 bundle（Intent 的 "extra"），提供数据库、偏好存储、提示和返回。
 */
public class BaseActivity extends BaseFragmentActivity {
	/** 启动时传入的参数，没有时为 null */
	protected Bundle bundle;
	/** 启动参数里的模块标识 */
	protected String sign;
	/** 加载失败提示层，由子类从布局中取得 */
	protected LinearLayout mLoadingFailureLayout;
	protected FinalDb fdb;
	protected SharedPreferenceService mSharedPreferenceService;
	/** 启动参数 sign 所指模块的配置和它的接口（module_<sign>.json 的 "api"） */
	protected Map<String, String> module_data;
	protected Map<String, String> api_data;
	protected DataRequestUtil mDataRequestUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each step is guarded by the one before. With no intent or no "extra" bundle, sign,
		// module_data and api_data all stay null instead of failing.
		bundle = getIntent() == null ? null : getIntent().getBundleExtra("extra");
		sign = bundle == null ? null : bundle.getString("sign");
		fdb = Util.getFinalDb();
		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		module_data = sign == null ? null : ConfigureUtils.getModuleData(sign);
		// api_data is built from the "api" entry of the module's configuration and is null
		// whenever the module configuration is.
		api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
		mDataRequestUtil = DataRequestUtil.getInstance(mContext);
	}

	@Override
	protected boolean onHorizontalFling(boolean leftToRight) {
		if (leftToRight) {
			left2Right();
		} else {
			right2Left();
		}
		// Returning true marks every horizontal fling as handled, even when right2Left does
		// nothing with it.
		return true;
	}

	/**
	 * 从左向右滑动：默认返回
	 */
	public void left2Right() {
		goBack();
	}

	/**
	 * 从右向左滑动：默认不处理
	 */
	public void right2Left() {
	}

	public void showToast(String msg) {
		CustomToast.showToast(mContext, msg, 0, 0);
	}

	public void showToast(String msg, int duration) {
		CustomToast.showToast(mContext, msg, 0, duration);
	}

	public void showToast(int resId, int duration) {
		CustomToast.showToast(mContext, resId, 0, duration);
	}

	/**
	 * 关闭当前页面
	 */
	public void goBack() {
		finish();
	}

	/**
	 * 接收其他模块通过 EventUtil 发出的事件，子类按需重写（注册由子类自己调用 EventUtil.register）
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean event) {
	}
}
