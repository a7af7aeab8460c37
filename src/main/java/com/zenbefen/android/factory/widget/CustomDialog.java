/*
 * Builds its Dialog in the constructor. The alert form lays out, top to bottom, a title, a
 * scrolling message, a divider line and a row of buttons, and each part stays hidden until a
 * setter or addButton gives it content. The setters return this so calls can be chained, and show
 * sizes the window to 80% of the screen width. The custom-view form is shown through the showOfXxx
 * methods, which set the window's gravity and, for the bottom forms, full width before showing.
 * Each button dismisses the dialog through MMProgress.dismissProgress after its own listener runs.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.util.Util;

/**
 * 自定义弹框，两种用法：
 * <ul>
 * <li>new CustomDialog(context)：标题、内容和一排按钮的提示框，按钮按添加顺序从左到右排列；</li>
 * <li>new CustomDialog(context, view[, theme])：显示调用方给出的 View，用 showOfXxx 方法按位置弹出。</li>
 * </ul>
 * 弹框在构造时就已建好，show 之前即可通过 getDialog() 设置窗口。
 */
public class CustomDialog {
	/**
	 * Kept to build button views later and to read the screen width in show.
	 */
	private Context mContext;
	private Dialog mDialog;
	/**
	 * Only the one-argument constructor creates these alert views; setTitle, setMessage and
	 * addButton need that form.
	 */
	private TextView mTitleView;
	private TextView mMessageView;
	private ScrollView mMessageScroll;
	private View mButtonLine;
	private LinearLayout mButtonLayout;

	/**
	 * 提示框：标题、内容和按钮
	 */
	public CustomDialog(Context context) {
		mContext = context;
		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets the content's own rounded white background show
		// instead of the default dialog frame.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(createAlertView(context));
	}

	/**
	 * 显示自定义 View 的弹框
	 */
	public CustomDialog(Context context, View view) {
		this(context, view, 0);
	}

	/**
	 * 显示自定义 View 的弹框
	 * 
	 * @param theme
	 *            弹框主题，0 为默认主题
	 */
	public CustomDialog(Context context, View view, int theme) {
		mContext = context;
		// A theme of 0 means the default dialog theme.
		mDialog = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setContentView(view);
	}

