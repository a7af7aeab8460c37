package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.util.AppLanguageUtils;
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
		mPermissionCallBacks.remove(requestCode);
		if (callBack == null) {
			return;
		}
		// An interrupted request arrives with no results and counts as denied.
		boolean granted = grantResults.length > 0;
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
