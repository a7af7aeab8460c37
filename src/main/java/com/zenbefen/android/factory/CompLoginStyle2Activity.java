/*
 * Wires two buttons onto the layout. One asks MobileLoginUtil to send a code to the typed mobile
 * number; the other checks the number and code and hands them to onLoginAction. The activity adds
 * itself to LoginConstant.login_activities on create and removes itself on destroy, so the shared
 * list holds only live login screens.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 登录样式2（Go2Util.login_activities 中 userLoginType 为 2 时打开）：手机号加验证码登录。
 * 验证码由 userInfo/m_mobile_sendcode 发送，登录走 MobileLoginUtil.onLoginAction，
 * 成功后保存用户并关闭登录流程中的界面。
 */
public class CompLoginStyle2Activity extends BaseSimpleActivity {
    private EditText user_name_et;
    private EditText user_code_et;
    private TextView user_send_code;
    private Button register_next_btn;
    private MobileLoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login2_register_layout_new);
        LoginConstant.login_activities.add(this);
        // The helper is bound to this activity, its database and LOGIN_STYLE_2 before any button
        // can call it.
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, MobileLoginUtil.LOGIN_STYLE_2);
        actionBar.setTitle(getString(R.string.user_login));
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_code_et = (EditText) findViewById(R.id.user_code_et);
        user_send_code = (TextView) findViewById(R.id.user_send_code);
        register_next_btn = (Button) findViewById(R.id.register_next_btn);
        register_next_btn.setText(getString(R.string.user_login));
        ((TextView) findViewById(R.id.login_info)).setText(getString(R.string.quick_login_tip));
        Util.setVisibility(findViewById(R.id.rl_band_ts), View.GONE);

        user_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number is passed without a local check. The send-code view itself is
                // handed over along with the endpoint key, and the two null arguments are left to
                // the helper.
                loginUtil.sendMobileCode(user_name_et.getText().toString(), MobileLoginUtil.LOGIN_BY_MOBILE, null, null,
                        user_send_code, "userInfo/m_mobile_sendcode");
            }
        });
        register_next_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                String mobile = user_name_et.getText().toString();
                String code = user_code_et.getText().toString();
                // The login request is sent only when valideJudge accepts both values; otherwise
                // nothing more happens here.
                if (loginUtil.valideJudge(mobile, code)) {
                    loginUtil.onLoginAction(mobile, code);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs on every destroy, including a configuration change. The cancel below also
        // needs isFinishing, so a rotation does not end the waiting request.
        LoginConstant.login_activities.remove(this);
        // Closed without signing in (a sign-in sets the token first): the waiting request ends.
        if (isFinishing() && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(this).cancel();
        }
    }
}
