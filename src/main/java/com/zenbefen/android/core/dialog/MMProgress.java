package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度弹框工具：显示和关闭 {@link ProgressDialog}。
 */
public class MMProgress {

	/**
	 * 显示进度弹框
	 * 
	 * @param context
	 * @param title
	 *            标题，null 或空串时不显示标题
	 * @param message
	 *            内容
	 * @param indeterminate
	 *            是否为不确定进度
	 * @param cancelable
	 *            返回键是否可关闭
	 * @param cancelListener
	 *            关闭时的回调，可为 null
	 * @return 已显示的弹框
	 */
	public static ProgressDialog showProgressDlg(Context context, String title, String message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (title != null && title.length() > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		// Touching outside never closes a progress dialog; only the back key does, when cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示进度弹框，内容取自字符串资源
	 */
	public static ProgressDialog showProgressDlg(Context context, String title, int messageId,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		return showProgressDlg(context, title, context.getString(messageId), indeterminate, cancelable,
				cancelListener);
	}

	/**
	 * 显示不可取消的进度弹框
	 */
	public static ProgressDialog showProgressDlg(Context context, String title, String message,
			boolean indeterminate) {
		return showProgressDlg(context, title, message, indeterminate, false, null);
	}

	/**
	 * 显示无标题的进度弹框
	 * 
	 * @param cancelable
	 *            返回键是否可关闭
	 */
	public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
		return showProgressDlg(context, null, message, true, cancelable, null);
	}

	/**
	 * 关闭弹框；dialog 为 null 或已关闭时什么也不做
	 */
	public static void dismissProgress(Dialog dialog) {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		try {
			dialog.dismiss();
		} catch (Exception e) {
			// The window may already be gone when its activity was destroyed first.
			e.printStackTrace();
		}
	}
}
