/*
 * Shows one modal dialog at a time: list pickers, a bottom list sheet with a cancel row,
 * two-button prompts, loading dialogs and a sign-in notice that closes itself. Each show method
 * returns early when Util.isActivityDestory reports the context gone. It then calls
 * dismissProgress, so the dialog tracked in the shared static field is cancelled before the new
 * one is stored there. Most button and item handlers close the current dialog through that same
 * field, and isShowing reads it as well.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.BaseSimpleAdapter;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.DialogOnClickListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;

public class DialogUtil {
	/**
	 * Holds the one dialog last shown by any method here. It is replaced on each show and set to
	 * null by dismissProgress, so only the latest dialog can be closed or queried through this
	 * class.
	 */
	private static Dialog mCusDialog;
	/**
	 * Set true only by the two progress methods and reset by dismissProgress.
	 */
	private static boolean isProgress;

	/**
	 * 是否正在显示
	 * 
	 * @return
	 */
	public static boolean isShowing() {
		return mCusDialog != null && mCusDialog.isShowing();
	}

	/**
	 * 关闭Dialog
	 */
	public static void dismissProgress() {
		if (mCusDialog != null) {
			// cancel is used rather than dismiss, so any cancel listener on the dialog fires.
			// Clearing the field makes isShowing report false and turns a repeated call into a
			// no-op.
			mCusDialog.cancel();
			mCusDialog = null;
		}
		isProgress = false;
	}

	/**
	 * 简单列表Dialog
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param strItems
	 *            列表项
	 * @param listener
	 *            点击items事件
	 */
	public static void showListDialog(final Context context, String title, String[] strItems, DialogInterface.OnClickListener listener) {
		if (Util.isActivityDestory(context)) {
			return;
		}
		// Closes whatever dialog is tracked before this one replaces it in mCusDialog.
		dismissProgress();
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(context);
		if (!TextUtils.isEmpty(title)) {
			alert_builder.setTitle(title);
		}
		// The listener receives the index of the tapped entry in strItems.
		alert_builder.setItems(strItems, listener);
		alert_builder.setCancelable(true);
		mCusDialog = alert_builder.create();
		mCusDialog.setCanceledOnTouchOutside(true);
		mCusDialog.show();
	}

	/**
	 * A colour argument of 0 keeps the layout's own colour for that text. An item tap closes the
	 * sheet and passes the item's index only when a listener is given; with a null listener the
	 * tap does nothing, and only the cancel row, back or an outside touch closes the sheet.
	 */
	public static void showMoreDialog(final Context context, final String[] strings, String title, final int title_color, final int left_color, int itemTextColor, final DialogOnClickListener listener) {
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		View more_layout = LayoutInflater.from(context).inflate(R.layout.dialog_more_with_cancle_layout, null);
		TextView tv_cancle = (TextView) more_layout.findViewById(R.id.cancle);
		if (left_color != 0) {
			tv_cancle.setTextColor(left_color);
		}
		TextView tv_title = (TextView) more_layout.findViewById(R.id.dialog_title);
		View v_title_line = more_layout.findViewById(R.id.dialog_title_line);
		// A null or empty title hides both the title text and its divider line.
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
			Util.setVisibility(v_title_line, View.VISIBLE);
			Util.setVisibility(tv_title, View.VISIBLE);
			if (title_color != 0) {
				tv_title.setTextColor(title_color);
			}
		} else {
			Util.setVisibility(v_title_line, View.GONE);
			Util.setVisibility(tv_title, View.GONE);
		}
		ListView lView = (ListView) more_layout.findViewById(R.id.dialog_more_list);
		lView.setAdapter(new BaseSimpleAdapter(context) {

			@Override
			public int getCount() {
				return strings.length;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup arg2) {
				// Recycled rows are reused; ViewHolder.getView looks up the TextView inside the
				// row.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.dialog_more_with_cancle_item, null);
				}
				String title = strings[position];
				TextView tView = (TextView) ViewHolder.getView(convertView, R.id.dialog_more_list_tv);
				if (itemTextColor != 0) {
					tView.setTextColor(itemTextColor);
				}
				tView.setText(title);
				return convertView;
			}
		});
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (listener != null) {
					// Dismissing before the callback means a dialog that the listener opens here
					// is not cancelled afterwards.
					dismissProgress();
					listener.onDialogClick(position);
				}
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissProgress();
			}
		});
		AlertDialog.Builder alert_builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
		alert_builder.setView(more_layout);
		alert_builder.setCancelable(true);
		mCusDialog = alert_builder.create();
		mCusDialog.setCanceledOnTouchOutside(true);


		// Width is 90% of Variable.WIDTH, so 1080 gives 972. Height is the full display height in
		// pixels, and bottom gravity anchors the sheet to the lower edge of the screen.
		double Dialogwidth = Variable.WIDTH * 0.90;

		Window window = mCusDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		lp.width = (int) Dialogwidth;
		lp.height = dm.heightPixels;

		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.DialogBottomAnim);
		mCusDialog.show();
	}

	/**
	 * Same sheet, with itemTextColor 0 so rows keep the layout's text colour.
	 */
	public static void showMoreDialog(final Context context, final String[] strings, String title, final int title_color, final int left_color, final DialogOnClickListener listener) {
		showMoreDialog(context, strings, title, title_color, left_color, 0, listener);
	}

	/**
	 * 普通列表弹框
	 *
	 * @param context
	 * @param strings
	 * @param listener
	 */
	public static void showMoreDialog(final Context context, final String[] strings, final DialogOnClickListener listener) {
		// An empty title hides the title row, and the zero colours keep the layout defaults.
		showMoreDialog(context, strings, "", 0, 0, listener);
	}

	/**
	 * 自定义弹框（两个按钮）（默认可以返回箭头关闭）
	 *
	 * @param context
	 * @param title         标题
	 * @param message       内容
	 * @param okButton      左侧按钮文字
	 * @param okListener    左侧按钮点击事件
	 * @param showTwoButton 未使用，右侧按钮总是显示
	 * @param cancelButton  右侧按钮文字
	 * @param cancleListener右侧按钮点击事件
	 */
	public static void showCustomDialog(Context context, String title, String message, String okButton, OnDialogClickListener okListener, boolean showTwoButton, String cancelButton, OnDialogClickListener cancleListener, int msgViewGravity) {
		// Delegates with cancelable set to true.
		showCustomDialog(context, true, title, message, okButton, okListener, showTwoButton, cancelButton, cancleListener, msgViewGravity);
	}

	/**
	 * 自定义弹框（两个按钮）（可配置返回箭头关闭）
	 *
	 * @param context
	 * @param cancelable    是否可点击返回箭头
	 * @param title         标题
	 * @param message       内容
	 * @param okButton      左侧按钮文字
	 * @param okListener    左侧按钮点击事件
	 * @param showTwoButton 未使用，右侧按钮总是显示
	 * @param cancelButton  右侧按钮文字
	 * @param cancleListener右侧按钮点击事件
	 */
	public static void showCustomDialog(Context context, boolean cancelable, String title, String message, String okButton, OnDialogClickListener okListener, boolean showTwoButton, String cancelButton, OnDialogClickListener cancleListener, int msgViewGravity) {
		// A dialog needs an activity window, so an Application context is rejected before anything
		// else.
		if (context instanceof Application) return;
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		if (Util.isActivityDestory(context)) {
			return;
		}
		CustomDialog customDialog = new CustomDialog(context);
		// An empty title, ok text or cancel text falls back to a string resource.
		customDialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : title);
		customDialog.setMessage(message);
		customDialog.setDialogCancleable(cancelable);
		// Both button handlers run the caller's listener, if one is set, and then close the
		// tracked dialog.
		customDialog.addButton(TextUtils.isEmpty(okButton) ? Util.getString(R.string.app_ok) : okButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okListener != null) {
					okListener.onClick();
				}
				dismissProgress();
			}
		});
		customDialog.addButton(TextUtils.isEmpty(cancelButton) ? Util.getString(R.string.cancle) : cancelButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancleListener != null) {
					cancleListener.onClick();
				}
				dismissProgress();
			}
		});
		// The inner Dialog is tracked before show, so dismissProgress and isShowing act on it.
		mCusDialog = customDialog.getDialog();
		customDialog.show();
	}

	public interface OnDialogClickListener {
		void onClick();
	}

	public interface OnDialogCancleListener {
		void cancel();
	}

	/**
	 * 自定义Loading弹激活层
	 * isCancle 触摸Dialog外部控件 是否可关闭
	 *
	 * @param content
	 * @param isCancle
	 */
	public static void showProgress(Context context, String content, boolean isCancle) {
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		// Null or empty content falls back to a fixed loading text.
		content = TextUtils.isEmpty(content) ? "加载中..." : content;
		isProgress = true;
		// The tracked dialog is the one returned by CustomDialog.showProgressDlg.
		mCusDialog = CustomDialog.showProgressDlg(context, null, content, false, isCancle, null);
	}

	/**
	 * 带取消点击事件的进度条弹框
	 */
	public static void showProgressWithCancle(Context context, String content, final OnDialogCancleListener cancleClick) {
		if (Util.isActivityDestory(context)) return;
		dismissProgress();
		content = TextUtils.isEmpty(content) ? "加载中..." : content;
		isProgress = true;
		CustomDialog customDialog = new CustomDialog(context);
		customDialog.setTitle(content);
		// Without a listener this button does nothing. With one, it closes the dialog first and
		// then calls cancel().
		customDialog.addButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancleClick != null) {
					dismissProgress();
					cancleClick.cancel();
				}
			}
		});

		mCusDialog = customDialog.getDialog();
		customDialog.setDialogCancleable(true);

		customDialog.show();
	}

	/**
	 * 自定义View
	 */
	public static void showScoreDialog(Context context, String titleString, String day) {
		if (context instanceof Application) return;
		if (Util.isActivityDestory(context)) {
			return;
		}
		dismissProgress();
		if (Util.isActivityDestory(context)) {
			return;
		}
		titleString = Util.isEmpty(titleString) ? "" : titleString;
		View layout = LayoutInflater.from(context).inflate(R.layout.score_toast_center2, null);
		TextView mTextView = (TextView) layout.findViewById(R.id.score_toast_text);
		TextView mTextDay = (TextView) layout.findViewById(R.id.score_toast_hint);
		mTextView.setText(titleString);
		// A day of null, empty or "0" picks the plain message. Any other value, such as "5", is
		// placed into the streak message.
		if (!Util.isEmpty(day) && !"0".equals(day)) {
			mTextDay.setText("已连续签到" + day + "天，记得明天再来哦！");
		} else {
			mTextDay.setText("今日已签到，记得明天再来哦!");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
		builder.setView(layout);
		builder.setCancelable(false);
		mCusDialog = builder.create();
		mCusDialog.setCanceledOnTouchOutside(true);
		Window window = mCusDialog.getWindow();
		window.setWindowAnimations(R.style.DialogCenterAnim);

		mCusDialog.show();
		// Size and gravity are applied after show. Decor padding is cleared so the 375 by 667
		// size, converted by Util.toDip, reaches the window edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = Util.toDip(375);
		lp.height = Util.toDip(667);
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		// After 1800 ms the tracked dialog is closed, unless the activity has been destroyed by
		// then.
		Util.getHandler(context).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (Util.isActivityDestory(context)) {
					return;
				}
				dismissProgress();
			}
		}, 1800);


	}


}
