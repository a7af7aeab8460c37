/*
 * Lets a user report a piece of content. onCreate reads the content id, title, body and user
 * details from the bundle, fetches the report reasons and lays them out as radio buttons split
 * across two radio groups. Picking a button in one group clears the other, and each button's view
 * id doubles as its index into column_data. Tapping submit requires a user token and sends the
 * user to login when it is missing, then posts the report with the chosen reason id and any free
 * text. The activity registers with the login utility in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModContributeBaseReportActivity extends BaseSimpleActivity {

	private LinearLayout radiogroup_ll;
	private RadioGroup radioGroup_left;
	private RadioGroup radioGroup_right;
	private RadioButton default_radio;
	private EditText reason;
	private TextView submmit;
	private ArrayList<ContributeReportBean> column_data;

	/**
	 * A value of -1 means no reason is chosen yet, and submitConfirm refuses to post while it
	 * stays -1 or is not below column_data's size.
	 */
	private int reason_radio_id = -1;
	private String reason_radio;
	private String contentId;

	/**
	 * Set while one group clears the other, so the listener call that clearCheck triggers returns
	 * early instead of being treated as a new choice.
	 */
	private boolean isChangeGroup;
	private String content_title;// 内容标题
	private String content;// 内容
	private String userid;// 用户id
	private String username;// 用户名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setTitle(getResources().getString(R.string.contribute_report));
		setContentView(R.layout.contribute_create_report);
		contentId = bundle.getString("id");
		content_title = bundle.getString("content_title");
		content = bundle.getString("content");
		userid = bundle.getString("userid");
		username = bundle.getString("username");
		initViews();
		getColumn();
		setListener();
		/**
		 * 往登录接口中注册,实现登录与未登录的处理
		 */
		LoginUtil.getInstance(mContext).register(this);
	}

	/**
	 * Loads the report reasons. Submit is enabled only when the response passes validation and is
	 * disabled otherwise. On a failed request, a connection toast appears only when the device is
	 * offline.
	 */
	private void getColumn() {
		String url = ConfigureUtils.getUrl(api_data, "report_reason");
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				if (!ValidateHelper.isValidData(mContext, result, false)) {
					submmit.setEnabled(false);
					return;
				} else {
					submmit.setEnabled(true);
				}
				setColumn2View(result);
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String exception) {
				if (!Util.isConnected()) {
					showToast(getResources().getString(R.string.error_connection), 100);
				}
			}
		});
	}

	/**
	 * Even indices go to the left group and odd indices to the right. With 5 reasons, the left
	 * group gets 0, 2 and 4 and the right group gets 1 and 3. A null or empty list adds no
	 * buttons.
	 */
	protected void setColumn2View(String result) {
		column_data = ContributeJsonUtil.getReportReason(result);

		if (column_data == null || column_data.size() <= 0) {
			return;
		}
		int num = column_data.size();
		RadioButton radioButton = null;
		// A lone reason goes into the left group and is checked as soon as it is added.
		if (num == 1) {
			radioButton = getCommenRadioButton(0, false);
			radioGroup_left.addView(radioButton);
			radioButton.setChecked(true);
			return;
		}
		// Each pass adds a pair and advances i by two: the explicit increment plus the loop's own.
		// With 4 reasons, the passes run at i = 0 and i = 2.
		if (num % 2 == 0) {
			for (int i = 0; i < num; i++) {
				radioButton = getCommenRadioButton(i, false);
				radioGroup_left.addView(radioButton);
				radioButton = getCommenRadioButton(i + 1, false);
				radioGroup_right.addView(radioButton);
				i = i + 1;
			}
		} else {

			int i = 0;
			// The bound num - 1 stops before an unpaired last index. With 5 reasons, the pairs are
			// (0,1) and (2,3), and then i = 4 is still below 5, so index 4 goes to the left group.
			for (i = 0; i < num - 1;) {
				radioButton = getCommenRadioButton(i, false);
				radioGroup_left.addView(radioButton);
				radioButton = getCommenRadioButton(i + 1, false);
				radioGroup_right.addView(radioButton);
				i = i + 1;
				i = i + 1;
			}
			if (i < num) {
				radioButton = getCommenRadioButton(i, false);
				radioGroup_left.addView(radioButton);
			}
		}
	}

	/**
	 * The button's view id is set to its list index, which radioGroupChecked and submitConfirm use
	 * to map a checked button back to column_data. The text gets a leading space that is trimmed
	 * off when it is read back.
	 */
	private RadioButton getCommenRadioButton(int index, boolean isChecked) {
		RadioButton radioButton = new RadioButton(mContext);
		radioButton.setText(" " + column_data.get(index).getReason());
		radioButton.setTextColor(0xFF333333);
		radioButton.setChecked(isChecked);

		radioButton.setId(index);
		radioButton.setTextSize(14);
		radioButton.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Util.dip2px(45));
		radioButton.setLayoutParams(params);
		radioButton.setButtonDrawable(R.drawable.contribute_radiobutton_selector);
		return radioButton;
	}

	/**
	 * 键盘显示
	 */
	private void showInput() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void setListener() {
		radioGroup_left.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioGroupChecked(group, checkedId);

			}
		});
		radioGroup_right.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioGroupChecked(group, checkedId);
			}
		});
		submmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty token means the user is not logged in. A toast appears, the login
				// screen opens after 500 ms, and a successful login calls submitConfirm, so the
				// report goes out without a second tap.
				if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					CustomToast.showToast(mContext, getResources().getString(R.string.login_first), 100);
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {

								@Override
								public void onLoginSuccess(Context context) {
									submitConfirm();

								}

							});
						};
					}.sendEmptyMessageDelayed(0, 500);
					return;
				} else {
					submitConfirm();
				}

			}
		});
	}

	/**
	 * Keeps one selection across both groups. It ignores the -1 id that clearCheck reports and any
	 * nested call made while the other group is being cleared.
	 */
	private void radioGroupChecked(RadioGroup group, int checkedId) {
		if (group == null || checkedId <= -1) {
			return;
		}

		if (isChangeGroup)
			return;

		if (group.equals(radioGroup_left)) {
			isChangeGroup = true;
			radioGroup_right.clearCheck();
			isChangeGroup = false;
		} else if (group.equals(radioGroup_right)) {
			isChangeGroup = true;
			radioGroup_left.clearCheck();
			isChangeGroup = false;
		}
		// Looking the button up by checkedId works because ids equal list indices. The posted
		// reason comes from column_data at reason_radio_id, not from this text.
		reason_radio = ((RadioButton) mActivity.findViewById(checkedId)).getText().toString().trim();
		reason_radio_id = checkedId;
		// White submit text marks that a reason has been picked.
		submmit.setTextColor(Color.WHITE);
	}

	private void initViews() {
		radiogroup_ll = (LinearLayout) findViewById(R.id.radiogroup_ll);
		radioGroup_left = (RadioGroup) findViewById(R.id.radiogroup1);
		radioGroup_right = (RadioGroup) findViewById(R.id.radiogroup2);

		reason = (EditText) findViewById(R.id.reason);
		submmit = (TextView) findViewById(R.id.submmit);
	}

	/**
	 * 提交数据
	 */
	private void submitConfirm() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		params.put("app_uniqueid", "contribute");
		params.put("mod_uniqueid", "contribute");
		params.put("userid", userid);
		params.put("content_id", contentId);
		// An empty title falls back to the content body. This overwrites the field, so later
		// submits reuse that value.
		if (TextUtils.isEmpty(content_title)) {
			content_title = content;
		}
		params.put("content_title", content_title);
		params.put("content", content);
		params.put("username", username);
		// This check runs after the other params are filled. A null list, an out-of-range index or
		// -1 shows the "choose a type" toast and posts nothing.
		if (column_data == null || reason_radio_id >= column_data.size() || reason_radio_id == -1) {
			CustomToast.showToast(mContext, getResources().getString(R.string.contribute_report_type), 100);
			return;
		}
		params.put("reason_id", column_data.get(reason_radio_id).getReason_id());
		// The free-text reason is sent only when the user typed something.
		if (!TextUtils.isEmpty(reason.getText().toString())) {
			params.put("report_content", reason.getText().toString());
		}
		String url = ConfigureUtils.getUrl(api_data, "report_create");
		mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				// On an invalid response, the server's ErrorText is shown, or else its ErrorCode,
				// skipping empty values and the literal string "null". Parse failures are
				// swallowed, and the screen stays open.
				if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
					if (result.contains("ErrorText") || result.contains("ErrorCode")) {
						try {
							JSONObject json = new JSONObject(result);
							String errorText = JsonUtil.parseJsonBykey(json, "ErrorText");
							final String errorCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
							String msg = "";
							if (!TextUtils.isEmpty(errorText) && !TextUtils.equals(errorText, "null")) {
								msg = errorText;
							} else if (!TextUtils.isEmpty(errorCode) && !TextUtils.equals(errorCode, "null")) {
								msg = errorCode;
							}
							if (!TextUtils.isEmpty(msg)) {
								CustomToast.showToast(mContext, msg, 100);
							}
						} catch (Exception e) {
						}
					}
					return;
				}

				// On success, the server's "result" text is shown if present, otherwise the
				// default success message, and then the activity closes.
				String msg = "";
				try {
					JSONObject json = new JSONObject(result);
					msg = JsonUtil.parseJsonBykey(json, "result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(msg)) {
					showToast(msg, 0);
				} else {
					showToast(getResources().getString(R.string.contribute_report_success), 102);
				}
				goBackFI_SR();
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String exception) {
				if (!Util.isConnected()) {
					showToast(getResources().getString(R.string.error_connection), 100);
				}
			}
		}, params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 销毁时,取消对登录接口的注册
		 */
		LoginUtil.getInstance(mContext).unregister(this);
	}

}
