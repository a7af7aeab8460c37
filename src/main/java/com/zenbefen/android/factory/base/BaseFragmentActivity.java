/*
 * Base FragmentActivity. It wraps the base context for the configured language, fills mContext,
 * mActivity and mLayoutInflater, and feeds every touch to a GestureDetector that turns long,
 * mostly horizontal flings into onHorizontalFling. It also runs permission requests:
 * requestPermission asks only for missing permissions and stores the callback by request code, and
 * onRequestPermissionsResult takes that callback out and reports granted or denied.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础 FragmentActivity：提供 mContext、mActivity、mLayoutInflater 和运行时权限申请。
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected Context mContext;
	protected Activity mActivity;
	protected LayoutInflater mLayoutInflater;
	private GestureDetector mGestureDetector;

	/**
	 * Callbacks of requests still waiting for the user's answer, by request code.
	 */
	private SparseArray<PermissionUtil.IPermissionCallBack> mPermissionCallBacks = new SparseArray<PermissionUtil.IPermissionCallBack>();

	/**
	 * 界面语言按配置 attrs/appLanguage 设置
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;
		mLayoutInflater = LayoutInflater.from(this);
		mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling can be reported without its start event, so it is ignored then.
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// 水平滑动超过 100dp 且明显大于竖直距离才算手势
				if (Math.abs(dx) < Util.dip2px(100) || Math.abs(dx) < Math.abs(dy) * 2) {
					return false;
				}
				// Positive dx means the finger moved right, which is the left-to-right case.
				return onHorizontalFling(dx > 0);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// The detector's result is ignored and dispatch always continues, so a fling never
			// stops touches from reaching the views.
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 水平滑动手势：leftToRight 为从左向右。默认不处理，返回是否已处理
	 */
	protected boolean onHorizontalFling(boolean leftToRight) {
		return false;
	}

	/**
	 * 申请运行时权限。已全部授予时直接回调 permissionsGranted；否则只申请未授予的权限，
	 * 用户全部同意后回调 permissionsGranted，有任一拒绝则回调 permissionsDenied。
	 * 
	 * @param code
	 *            请求码，只用低 16 位
	 * @param perm
	 *            要申请的权限
	 * @param callBack
	 *            结果回调，可为 null
	 */
	public void requestPermission(int code, String[] perm, PermissionUtil.IPermissionCallBack callBack) {
		// perm must not be null, since the loop would throw. An empty array counts as all granted
		// and calls permissionsGranted at once.
		List<String> denied = new ArrayList<String>();
		for (String p : perm) {
			if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
				denied.add(p);
			}
		}
		if (denied.isEmpty()) {
			if (callBack != null) {
				callBack.permissionsGranted();
			}
			return;
		}
		// A second request with the same code replaces the waiting callback.
		mPermissionCallBacks.put(code, callBack);
		ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), code);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtil.IPermissionCallBack callBack = mPermissionCallBacks.get(requestCode);
		// The callback is removed before it runs, so each stored callback fires at most once.
		// Unknown codes or a stored null callback end here.
		mPermissionCallBacks.remove(requestCode);
		if (callBack == null) {
			return;
		}
		// An interrupted request arrives with no results and counts as denied.
		boolean granted = grantResults.length > 0;
		// For example, results [GRANTED, DENIED] stop at the second entry and report
		// permissionsDenied.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		if (granted) {
			callBack.permissionsGranted();
		} else {
			callBack.permissionsDenied();
		}
	}
}
