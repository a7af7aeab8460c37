/*
 * Base fragment that modules extend. onCreate checks for a configured app id and sets up the local
 * database, the preferences and the request helper. initBaseViews then binds the loading and
 * failure layouts, which the three show methods switch between, with fades if asked. loadData
 * fetches a URL, caches a valid response under that URL and posts LOAD_DATA_SUCCESS or
 * LOAD_DATA_FAILED to the caller's Handler. When the module config enables it, initActionBar adds
 * a shortcut icon and prefetches the list that createShortCut shows in a popup. Back navigation,
 * nested activity results and EventBus login events are handled here too.
 */
package com.zenbefen.android.factory.base;

import android.content.Intent;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.adapter.ShortCutAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 最基础的Fragment
 * 
 * 如果不需要考虑返回事件、手势返回等，可继承此类进行构建
 * 
 *
 */
public class BaseSimpleFragment extends HogeActionBarFragment implements ModuleBackEvent,View.OnTouchListener {
	/**
	 * Message what for a successful loadData; obj is the response string and the data bundle holds
	 * the request "url".
	 */
	public static final int LOAD_DATA_SUCCESS = 0;
	
	/**
	 * Message what for a failed loadData; obj is the error info and no url bundle is attached.
	 */
	public static final int LOAD_DATA_FAILED = 1;
	
	protected View mContentView;
	
	/**
	 * Created only when attrs/navBarShortCut is true, so it stays null otherwise; createShortCut
	 * and its dismiss listener animate it.
	 */
	protected ImageView shortcut;

	/**
	 * Non-null only while a shortcut popup exists; onMenuClick uses it to toggle, and both
	 * dismissPopWindow and the dismiss listener set it back to null.
	 */
	protected PopupWindow popupWindow;

	/**
	 * Modules parsed from the "module" key of the shortcut response or its cached copy; null until
	 * a fetch has filled it.
	 */
	protected ArrayList<ModuleBean> shortMouleList;
	
	/**
	 * Loading overlay; initFailureLayout makes it swallow all touches.
	 */
	protected LinearLayout mRequestLayout;
	
	protected LinearLayout mLoadingFailureLayout;

	protected TextView mFailureRetryText;
	
	protected TextView mFailureSolutionText;
		
	/**
	 * Filled from the "mxu_params" argument in getModuleData.
	 */
	protected String mxu_param;

	/**
	 * Menu id given to actionBar.addMenu for the shortcut icon and matched in onMenuClick.
	 */
	protected final int MENU_SHORTCUT = 2;

	protected final int MENU_SHARE = 3;
	
	protected final int MENU_COMMENTS = 4;

	protected TextView solution_text;
	
	protected NetworkInfo networkInfo;

	protected boolean mCanR2L = true;// 是否可以右滑

	/**
	 * When cleared by a subclass, a left-to-right swipe no longer calls goBack.
	 */
	protected boolean mCanL2R = true;// 是否可以左滑

	protected DataRequestUtil mDataRequestUtil;

	/**
	 * Local database in which loadData and getShortCutData cache responses, keyed by request URL.
	 */
	protected FinalDb fdb;
	
	protected SharedPreferenceService mSharedPreferenceService = null;

	/**
	 * Status bar height, measured again on each getActionBarHeight call.
	 */
	protected int barHeight;

	/**
	 * Tab index, parsed from the "index" string in the arguments or in a dynamic bundle.
	 */
	protected int index = 0;

	public void onCreate(Bundle savedInstanceState) {
		
		// Without a configured app_id the app is restarted and the setup below is skipped, so fdb,
		// mDataRequestUtil and the preference service stay null.
		String appId = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"app_id","");
		if (TextUtils.isEmpty(appId)){
			Util.restartApplication(getActivity());
			return;
		}
		super.onCreate(savedInstanceState);
		
