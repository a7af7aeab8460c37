/*
 * Builds and shows a two-button AlertDialog in one call and returns it. Neither button has an
 * input field, so the callbacks always get null or an empty string. Closing the dialog with the
 * back key or an outside touch reaches no listener, because only the two button handlers call it.
 * The width is applied only after the dialog is shown.
 */
package com.zenbefen.android.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.zenbefen.android.factory.compbase.R;

/**
 * 确认弹框：标题、内容、确定和取消两个按钮。
 */
public class CustomDialog {

	/**
	 * 确认框按钮回调
	 */
	public interface OnDialogClick {
		/** 点击确定；无输入框，content 为空串 */
		void onOkListener(String content);

		/** 点击确定后、onOkListener 之前调用；无输入框，edit 为 null */
		void onClickPreListener(EditText edit);

		/** 点击取消；无输入框，edit 为 null */
		void onCancelListener(EditText edit);
	}

	/**
	 * 显示确认框
	 * 
	 * @param width
	 *            屏幕宽度，弹框宽度取其 80%；不大于 0 时用默认宽度
	 * @param okText
	 *            确定按钮文字，null 时用默认文字
	 * @param cancelText
	 *            取消按钮文字，null 时用默认文字
	 * @param cancelable
	 *            返回键和点击外部是否可关闭
	 * @return 已显示的弹框
	 */
	public static Dialog showAlert(Context context, int width, String msg, String title, String okText,
			String cancelText, final OnDialogClick listener, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null or empty title or message is simply not set, so the dialog shows no header or no
		// body text.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}
		builder.setPositiveButton(okText != null ? okText : context.getString(R.string.app_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClickPreListener(null);
							listener.onOkListener("");
						}
					}
				});
		builder.setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onCancelListener(null);
						}
					}
				});
		builder.setCancelable(cancelable);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
		// Window attributes are changed only after show(); a width of 1080 gives lp.width = (int)
		// (864.0) = 864.
		if (width > 0) {
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = (int) (width * 0.8);
				window.setAttributes(lp);
			}
		}
		return dialog;
	}
}
