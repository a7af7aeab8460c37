/*
 * Hosts a single non-main module. The inherited launch bundle is turned by ConfigureUtils into a
 * fragment chosen by its "sign" and placed in the content frame. Swipes go to that fragment, back
 * in landscape only turns to portrait, and toHome and back in portrait both call goBack.
 */
package com.zenbefen.android.factory.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

/**
 * 
 * fragment 切换管理Activity，用于配置多模块管理，非主模块。
 * 
 */
public class ModuleActivity extends BaseActivity implements HomeEvent {

	/**
	 * Null until gotoChild succeeds; swipes are ignored while it is null.
	 */
	private BaseSimpleFragment mFragment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getModuleDate();
	}

	private void getModuleDate() {
		if (bundle == null) {
			return;
		}
		gotoChild(bundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back in landscape only switches to portrait; a second back in portrait leaves
			// through goBack.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				goBack();
			}
		}
		return false;
	}

	@Override
	public void left2Right() {
		if (mFragment != null) {
			mFragment.left2Right();
		}
	}

	@Override
	public void right2Left() {
		if (mFragment != null) {
			mFragment.right2Left();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void toHome() {
		goBack();
	}

	@Override
	public boolean isMenuOpen() {
		return false;
	}

	@Override
	public void rightClick() {
	}

	@Override
	public void gotoChild(Bundle args) {
		// A bundle without a sign is ignored, and the activity stays empty.
		if (TextUtils.isEmpty(args.getString("sign"))) {
			return;
		}

		mFragment = (BaseSimpleFragment) ConfigureUtils.getFragment(args);

		// An unknown sign shows a toast and leaves through goBack.
		if (mFragment == null) {
			showToast(Util.getString(R.string.no_module), 101);
			goBack();

			return;
		}

		// 选择fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(android.R.id.content, mFragment);
		// Allows the swap even after state has been saved, at the risk of losing it on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

}
