/*
 * Static helpers that build, show and return platform dialogs. One is a confirm box, optionally
 * with an input field, that reports through OnDialogClick. Another is an item list that reports
 * the chosen index through OnAlertSelectId. The last is a plain Dialog that holds a caller's view
 * and is sized after showing. Each returns the shown dialog so the caller can dismiss it.
 */
package com.zenbefen.android.factory.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.zenbefen.android.factory.compbase.R;

/**
 * 常用弹窗：确认框（可带输入框）、选项列表、自定义 View 弹窗。
 */
public class MMAlert {

	/**
	 * 确认框按钮回调
	 */
	public interface OnDialogClick {
		/** 点击确定；content 为输入框内容，无输入框时为空串 */
		void onOkListener(String content);

		/** 点击确定后、onOkListener 之前调用；无输入框时 edit 为 null */
		void onClickPreListener(EditText edit);

		/** 点击取消；无输入框时 edit 为 null */
		void onCancelListener(EditText edit);
	}

	/**
	 * 选项列表回调
	 */
	public interface OnAlertSelectId {
		/** whichButton 为选中项的下标 */
		void onClick(int whichButton);
	}

	public static Dialog showAlert(Context context, String editHint, String msg, String title, String okText,
			String cancelText, OnDialogClick listener, boolean cancelable) {
		// One flag controls both the back key and taps outside the dialog.
		return showAlert(context, editHint, msg, title, okText, cancelText, listener, cancelable, cancelable);
	}

	/**
	 * 确认框。editHint 不为 null 时显示输入框；okText、cancelText 为 null 时用默认文字。
	 */
	public static Dialog showAlert(Context context, String editHint, String msg, String title, String okText,
			String cancelText, final OnDialogClick listener, boolean cancelable, boolean cancelOnTouchOutside) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null or empty title or message is left out, so no blank area is shown for it.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}
		final EditText edit;
		// Only a null hint leaves out the input field; an empty hint still shows an empty field.
		if (editHint != null) {
			edit = new EditText(context);
			edit.setHint(editHint);
			builder.setView(edit);
		} else {
			edit = null;
		}
		builder.setPositiveButton(okText != null ? okText : context.getString(R.string.app_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// onClickPreListener runs first, and the text is read after it
							// returns, so any change it makes to the field shows up in the content
							// passed to onOkListener.
							listener.onClickPreListener(edit);
							listener.onOkListener(edit == null ? "" : edit.getText().toString());
						}
					}
				});
		builder.setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.cancle),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onCancelListener(edit);
						}
					}
				});
		// With cancelable false the back key does not close the dialog; taps outside follow
		// cancelOnTouchOutside separately.
		builder.setCancelable(cancelable);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
		return dialog;
	}

	/**
	 * 选项列表。exit 为取消按钮文字，null 时用默认文字。
	 */
	public static Dialog showAlert(Context context, String title, String[] items, String exit,
			final OnAlertSelectId listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// which is the position of the tapped entry in items.
					listener.onClick(which);
				}
			}
		});
		// The negative button has no listener, so it only closes the list without calling back.
		builder.setNegativeButton(exit != null ? exit : context.getString(R.string.cancle), null);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * 显示自定义 View 的弹窗。width、height 为像素，不大于 0 时自适应内容。
	 */
	public static Dialog showAlert(Context context, View view, boolean cancelable, int width, int height) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		// Taps outside follow the same flag as the back key.
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.show();
		Window window = dialog.getWindow();
		if (window != null) {
			// The size is applied after show. A width or height of 0 or less means WRAP_CONTENT,
			// so width 600 and height 0 give a window 600 px wide and as tall as the view.
			window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
					height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}
}