	private View createAlertView(Context context) {
		// One padding value serves the title's sides and top, the message's sides, and the gap
		// above the button line.
		int padding = Util.toDip(20);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(Util.toDip(8));
		root.setBackgroundDrawable(bg);

		mTitleView = new TextView(context);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mTitleView.setTextColor(Color.parseColor("#333333"));
		mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.setPadding(padding, padding, padding, 0);
		// Hidden until setTitle gives non-empty text, so a dialog without a title takes no space
		// for it.
		mTitleView.setVisibility(View.GONE);
		root.addView(mTitleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// A long message scrolls: the weight lets the scroll view shrink so the buttons stay on
		// screen.
		mMessageScroll = new ScrollView(context);
		mMessageView = new TextView(context);
		mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mMessageView.setTextColor(Color.parseColor("#666666"));
		mMessageView.setGravity(Gravity.CENTER);
		mMessageView.setPadding(padding, Util.toDip(10), padding, 0);
		mMessageScroll.addView(mMessageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Hidden until setMessage gives non-empty text.
		mMessageScroll.setVisibility(View.GONE);
		root.addView(mMessageScroll, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		mButtonLine = new View(context);
		mButtonLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
		// The line above the buttons appears only after the first addButton.
		mButtonLine.setVisibility(View.GONE);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lineParams.topMargin = padding;
		root.addView(mButtonLine, lineParams);

		mButtonLayout = new LinearLayout(context);
		mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(mButtonLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	public Dialog getDialog() {
		return mDialog;
	}

	/**
	 * 设置标题，空串或 null 时不显示标题
	 */
	public CustomDialog setTitle(String title) {
		mTitleView.setText(title);
		mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * 设置内容，空串或 null 时不显示内容
	 */
	public CustomDialog setMessage(String message) {
		mMessageView.setText(message);
		mMessageScroll.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
		return this;
	}

	/**
	 * 返回键是否可关闭弹框；不可关闭时点击外部也不会关闭
	 */
	public void setDialogCancleable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	/**
	 * 添加按钮，按添加顺序从左到右排列。点击时先执行 listener（可为 null），再关闭弹框。
	 */
	public CustomDialog addButton(String text, View.OnClickListener listener) {
		return addButton(text, 16, listener);
	}

	/**
	 * 添加按钮
	 * 
	 * @param textSize
	 *            按钮文字大小，单位 sp
	 */
	public CustomDialog addButton(String text, int textSize, final View.OnClickListener listener) {
		// Dividers go only between buttons: the first button adds none, so three buttons get two
		// 1-px dividers. The child count includes dividers, but any count above zero still means a
		// button exists.
		if (mButtonLayout.getChildCount() > 0) {
			View divider = new View(mContext);
			divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
			mButtonLayout.addView(divider, new LinearLayout.LayoutParams(1,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		TextView button = new TextView(mContext);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		button.setTextColor(Color.parseColor("#333333"));
		button.setGravity(Gravity.CENTER);
		button.setMinHeight(Util.toDip(48));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// The dialog is dismissed after the caller's listener returns, and also when no
				// listener was given.
				dissmissDialog(mDialog);
			}
		});
		// Zero width with weight 1 shares the row equally among the buttons, while the dividers
		// keep their fixed 1 px.
		mButtonLayout.addView(button, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mButtonLine.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 显示提示框，宽度为屏幕宽度的 80%
	 */
	public void show() {
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is set before showing; for example, a screen 1080 px wide gives 864 px.
		lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
		window.setAttributes(lp);
		mDialog.show();
	}

	/**
	 * 设置标题、内容和按钮后显示
	 * 
	 * @param buttons
	 *            按钮文字，第一个对应 leftListener，第二个对应 rightListener
	 */
	public void show(String title, String message, String[] buttons,
			View.OnClickListener leftListener, View.OnClickListener rightListener) {
		setTitle(title);
		setMessage(message);
		// A null or empty array adds no buttons, and entries after the second are ignored. Each
		// call appends buttons, so calling this twice on one dialog adds them twice.
		if (buttons != null && buttons.length > 0) {
			addButton(buttons[0], leftListener);
			if (buttons.length > 1) {
				addButton(buttons[1], rightListener);
			}
		}
		show();
	}

	/**
	 * 从底部弹出的评论输入框，宽度铺满屏幕
	 */
	public void showOfCommentPopDialogView() {
		showAt(Gravity.BOTTOM, true);
	}

	/**
	 * 从底部弹出的输入框，宽度铺满屏幕
	 */
	public void showOfPopDialogView() {
		showAt(Gravity.BOTTOM, true);
	}

	/**
	 * 按调用方已设置好的窗口位置和大小弹出
	 */
	public void showOfTypeTwoView() {
		mDialog.show();
	}

	/**
	 * 居中的进度框，点击外部不关闭
	 */
	public void showOfProgressView() {
		// This only stops taps outside the dialog; the back key still follows setDialogCancleable.
		mDialog.setCanceledOnTouchOutside(false);
		showAt(Gravity.CENTER, false);
	}

	/**
	 * 居中的广告框
	 */
	public void showOfAdDialogView() {
		showAt(Gravity.CENTER, false);
	}

	private void showAt(int gravity, boolean fullWidth) {
		Window window = mDialog.getWindow();
		window.setGravity(gravity);
		if (fullWidth) {
			// The decor view's default padding would otherwise leave gaps at the screen edges even
			// with a MATCH_PARENT width.
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
		mDialog.show();
	}

	/**
	 * 关闭弹框；dialog 为 null 或未显示时什么也不做
	 */
	public static void dissmissDialog(Dialog dialog) {
		MMProgress.dismissProgress(dialog);
	}

	/**
	 * 显示进度弹框，参数同 {@link MMProgress#showProgressDlg(Context, String, String, boolean, boolean, DialogInterface.OnCancelListener)}
	 */
	public static ProgressDialog showProgressDlg(Context context, String title, String message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		return MMProgress.showProgressDlg(context, title, message, indeterminate, cancelable,
				cancelListener);
	}
}
