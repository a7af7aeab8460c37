/*
 * Lets a user see or enter the invitation code of the person who invited them and shows an HTML
 * invitation plan. onCreate styles the form, then starts two requests: one reads an existing code
 * and one loads the plan. A found code is shown in the disabled field; otherwise, or when that
 * request fails, the confirm button is shown. Submitting sends the typed code as "spreadcode" to
 * the same configured endpoint and closes the screen when the request fails or when a valid
 * response is parsed.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitePersonNewActivity extends BaseSimpleActivity {

	public LinearLayout mBackLayout;
	private ProgressDialog mDialog;
	private EditText userTel;
	/**
	 * Text typed in the field, captured at the moment of each click and sent by
	 * sendInvitePersonAction.
	 */
	private String content = "";
	private Button okBtn;
	String hintTel = "";
	public LinearLayout mInvateLayout;
	private WebView invate_plan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.usercenter0_setting_invite_person);
		hintTel = ConfigureUtils.getMultiValue(module_data, "attrs/inviterText", getResources().getString(R.string.user_input_invitation));
		userTel = (EditText) findViewById(R.id.user_tel);
		okBtn = (Button) findViewById(R.id.edit_ok_recom_btn);
		// The button background is a selector built from a fixed #dddddd and the configured button
		// colour, which defaults to #2f8dd2.
		okBtn.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")), new ColorDrawable(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2"))));
		userTel.setHint(hintTel);
		getInvitePersionAction();
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The connection is checked before reading the field, so an offline click sends
				// nothing and keeps the typed text.
				if (!Util.isConnected()) {
					showToast(R.string.no_connection, 100);
					return;
				}
				content = userTel.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					sendInvitePersonAction();
				} else {
					CustomToast.showToast(mContext, getResources().getString(R.string.user_empty_invitation));
				}

			}
		});
		mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
		mBackLayout.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
		mInvateLayout = (LinearLayout) findViewById(R.id.invate_ll);
		invate_plan = (WebView) findViewById(R.id.invate_plan);
		// Returning true consumes the touch, so the WebView only handles touches while the input
		// method reports itself active.
		invate_plan.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				return !imm.isActive();
			}
		});
		getInvatePlan();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.setting_yaoqingpeople));
	}

	private void getInvatePlan() {
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/invite_url");
		// The connection is checked before the layout is hidden, so offline the plan area keeps
		// its layout visibility.
		if (!Util.isConnected()) {
			showToast(R.string.no_connection, 100);
			return;
		}
		mInvateLayout.setVisibility(View.GONE);
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				try {
					// The response must be an array; "content" comes from its first element, and
					// any parse failure leaves the plan hidden without a message.
					JSONArray mjsonobArr = new JSONArray(result);
					JSONObject mjsonOb = mjsonobArr.getJSONObject(0);
					String content = JsonUtil.parseJsonBykey(mjsonOb, "content");
					if (!TextUtils.isEmpty(content)) {
						// The CSS wraps the server HTML with margins, font size and line height,
						// and makes long words break instead of widening the page.
						String html = "<style>*{background: none;} body, body.small{margin:0;padding-top:23px; padding-left:18px; padding-right:18px; font-size:16px; line-height:1.5;"
								+ "word-wrap:break-word;word-break:break-all;}body.middle{font-size:26px;}body.big{font-size:38px;}"
								+ "p{padding:0;margin:0px; line-height:1.8;color:#5a5a5a}</style>" + content;
						invate_plan.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
						mInvateLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
			}
		}, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void getInvitePersionAction() {
		String url = ConfigureUtils.getUrl(api_data, "inviterUserUpdateUrl");
		// The dialog is dismissed on both success and error before anything else runs, and the
		// field is cleared so it is not cancelled twice.
		mDialog = MMProgress.showProgressDlg(mContext, "", R.string.user_getinvitecode, false, false, null);
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
				String invite_code = "";
				try {
					JSONArray mjsonobArr = new JSONArray(result);
					JSONObject mjsonOb = mjsonobArr.getJSONObject(0);
					// A non-empty code is read from data.spreadcode of the first array element,
					// and that element's "invite_code" is tried next. Any parse failure leaves the
					// code empty.
					JSONObject dataOb = mjsonOb.optJSONObject("data");
					if (dataOb != null) {
						invite_code = JsonUtil.parseJsonBykey(dataOb, "spreadcode");
					}
					if (TextUtils.isEmpty(invite_code)) {
						invite_code = JsonUtil.parseJsonBykey(mjsonOb, "invite_code");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A found code fills and locks the field; only with no code does the confirm
				// button become visible.
				if (!TextUtils.isEmpty(invite_code)) {
					userTel.setText(getResources().getString(R.string.user_you_invite_code) + "：" + invite_code);
					userTel.setEnabled(false);
				} else {
					okBtn.setVisibility(View.VISIBLE);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String err) {
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
				// A failed lookup also shows the button, so the user can still enter a code.
				okBtn.setVisibility(View.VISIBLE);
			}
		});

	}

	private void sendInvitePersonAction() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("spreadcode", content);
		// Same endpoint key as the lookup, with the typed code added as the "spreadcode"
		// parameter.
		String url = ConfigureUtils.getUrl(api_data, "inviterUserUpdateUrl", map);
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				// A response that fails this check returns early, and the screen stays open.
				if (!ValidateHelper.isHogeValidData(mContext, result)) {
					return;
				}

				try {
					// Unlike the lookup, this reply is read as a single object; its "copywriting"
					// text is preferred over the default success message.
					JSONObject mjsonOb = new JSONObject(result);
					String copywriting = JsonUtil.parseJsonBykey(mjsonOb, "copywriting");
					if (!TextUtils.isEmpty(copywriting)) {
						showToast(copywriting, 0);
					} else {
						showToast(R.string.user_set_success, 0);
					}
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String err) {
				// A request error closes the screen without any toast, using the same slide
				// animation as success.
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

	}

}
