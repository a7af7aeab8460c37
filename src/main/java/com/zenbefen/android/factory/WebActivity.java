/*
 * Shows one full-screen web-page fragment for the URL passed in the intent's "extra" bundle.
 * onCreate and onNewIntent both run getModuleDate, which reads the configured web style and the
 * bundle. On API 23 and above it first asks for location permission, then calls gotoChild; on
 * older versions it calls gotoChild directly. gotoChild copies sign, URL and sign-up data into the
 * bundle, picks a fragment class from the URL, and puts it in android.R.id.content. Back presses,
 * swipe gestures, activity results and rotation are then routed to or around the fragment kept in
 * mFragment.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.WebBaseFragment;
import com.zenbefen.android.factory.base.X5WebBaseFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.youzan.sdk.Utils;

import java.net.MalformedURLException;
import java.net.URL;

//网页跳转界面
public class WebActivity extends BaseActivity implements HomeEvent {

	/**
	 * Page URL, re-read from the bundle's "url" key on every getModuleDate; gotoChild parses it
	 * for its host and passes it on as "outLink".
	 */
	private String url;
	/**
	 * Current page fragment, null until the first gotoChild; every forwarding method checks it for
	 * null first.
	 */
	private BaseSimpleFragment mFragment;
	/**
	 * The intent's "extra" bundle; gotoChild reads the is_sign_up, id and mod_sign values from
	 * this field, not from its parameter.
	 */
	private Bundle bundle;
	private String webstyle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//设置透明问题,解决手机上出现黑色背景
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getModuleDate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent goes through the same permission check and fragment selection as onCreate.
		getModuleDate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 页面的支付控件（银联）由本页面启动，结果交给网页 fragment；fragment 自己启动的（requestCode 高位非 0）已由 super 交给它
		if (mFragment != null && (requestCode >> 16) == 0) {
			mFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void getModuleDate(){
		// Reads "attrs/webViewStyle" from the global config map with "web" as the default; only
		// the exact value "OutLink" changes the bundle.
		webstyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webViewStyle", "web");

		bundle = getIntent().getBundleExtra("extra");
		url = bundle.getString("url");
		if (TextUtils.equals(webstyle,"OutLink")) {
			bundle.putString("sign", "outlink");
		}
		// From API 23 location is a runtime permission, so the fragment appears only after
		// permissionsGranted fires; on denial a toast is shown and no fragment is added.
		if (Build.VERSION.SDK_INT >= 23) {
			showContacts();
		} else {
			gotoChild(bundle);
		}
	}

	public void showContacts() {
		requestPermission(17, PermissionUtil.getWebLocationPermission(), new PermissionUtil.IPermissionCallBack() {
			@Override
			public void permissionsGranted() {
				gotoChild(bundle);
			}

			@Override
			public void permissionsDenied() {
				showToast(R.string.location_permission,0);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is handled; every other key falls through to return false.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mFragment == null) {
				super.goBack();
				return false;
			} else if (mFragment instanceof WebBaseFragment && WebBaseFragment.mWebViewUtil != null && WebBaseFragment.mWebViewUtil.inCustomView()) {
				WebBaseFragment.mWebViewUtil.new GeoClient().onHideCustomView();
				return true;
			}
			// webGoBack steps back through the page history; when it returns false there is no
			// history left, so the activity itself goes back.
			if(mFragment instanceof WebBaseFragment && !((WebBaseFragment)mFragment).webGoBack()){
				goBack();
			}
			if (mFragment instanceof X5WebBaseFragment && !((X5WebBaseFragment)mFragment).webGoBack()) {
				goBack();
			}
		}
		return false;
	}

	@Override
	public void left2Right() {
		if(mFragment != null){
			mFragment.left2Right();
		}
	}

	@Override
	public void right2Left() {
		if(mFragment != null){
			mFragment.right2Left();
		}
	}

	/**
	 * No side menu here, so the HomeEvent query always answers false.
	 */
	@Override
	public boolean isMenuOpen() {
		return false;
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
	public void rightClick() {
	}

	@Override
	public void gotoChild(Bundle bundle) {
		try {
			// The URL is parsed before anything else, so a malformed url goes straight to the
			// catch block: nothing is shown and nothing is added.
			String host = new URL(url).getHost();
			if (bundle == null)
				return;
			bundle.putString("sign", sign);
			bundle.putString("outLink", url);
			bundle.putBoolean("is_sign_up",this.bundle.getBoolean("is_sign_up",false));
			// id and mod_sign are copied only for a sign-up page, i.e. when is_sign_up is true in
			// the intent bundle.
			if (this.bundle.getBoolean("is_sign_up",false)) {
				bundle.putString("id", this.bundle.getString("id"));
				bundle.putString("mod_sign", this.bundle.getString("mod_sign"));
			}
			// A fragment not yet added is reused with new arguments; an added one is replaced by
			// a new instance. A Youzan host always gets OutLinkFragment.
			if (Utils.isYouzanHost(host)) {
				if (mFragment == null || mFragment.isAdded())
					mFragment = new OutLinkFragment();
				mFragment.setArguments(bundle);
			} else {
				if (mFragment == null || mFragment.isAdded()) {
					// Example: a url containing "TBS_ISX5" gets OutLinkFragment; any other
					// non-Youzan url gets X5BridgeOutLInkFragment.
					if (url.contains("TBS_ISX5")) {
						mFragment = new OutLinkFragment();
					} else {
						mFragment = new X5BridgeOutLInkFragment();
					}
				}
				mFragment.setArguments(bundle);
			}
			if (mFragment == null) {
				CustomToast.showToast(mContext, Util.getString(R.string.no_module), 100);
				goBack();
				return;
			}
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(android.R.id.content, mFragment);
			// commitAllowingStateLoss does not throw if it runs after the activity state is saved,
			// e.g. from a late permission callback; the transaction may then be lost on restore.
			transaction.commitAllowingStateLoss();
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// For the X5 bridge fragment the screen is not rotated. In landscape, each ancestor of the
		// content view is walked and its other children are hidden after their visibility is saved
		// in their tag. In portrait, children whose tag is an Integer get that visibility back.
		if (mFragment != null && mFragment instanceof X5BridgeOutLInkFragment) {
			View view = findViewById(android.R.id.content);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横向
				if (view != null && view.getParent() != null) {
					while (view.getParent() != null && view.getParent() instanceof ViewGroup) {
						ViewGroup currentParent = (ViewGroup) view.getParent();
						for (int i = 0; i < currentParent.getChildCount(); i++) {
							if (currentParent.getChildAt(i) != view && currentParent.getChildAt(i) != null) {
								// Storing the visibility in the tag replaces any tag the sibling
								// already had; restore relies on it being an Integer, e.g.
								// View.VISIBLE.
								currentParent.getChildAt(i).setTag(currentParent.getChildAt(i).getVisibility());
								Util.setVisibility(currentParent.getChildAt(i), View.GONE);
							}
						}
						view = currentParent;
					}
				}
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				//竖向
				if (view != null && view.getParent() != null) {
					while (view.getParent() != null && view.getParent() instanceof ViewGroup) {
						ViewGroup currentParent = (ViewGroup) view.getParent();

						for (int i = 0; i < currentParent.getChildCount(); i++) {
							if (currentParent.getChildAt(i) != view && currentParent.getChildAt(i) != null && currentParent.getChildAt(i).getTag() instanceof Integer) {
								Util.setVisibility(currentParent.getChildAt(i), (Integer) currentParent.getChildAt(i).getTag());
							}
						}
						view = currentParent;
					}
				}
			}
		}
		else {
			// Other fragments get the requested orientation flipped instead.
			fullScreen();
		}
	}

	/**
	 * Requests the opposite of the current orientation: portrait becomes landscape, and anything
	 * else becomes portrait.
	 */
	private void fullScreen(){
		if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
