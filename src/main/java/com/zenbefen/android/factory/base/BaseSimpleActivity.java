/*
 * Base activity with an action bar for ordinary pages. Subclasses call initBaseViews after
 * setContentView to find the loading and failure layouts. They then switch between loading,
 * failure and content with the show methods, which use the private show and hide helpers with an
 * optional fade. Horizontal flings go to left2Right, which goes back by default, or to right2Left.
 * onDestroy drops pending handler work and cancels requests made with this page's context.
 */
package com.zenbefen.android.factory.base;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带 ActionBar 的普通页面基类：数据库、偏好存储、网络请求、加载中 / 加载失败布局的切换、提示、手势返回。
 * <p>
 * 顺序：fdb、mSharedPreferenceService、mDataRequestUtil 在 super.onCreate 之前准备好；
 * super.onCreate（HogeActionBarActivity）读出 bundle、sign、module_data、api_data 再调用 initActionBar，
 * 所以子类的 onCreate 和 initActionBar 都能用到它们。
 */
public class BaseSimpleActivity extends HogeActionBarActivity {
	protected FinalDb fdb;
	protected SharedPreferenceService mSharedPreferenceService;
	protected DataRequestUtil mDataRequestUtil;
	/** 主线程 Handler，页面销毁时清空 */
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	/** 加载中、加载失败布局（id 为 request_layout、loading_failure_layout），由 initBaseViews 找到 */
	protected LinearLayout mRequestLayout;
	protected LinearLayout mLoadingFailureLayout;
	protected TextView mFailureRetryText;
	protected TextView mFailureSolutionText;
	protected TextView solution_text;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These use this rather than mContext because they run before any parent onCreate has
		// filled mContext.
		fdb = Util.getFinalDb();
		mSharedPreferenceService = SharedPreferenceService.getInstance(this);
		mDataRequestUtil = DataRequestUtil.getInstance(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean onHorizontalFling(boolean leftToRight) {
		if (leftToRight) {
			left2Right();
		} else {
			right2Left();
		}
		// Every horizontal fling counts as handled, even when right2Left does nothing.
		return true;
	}

	/**
	 * 从左向右滑动：默认返回
	 */
	protected void left2Right() {
		goBack();
	}

	/**
	 * 从右向左滑动：默认不处理
	 */
	protected void right2Left() {
	}

	/**
	 * 在当前内容（setContentView 之后）中找加载中、加载失败布局
	 */
	public void initBaseViews() {
		// The decor view covers the whole window. This must run after setContentView, or the
		// layouts are not found and stay null.
		initBaseViews(getWindow().getDecorView());
	}

	/**
	 * 在 parentView 中找加载中、加载失败布局，并设置全局背景色
	 */
	public void initBaseViews(View parentView) {
		if (parentView == null) {
			return;
		}
		mRequestLayout = (LinearLayout) parentView.findViewById(R.id.request_layout);
		mLoadingFailureLayout = (LinearLayout) parentView.findViewById(R.id.loading_failure_layout);
		// Both layouts get the configured attrs/globalBackground colour, which is white when
		// nothing is configured.
		int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
		if (mRequestLayout != null) {
			mRequestLayout.setBackgroundColor(backColor);
			// 加载层吃掉所有触摸，下面的内容点不到
			mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		// The failure texts are looked up only inside the failure layout. Without that layout they
		// keep their previous values.
		if (mLoadingFailureLayout != null) {
			mLoadingFailureLayout.setBackgroundColor(backColor);
			mFailureRetryText = (TextView) mLoadingFailureLayout.findViewById(R.id.failure_retry_text);
			if (mFailureRetryText != null) {
				// setFlags leaves the underline as the paint's only flag, clearing any others.
				mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			}
			mFailureSolutionText = (TextView) mLoadingFailureLayout.findViewById(R.id.failure_solution_text);
			solution_text = (TextView) mLoadingFailureLayout.findViewById(R.id.solution_text);
			if (mFailureSolutionText != null) {
				// 点短提示换成完整的解决办法
				mFailureSolutionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Util.setVisibility(mFailureSolutionText, View.GONE);
						Util.setVisibility(solution_text, View.VISIBLE);
					}
				});
			}
		}
	}

	/**
	 * 显示正确内容布局
	 */
	protected void showContentView(boolean useAnim, View contentView) {
		hide(mRequestLayout, useAnim);
		hide(mLoadingFailureLayout, useAnim);
		show(contentView, useAnim);
	}

	/**
	 * 显示正在加载中布局
	 */
	protected void showProgressView(boolean useAnim, View contentView) {
		show(mRequestLayout, useAnim);
		hide(mLoadingFailureLayout, useAnim);
		hide(contentView, useAnim);
	}

	/**
	 * 显示加载失败布局；无网络时才显示解决办法提示
	 */
	protected void showLoadingFailureContainer(boolean useAnim, View contentView) {
		hide(mRequestLayout, useAnim);
		// The hint and solution are reset only on the change from hidden to shown. An already
		// shown failure layout keeps a solution the user opened.
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() != View.VISIBLE) {
			// INVISIBLE keeps the hint's space while the network is up. The hint becomes visible
			// only without a connection.
			Util.setVisibility(mFailureSolutionText, Util.isConnected() ? View.INVISIBLE : View.VISIBLE);
			Util.setVisibility(solution_text, View.GONE);
		}
		show(mLoadingFailureLayout, useAnim);
		hide(contentView, useAnim);
	}

	private void show(View view, boolean anim) {
		// Null views are ignored, so a page without these layouts can still call the show methods.
		// Visible views are skipped, so repeated calls do not restart the fade.
		if (view != null && view.getVisibility() != View.VISIBLE) {
			if (anim) {
				view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
			}
			view.setVisibility(View.VISIBLE);
		}
	}

	private void hide(View view, boolean anim) {
		if (view != null && view.getVisibility() == View.VISIBLE) {
			if (anim) {
				view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
			}
			view.setVisibility(View.GONE);
		}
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
	 * 关闭当前页面：新页面淡入（fade in），当前页面向右滑出（slide right）
	 */
	public void goBackFI_SR() {
		finish();
		// The transition is set right after finish, so these two animations replace the default
		// closing transition.
		overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_right);
	}

	/**
	 * 接收其他模块通过 EventUtil 发出的事件，子类按需重写（注册由子类自己调用 EventUtil.register）
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean event) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending callback and message, so delayed work posted through
		// mHandler does not run after the page is gone.
		mHandler.removeCallbacksAndMessages(null);
		if (mDataRequestUtil != null) {
			// Cancels the requests that mDataRequestUtil holds for this page's context.
			mDataRequestUtil.cancel(mContext);
		}
	}
}
