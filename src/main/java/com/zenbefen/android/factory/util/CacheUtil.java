package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

/**
 * 缓存相关工具
 */
public class CacheUtil {
	private static final String KEY_CACHE_VERSION = "cache_version_code";

	/**
	 * 应用升级后首次启动时询问是否清除旧版本缓存的列表数据。首次安装只记下版本号。
	 */
	public static void showUpgradeDialog(final FinalDb fdb, Context context, SharedPreferenceService sp) {
		int current = Util.getVersionCode(context);
		int saved = sp.get(KEY_CACHE_VERSION, 0);
		sp.put(KEY_CACHE_VERSION, current);
		if (saved == 0 || saved == current || fdb == null) {
			return;
		}
		new CustomDialog(context).setTitle(Util.getString(R.string.upgrade_clear_cache_tip))
				.addButton(Util.getString(R.string.app_cancel), null)
				.addButton(Util.getString(R.string.upgrade_clear_cache), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fdb.deleteByWhere(DBListBean.class, null);
					}
				}).show();
	}
}