		// 开始计算手机屏幕分辨率
		if (Variable.WIDTH == 0) {
			ScreenUtil.initScreenProperties(mContext);
		}
		fdb = Util.getFinalDb();

		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		mDataRequestUtil = DataRequestUtil.getInstance(getActivity());
	}

	/**
	 * Subclasses pass their inflated root here, and a null root is ignored. Any lookup or cast
	 * failure is printed and swallowed, so fields that were not yet bound stay null.
	 */
	public void initBaseViews(View parentView) {
		if (parentView == null)
			return;		
		try {
			mRequestLayout = (LinearLayout)parentView.findViewById(R.id.request_layout);
			mLoadingFailureLayout = (LinearLayout)parentView.findViewById(R.id.loading_failure_layout);
			initFailureLayout(mLoadingFailureLayout);
			int backColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
			if(mRequestLayout != null) {
				mRequestLayout.setBackgroundColor(backColor);
			}
			if(mLoadingFailureLayout != null) {
				mLoadingFailureLayout.setBackgroundColor(backColor);	
				initFailureLayout(mLoadingFailureLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The layout must contain failure_retry_text, because it is underlined without a null check.
	 */
	private void initFailureLayout(View layoutView){
		if(layoutView != null){
			mFailureRetryText = (TextView)layoutView.findViewById(R.id.failure_retry_text);
			mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);	
			mFailureSolutionText = (TextView)layoutView.findViewById(R.id.failure_solution_text);
			solution_text = (TextView)layoutView.findViewById(R.id.solution_text);
			if(mFailureSolutionText != null){
				mFailureSolutionText.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						// The tap swaps the short hint for the full solution text.
						// showLoadingFailureContainer hides the solution text again each time the
						// failure layout appears.
						Util.setVisibility(mFailureSolutionText, View.GONE);
						Util.setVisibility(solution_text, View.VISIBLE);
					}
				});				
			}	
			if(mRequestLayout != null){
				// Returning true consumes every touch on the overlay, so views underneath cannot
				// be tapped while it is shown.
				mRequestLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
		}
	}
	/**
	 * 当需要根据bundle改变数据源时，子类一定要重写该方法
	 */
	public void setDynamicBundle(Bundle bundle) {
		// A non-numeric index throws NumberFormatException here. In getModuleData the same case is
		// caught instead.
		if (bundle.getString("index") != null) {
			index = Integer.valueOf(bundle.getString("index"));
		}
		// Both hooks run after index is updated, so overrides see the new value. The base versions
		// do nothing.
		dynamicChangeTab();
		dynamicChangeTabWithBundle(bundle);
	}

	protected void dynamicChangeTab() {
	}

	protected void dynamicChangeTabWithBundle(Bundle bundle) {
	}

	protected void getModuleData() {
		super.getModuleData();
		// Without arguments, neither the index nor the share data below is updated.
		if (getArguments() == null) {
			return;
		}
		mxu_param = getArguments().getString("mxu_params");
		try {
			// A missing index defaults to "0". An unparsable one is ignored, and index keeps its
			// previous value.
			index = Integer.valueOf(getArguments().getString("index", "0"));
		} catch (Exception e) {
			
		}

		// Share data is published only if at least one of title, brief or link is configured. With
		// all three empty, JsonUtil receives null.
		if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", ""))
				&& TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", ""))
				&& TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", ""))) {
			JsonUtil.setModuleData(null);
		} else {
			JsonUtil.setModuleData(module_data);
		}
	}
	
	protected void initActionBar() {
		// The icon is added before super.initActionBar runs, and the shortcut list is requested
		// right away so it can arrive before the first tap.
		if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/navBarShortCut", ""))) {
			shortcut = new ImageView(mContext);
			ThemeUtil.setImageResource(mContext, shortcut ,R.drawable.nav_icon_shortcut);
			actionBar.addMenu(MENU_SHORTCUT, shortcut);

			getShortCutData();
		}
		super.initActionBar();
	}
	
	protected void initBarHeight() {
		barHeight = ScreenUtil.getStatusBarHeight(mActivity);
	}
	
	/**
	 * 获取ActionBar的高度
	 * @return
	 */
	protected int getActionBarHeight(){
		// Without an action bar, the height is Util.toDip(45) plus the status bar height just
		// measured.
		initBarHeight();
		if (actionBar  == null) {
			return Util.toDip(45) + barHeight;
		} else {
			return actionBar.getActionBarHeight();
		}
	}
	
	public void onMenuClick(int menuId, View actionView) {
		super.onMenuClick(menuId, actionView);
		switch (menuId) {
		case MENU_SHORTCUT:
			// The flag is checked again here, so the menu acts as a toggle: a tap while the popup
			// is open dismisses it, and otherwise a new popup is built.
			if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/navBarShortCut", ""))) {
				if (popupWindow != null) {
					dismissPopWindow();
				} else {
					createShortCut();
				}
			}
			break;
		}
	}
	
	/**
	 * The overloads below pass 0 for any gravity or duration that is left out.
	 */
	public void showToast(String msg) {
		CustomToast.showToast(mContext, msg, 0, 0);
	}
	
	public void showToast(String msg, int duration) {
		CustomToast.showToast(mContext, msg, 0, duration);
	}

	public void showToast(String msg, int gravity, int duration) {
		CustomToast.showToast(mContext, msg, gravity, duration);
	}
	
	public void showToast(int resId, int duration) {
		CustomToast.showToast(mContext, resId, 0, duration);
	}

	public void showToast(int resId, int gravity, int duration) {
		CustomToast.showToast(mContext, resId, gravity, duration);
	}

	/**
	 * 显示正确内容布局
	 */
	protected void showContentView(boolean useAnim, View contentView) {
		// Each view changes only when it is not already in the target state, so repeated calls do
		// not replay the fades.
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if(useAnim){
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mRequestLayout.setVisibility(View.GONE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if(useAnim){
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}
		// Only a GONE content view is revealed; an INVISIBLE one stays as it is.
		if (contentView != null && contentView.getVisibility() == View.GONE) {
			if(useAnim){
				contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示正在加载中布局
	 */
	protected void showProgressView(boolean useAnim, View contentView) {
		// Precondition: initBaseViews has already bound both mRequestLayout and
		// mLoadingFailureLayout.
		if (mRequestLayout.getVisibility() == View.GONE) {
			if(useAnim){
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			mRequestLayout.setVisibility(View.VISIBLE);
		}
		if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if(useAnim){
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}
		if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
			if(useAnim){
				contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			contentView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示加载失败布局
	 */
	protected void showLoadingFailureContainer(boolean useAnim, View contentView) {
		if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
			if(useAnim){
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			Util.setVisibility(mRequestLayout, View.GONE);
		}
		if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
			if(useAnim){
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
		
			// The connectivity hint shows only when offline. When online it is INVISIBLE rather
			// than GONE, so it keeps its space in the layout.
			if(!Util.isConnected()){
				Util.setVisibility(mFailureSolutionText, View.VISIBLE);
			}else{
				Util.setVisibility(mFailureSolutionText, View.INVISIBLE);
			}
			Util.setVisibility(solution_text, View.GONE);
			Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
		}
		// Requires a non-null contentView.
		if (contentView.getVisibility() == View.VISIBLE) {
			if(useAnim){
				contentView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			Util.setVisibility(contentView, View.GONE);
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();		
	}
	
	/**
	 * Cancels the requests mDataRequestUtil tracks for mContext. The null check covers a fragment
	 * whose onCreate returned early.
	 */
	protected void destoryRequest() {
		if(mDataRequestUtil != null){
			mDataRequestUtil.cancel(mContext);
		}
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		destoryRequest();
		System.gc();
	}

	public void left2Right() {
		// Swipe handlers forwarded by ModuleActivity. Right-to-left does nothing by default.
		if (mCanL2R) {
			goBack();
		}
	}

	public void right2Left() {
	}

	public void loadData(final String url, final Handler handler, final long delayMillis) {
		// When offline a toast is shown, but the request is still sent.
		if (!Util.isConnected()) {
			showToast(R.string.no_connection, 101);
		}

		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String responseInfo) {
				// Invalid responses are dropped silently, so the handler gets neither
				// LOAD_DATA_SUCCESS nor LOAD_DATA_FAILED.
				if (!ValidateHelper.isHogeValidData(mActivity, responseInfo)) {
					return;
				}
				// The response is cached under its URL before the handler is told, the same key
				// getShortCutData reads back with Util.find.
				Util.save(fdb, DBListBean.class, responseInfo, url);
				Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, responseInfo);
				Bundle bundle = new Bundle();
				// The URL travels with the message so that one handler can tell several loadData
				// calls apart.
				bundle.putString("url", url);
				msg.setData(bundle);
				// A positive delay defers delivery; zero or a negative value sends the message at
				// once.
				if (delayMillis > 0) {
					handler.sendMessageDelayed(msg, delayMillis);
				} else {
					msg.sendToTarget();
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String erroInfo) {
				// On error the overlay is hidden. The error toast shows only when online, because
				// offline the no-connection toast was already shown.
				if (mRequestLayout != null) {
					mRequestLayout.setVisibility(View.GONE);
				}
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 101);
				}
				Message msg = handler.obtainMessage(LOAD_DATA_FAILED, erroInfo);
				if (delayMillis > 0) {
					handler.sendMessageDelayed(msg, delayMillis);
				} else {
					msg.sendToTarget();
				}
			}
		});

	}

	public void createShortCut() {

		// With no list yet, the user is told and a new fetch starts, so a later tap can open the
		// popup.
		if (shortMouleList == null || shortMouleList.size() == 0) {
			showToast("没有相关数据", 101);

			getShortCutData();
			return;
		}
		// The icon turns 45 degrees while the popup is open, and the dismiss listener turns it
		// back.
		shortcut.startAnimation(getRotateAnim(0.0f, 45.0f));
		View mview = LayoutInflater.from(mContext).inflate(R.layout.shortcut_grid_layout, null, false);
		
		ListView shortcutListView = (ListView) mview.findViewById(R.id.list_layout);
		shortcutListView.setAdapter(new ShortCutAdapter(mContext, shortMouleList, new ShortCutAdapter.OnShortCutClickListener() {
			@Override
			public void onShortCutClick(View v) {
				dismissPopWindow();
			}
		}));
		// A full-screen, focusable popup anchored under the action bar.
		popupWindow = new PopupWindow(mview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				// Clearing the field on every kind of dismissal lets onMenuClick build a fresh
				// popup next time.
				popupWindow = null;
				shortcut.startAnimation(getRotateAnim(45.0f, 0.0f));
			}
		});
		popupWindow.showAsDropDown(actionBar);
		mview.setFocusable(true);
		mview.setFocusableInTouchMode(true); // 点击空白area监听
		// Any touch the popup root receives closes it; returning false leaves the event
		// unconsumed.
		mview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismissPopWindow();
				return false;
			}
		});
		mview.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup and consumes the key; other keys pass through.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopWindow();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Does nothing when no popup exists. Dismissing also fires the dismiss listener, which resets
	 * the icon rotation.
	 */
	private void dismissPopWindow() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
	}

	public void getShortCutData() {
		// The shortcut endpoint is the "shortcut" entry of api_data. The same URL serves as the
		// cache key for both storing and lookup.
		final String url = ConfigureUtils.getUrl(api_data, "shortcut");

		mDataRequestUtil.request(url,new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String responseInfo) {
				if (ValidateHelper.isHogeValidData(mContext, responseInfo)) {
					try {
						JSONObject jsonObject = new JSONObject(responseInfo);
						String moduleList = JsonUtil.parseJsonBykey(jsonObject,"module");
						// Only a non-empty module list replaces shortMouleList, and only then is
						// the response cached, so an empty reply keeps the previous list.
						if (!TextUtils.isEmpty(moduleList)) {
								shortMouleList = (ArrayList<ModuleBean>) JsonUtil.getModuleData(moduleList, mContext);
								Util.save(fdb, DBListBean.class,responseInfo, url);
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String erroInfo) {
				// On error, the copy saved by an earlier success is parsed instead. With nothing
				// cached, shortMouleList is left unchanged.
				DBListBean cachedShortcut = (DBListBean) Util.find(fdb,DBListBean.class, url);
				if (cachedShortcut != null) {
					try {
						JSONObject jsonObject = new JSONObject(cachedShortcut.getData());
						String moduleList = JsonUtil.parseJsonBykey(jsonObject,"module");
						if (!TextUtils.isEmpty(moduleList)) {
								shortMouleList = (ArrayList<ModuleBean>) JsonUtil.getModuleData(moduleList, mContext);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Rotates about the view's centre (half its own width and height) over 300 ms. It keeps the
	 * final angle, so the icon stays turned until the reverse animation runs.
	 */
	protected RotateAnimation getRotateAnim(Float fromDegrees, Float toDegrees) {
		RotateAnimation animation = null;
		animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setStartOffset(0);
		return animation;
	}
	
	@Override
	public void goBack() {
		
		// In tabbed mode, a module for which isMoreModule(sign) is true finishes its own activity.
		// Every other case asks the host activity, which must implement HomeEvent, to go home.
		MainUI uiMode = ConfigureUtils.getMainUI();
		switch (uiMode) {
			case tabbed:
				if(ConfigureUtils.isMoreModule(sign)){
					getActivity().finish();
				}else{
					((HomeEvent)getActivity()).toHome();
				}
				break;
			default:
				((HomeEvent)getActivity()).toHome();
				break;
		}
		
	}
	
	/**
	 * 在fragment中处理startActivityResult
	 * Note: When using nested Fragments, use getParentFragment() instead.
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultByChild(Intent intent, int requestCode){
		// Starting from the outermost ancestor fragment makes the result arrive in that fragment's
		// onActivityResult. A fragment that is not nested starts the activity itself.
		Fragment parent = getRootFragment();
		if(parent != null){
			parent.startActivityForResult(intent, requestCode);
		}else{
			startActivityForResult(intent, requestCode);
		}
	}	
	
	/**
	 * Walks up getParentFragment to the top. Returns null when this fragment has no parent.
	 */
	private Fragment getRootFragment(){
	    Fragment parent = getParentFragment();
	    if(parent == null){
	        return null;
        }
	    while(parent.getParentFragment() != null){
	        parent = parent.getParentFragment();
        }
	    return parent;
    }

	//处理登录事件
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginEvent event) {
		// An event with no action is handled by every fragment that receives it; otherwise only
		// the fragment whose class name equals the action handles it.
		if(event.getAction() == null || getClass().getName().equals(event.getAction())){
			LoginUtil.getInstance(mContext).onEventMainThread(event,this);
		}
	}
	
	//处理来自其他模块的EventBus时需要实现
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean event) {		
		
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches passed to this listener are never consumed.
        return false;
    }
}
