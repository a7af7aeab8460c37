/*
 * Hosts one TabMenuFragment in R.id.fragment_container and drives its navigation from the
 * launching intent. Each onResume reads the bundle stored under "extra", hands it to the fragment
 * through gotoChild, then overwrites the extra with an empty Bundle so a later resume does not
 * repeat the same navigation. The back key either returns to the tab fragment with a fade/slide
 * animation or asks MainApplication to confirm exit.
 */
package com.zenbefen.android.factory.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.main.menu.TabMenuFragment;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.wuhan.R;

public class MainTabActivity extends MainActivity implements HomeEvent{

	/**
	 * Static, so it outlives this activity instance and is shared with any other instance;
	 * getTabFragment returns the same object.
	 */
	public static TabMenuFragment tabFragment;
	

	private boolean isMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabFragment = new TabMenuFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tabFragment).commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the onResume that follows reads this intent's "extra"
		// bundle, not the old one.
		setIntent(intent);
		if (TextUtils.equals("com.zenbefen.android.taiji", mContext.getPackageName())) {
			tabFragment = new TabMenuFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, tabFragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getModuleDate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getModuleDate() {
		// The bundle field is inherited; it is null when the intent carries no "extra" entry.
		bundle = getIntent().getBundleExtra("extra");
		gotoChild(bundle);
		getIntent().putExtra("extra", new Bundle());
	}


	@Override
	public boolean isMenuOpen() {
		return false;
	};

	@Override
	public void left2Right() {
		
	}

	@Override
	public void toHome() {
		isMore = false;
		getSupportFragmentManager().beginTransaction()
		.setCustomAnimations(R.anim.anim_fade_in, R.anim.slide_out_right)
		.replace(R.id.fragment_container , tabFragment)
		.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		// Only back-key down events are consumed (returning true); other keys return false without
		// calling super.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.d("app_factory", "isMore = " + isMore);
			if(isMore) {
				toHome();
			}else {
				MainApplication.getInstance().exitApp(this, getString(R.string.confirm_exit_system), getString(R.string.app_name));
			}
			isKeyDown = true;
		}
		return isKeyDown;
	}

	@Override
	public void rightClick() {
		// TextUtils.isEmpty is true for null or "", and either case sends the literal "sign".
		Go2Util.goUserCenterActivity(mContext, TextUtils.isEmpty(sign) ? "sign" : sign);
		
	}
	
	@Override
	public void gotoChild(Bundle bundle) {
		tabFragment.switchModual(bundle);
	}

	public TabMenuFragment getTabFragment() {
		return tabFragment;
	}

}
