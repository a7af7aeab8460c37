/*
 * Collects a report and posts it with the user's token. The department and the address come back
 * from ModContributeSyle8SelectActivity, which is started with a "TAG" naming which one to pick.
 * onActivityResult tells the two apart by result code, not by request code. submit requires a
 * trimmed title and sends the department name and id only when an id has been picked.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modcontributestyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;

/**
 * 我要爆料 of the contribute8 module: a title (required), the text, the department picked in
 * ModContributeSyle8SelectActivity (result 102: department, departmentId) and the place (result
 * 103: address); posted to "Supervise/brokeNews", which the user's list (ModContributeStyle8Mine) shows.
 */
public class ModContributeStyle8EditActivity extends BaseSimpleActivity {
    private EditText titleEt;
    private EditText contentEt;
    private TextView departmentTv;
    private TextView addressTv;
    /**
     * This is set only from a department result. While it is null, submit sends both department
     * fields as empty strings.
     */
    private String departmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute8_edit);
        actionBar.setTitle(getString(R.string.contribute8_edit));
        titleEt = (EditText) findViewById(R.id.contribute8_edit_title_et);
        contentEt = (EditText) findViewById(R.id.contribute8_edit_content_et);
        departmentTv = (TextView) findViewById(R.id.contribute8_edit_department_tv);
        addressTv = (TextView) findViewById(R.id.contribute8_edit_address_tv);
        departmentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("department");
            }
        });
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("address");
            }
        });
        findViewById(R.id.contribute8_edit_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void select(String tag) {
        Bundle extra = new Bundle();
        extra.putString("sign", sign);
        // Both picks use request code 1, so only the result code (102 for a department, 103 for an
        // address) separates them.
        startActivityForResult(new Intent(mContext, ModContributeSyle8SelectActivity.class).putExtra("TAG", tag).putExtra("extra", extra), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with an empty name is ignored and keeps the earlier choice. A department result
        // without an id sets departmentId to null, so the name it shows is not sent.
        if (resultCode == 102 && data != null && !TextUtils.isEmpty(data.getStringExtra("department"))) {
            departmentTv.setText(data.getStringExtra("department"));
            departmentId = data.getStringExtra("departmentId");
        } else if (resultCode == 103 && data != null && !TextUtils.isEmpty(data.getStringExtra("address"))) {
            addressTv.setText(data.getStringExtra("address"));
        }
    }

    private void submit() {
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.contribute7_edit_title_empty), 0);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content", contentEt.getText().toString());
        // The name is taken from the view, so it is sent only while an id exists.
        params.put("brokeBranch", departmentId == null ? "" : departmentTv.getText().toString());
        params.put("brokeBranchId", departmentId == null ? "" : departmentId);
        // The address is whatever the view shows, which is its layout text until an address has
        // been picked.
        params.put("address", addressTv.getText().toString());
        String url = ConfigureUtils.getMultiValue(api_data, "news_api", "https://news-api.example/") + "Supervise/brokeNews?token=" + Variable.SETTING_USER_TOKEN;
        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a valid response shows the success toast and closes the page. Failures pass
                // no error listener.
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    showToast(getString(R.string.contribute7_edit_success), 0);
                    goBack();
                }
            }
        }, null, params);
    }
}
