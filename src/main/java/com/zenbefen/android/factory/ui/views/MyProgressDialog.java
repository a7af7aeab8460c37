/*
 * Dialog whose content is inflated from progress_layout and shows a message line and a percentage
 * line. Every constructor calls initView, because setMessage and setProgress use the views it
 * finds. The three-argument constructor can hide the message line.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.R;

public class MyProgressDialog extends Dialog {
	private View view;
	private TextView message;
	private TextView progress;

	/**
	 * initView reads this, so the three-argument constructor assigns it before calling initView;
	 * the message shows by default.
	 */
	private boolean show_text = true;

	public MyProgressDialog(Context context) {
		super(context);
		initView(context);
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	public MyProgressDialog(Context context, int theme, boolean show_text) {
		super(context, theme);
		this.show_text = show_text;
		initView(context);
	}

	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.progress_layout,
				null);
		message = (TextView) view.findViewById(R.id.message);
		message.setVisibility(show_text ? View.VISIBLE : View.GONE);
		progress = (TextView) view.findViewById(R.id.progress);
		setContentView(view);
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public void setProgress(int progress) {
		this.progress.setVisibility(View.VISIBLE);
		// Makes the progress line visible on first use and shows 42 as "42 %".
		this.progress.setText(progress + " %");
	}
}
