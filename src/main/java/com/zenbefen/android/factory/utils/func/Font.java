/*
 * Adds a font-change action to the share menu: sending posts a change-font event under the
 * Bundle's "sign" with an empty payload and closes the menu, while auth does nothing.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Font extends IShare {

	public Font(Activity activity) {
		super(activity);
	}

	@Override
	public String getName() {
		return mActivity.getResources().getString(R.string.share_function_font);
	}

	@Override
	public int getIcon(Map<String, Integer> map) {
		// The map must contain this key, because its Integer is unboxed.
		return map.get(SharePlatform.SHARE_FONT);
	}

	@Override
	public void send(Bundle params) {
		EventUtil.getInstance().post(params.getString("sign"), "share_action_change_font", "");
		finishActivity();
	}

	@Override
	public void auth(AuthListener authListener, boolean isRefresh) {

	}

}
