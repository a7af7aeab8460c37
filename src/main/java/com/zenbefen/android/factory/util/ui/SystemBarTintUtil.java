/*
 * Colours the status bar on API 19 and above when Variable.STATUSBAR_ALLOCHROMASIA is set, and
 * does nothing on Flyme devices. The activity overloads all end in the list overload. It makes the
 * status bar translucent, tints it through a SystemBarTintManager in the configured colour, and
 * makes placeholder views fit system windows. The fragment variant paints the bar through
 * fullScreen instead and lets the view extend under it. canSystemBarTintSetPadding decides from
 * the activity type and the configured main UI whether those placeholder views are changed.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

public class SystemBarTintUtil {

	/**
	 * 普通的初始化（有占位）
	 * @param activity
	 * @param color  状态栏背景色，0取默认色
	 * @param tagertView  占位的view
	 * @param uniqueId
	 * @return
	 */
	public static SystemBarTintManager initBarForLollipop(Activity activity,int color,View tagertView,String uniqueId){
		ArrayList<View> list = new ArrayList<>();
		if(tagertView != null){
			list.add(tagertView);
		}
		// A color of 0 is mapped to -1, which the list overload treats as the configured default
		// colour.
		return initBarForLollipop(activity,color == 0?-1:color,list,uniqueId);
	}

	/**
	 * 普通的初始化（有占位）
	 * @param activity
	 * @param tagertView  占位的view
	 * @param uniqueId
	 * @return
	 */
	public static SystemBarTintManager initBarForLollipop(Activity activity,View tagertView,String uniqueId){
		ArrayList<View> list = new ArrayList<>();
		if(tagertView != null){
			list.add(tagertView);
		}
		// Passes -1 so the list overload uses the configured default color.
		return initBarForLollipop(activity,-1,list,uniqueId);
	}


	/**
	 * 针对于Fragment类型的初始化（有占位）
	 * @param activity
	 * @param color 状态栏背景色，0取默认色
	 * @param tagertView  占位的view
	 * @param map
	 * @param actionBar
	 * @return
	 */
	public static SystemBarTintManager initBarFragmentForLollipop(Activity activity,int color,View tagertView,Map<String, String> map,HogeActionBar actionBar){
		// Returns null on every path; it only changes the window, the action bar and the view.
		if(SystemUtils.isFlymeOS()){
			return null ;
		}
		if (Variable.STATUSBAR_ALLOCHROMASIA && Build.VERSION.SDK_INT >= 19) {
			int ResourceId = ReflectResourceUtil.getDrawableId(activity, NavBarBackground_IMG);
			boolean navPic = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(map,"attrs/firstNavbarPic","0"));
			// The action bar is made taller by the status bar height, and gets that height as top
			// padding, so its content sits below the bar.
			setActionbarHeight(activity ,actionBar);
			activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// When a drawable named by NavBarBackground_IMG exists and the map's firstNavbarPic
			// flag is set (default "0"), the status bar colour becomes 0 so the image can show
			// through.
			if(ResourceId != 0 && navPic) {
				color = 0;
			}else{
				if (color == 0) {
					// Only an unset color of 0 falls back to attrs/statusbar_color, which defaults
					// to black.
					color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000");
				}
			}
			fullScreen(activity,color);
			// A null map skips the view setup that follows.
			if (map == null)
				return null;
			if(tagertView != null &&  canSystemBarTintSetPadding(activity,map.get("uniqueid"))) {
				// The view stops fitting system windows and does not clip to padding, so it draws
				// under the status bar.
				tagertView.setFitsSystemWindows(false);
				if (tagertView instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) tagertView;
					viewGroup.setClipToPadding(false);
				}
			}
		}
		return null;
	}

	public static void setActionbarHeight(Activity activity ,HogeActionBar actionBar){
		if (actionBar == null){
			return ;
		}
		int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
		// With a 63 px status bar and Util.toDip(45) returning 135, the action bar height is 198
		// with a top padding of 63.
		actionBar.setActionBarHeight(statusBarHeight+Util.toDip(45));
		actionBar.setPadding(0,statusBarHeight,0,0);
	}

	/**
	 * Name of a drawable resource looked up by reflection to detect a navigation bar background
	 * image.
	 */
	public static String NavBarBackground_IMG = "navbar_background_img";

	/**
	 * Activity内不包含Fragment 的实现
	 *
	 *
	 * @param activity
	 * @param color 状态栏背景色，-1取默认色
	 * @param tagertViews  占位的Views
	 * @param uniqueId
	 * @return
	 */
	public static SystemBarTintManager initBarForLollipop(Activity activity,int color,ArrayList<View> tagertViews,String uniqueId){
		SystemBarTintManager tintManager = null;
		if(SystemUtils.isFlymeOS()){
			return tintManager;
		}
		if (Variable.STATUSBAR_ALLOCHROMASIA && Build.VERSION.SDK_INT >= 19) {
			activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(activity);
			tintManager.setStatusBarTintEnabled(true);
			// -1 selects attrs/statusbar_color, which defaults to black. Any other value, 0
			// included, is used as given.
			if (color == -1) {
				color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000");
			}
			tintManager.setStatusBarTintColor(color);

			// The navigation bar tint is always opaque black.
			tintManager.setNavigationBarTintColor(0xFF000000);
			if(tagertViews != null &&  canSystemBarTintSetPadding(activity,uniqueId)) {
				for (View tagertView : tagertViews) {
					// Fitting system windows pads each placeholder view so its content starts
					// below the translucent bar, and clipping to padding keeps children out of
					// that band.
					tagertView.setFitsSystemWindows(true);
					if (tagertView instanceof ViewGroup) {
						ViewGroup viewGroup = (ViewGroup) tagertView;
						viewGroup.setClipToPadding(true);
					}
				}
			}
		}
		return tintManager;
	}

	public static void enabledSystemBarTintManager(SystemBarTintManager tintManager,Activity hogeBaseActivity,View rootView,boolean enable){
		// Does nothing below API 19 or when the manager is null, as it is on Flyme or when init
		// skipped setup.
		if(tintManager !=null && Build.VERSION.SDK_INT >= 19){
			tintManager.setStatusBarTintEnabled(enable);
			setRootviewPading(tintManager, hogeBaseActivity, rootView, enable);
		}
	}

	public static void setRootviewPading(SystemBarTintManager tintManager, Activity hogeActivity, View rootView,boolean enable) {

		tintManager.getConfig();
		if (enable) {
			ScreenUtil.getStatusBarHeight(hogeActivity);
		}
	}

	public static void setSystemBarTintManagerColor( SystemBarTintManager tintManager, int color){

		if(tintManager !=null) {
			tintManager.setStatusBarTintColor(color);
		}
	}


	private static boolean canSystemBarTintSetPadding(Activity activity,String uniqueId ){
		// Activities with an action bar and the main activity always qualify. Under a drawer or
		// right-drawer main UI only ModuleActivity does; with any other layout every activity
		// qualifies.
		if(activity instanceof HogeActionBarActivity || activity instanceof MainActivity ){
			return true;
		}
		switch (ConfigureUtils.mainUI){
			case drawerRight:
			case drawer:
			if(activity instanceof ModuleActivity){
				return true ;
			}else{
				return  false;
			}
			default:
				return  true;
		}
	}


	/**
	 * 设置全屏显示
	 * @param activity
	 * @param color 状态栏背景色
	 */
	public static void fullScreen(Activity activity,int color) {
		if (Build.VERSION.SDK_INT >= 19) {
			// On API 21 and above the translucent flag is cleared, the layout extends under the
			// status bar and the bar is painted in color. On API 19 and 20 the window is only made
			// translucent, so color has no effect there.
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = activity.getWindow();
				View decorView = window.getDecorView();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(color);
			} else {
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				attributes.flags |= flagTranslucentStatus;
				window.setAttributes(attributes);
			}
		}
	}


}
