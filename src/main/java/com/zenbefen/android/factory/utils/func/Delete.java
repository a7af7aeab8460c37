/*
 * Adds a delete action to the share menu that asks for confirmation first. Confirming posts a
 * delete event under the caller's sign and closes the share activity, while cancelling only closes
 * it. auth does nothing.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.zenbefen.android.core.dialog.CustomDialog;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Delete extends IShare{
	
	public Delete(Activity activity){
		super(activity);
	}

	@Override
	public String getName() {
		return "删除";
	}

	@Override
	public int getIcon(Map<String, Integer> map) {		
		// The map must hold this key, because the Integer is unboxed to int.
		return map.get(SharePlatform.SHARE_DELETE);
	}

	@Override
	public void send(final Bundle params) {
		CustomDialog.OnDialogClick onDialogClick = new CustomDialog.OnDialogClick() {
			// Confirming posts the delete event, with an empty payload, to listeners registered
			// under the Bundle's "sign", then closes the menu.
			public void onOkListener(String mText) {
				//调用删除留言接口
				EventUtil.getInstance().post(params.getString("sign"), "contribute6_delete", "");
				finishActivity();
			}

			@Override
			public void onClickPreListener(EditText mEditText) {

			}

			@Override
			public void onCancelListener(EditText mEditText) {
				finishActivity();
			}
		};
		String content = "确定删除?";
        CustomDialog.showAlert(mActivity, ShareVariable.WIDTH, content, mActivity.getResources().getString(R.string.app_tip), null, null, onDialogClick, true);

	}



	@Override
	public void auth(final AuthListener authListener, boolean isRefresh) {
		
	}

}
