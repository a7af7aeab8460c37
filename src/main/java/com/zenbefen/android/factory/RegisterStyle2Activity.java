/*
 * Drives a screen where the user enters a mobile number and a verification code and binds that
 * number to the current account. onCreate and onNewIntent both read opration_type and
 * ModHealthyWeb from the inherited bundle, then initView styles the form and setListener wires the
 * taps. On the first confirm tap, loginUtil.checkBind1 reports whether the number is taken. A
 * result of "0" binds at once with type "shouji1"; any other result shows a notice overlay and
 * sets isZx, so the next confirm tap binds with type "jiankangwuhan" only if the agreement box is
 * ticked.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;

public class RegisterStyle2Activity extends BaseSimpleActivity {
    private EditText user_name_et; 			//填写手机号
    private EditText user_code_et;			//填写验证码
    private TextView user_send_code;			//发送验证码
    private Button register_next_btn;		//注册
    private TextView login_info;                //底部信息
    //绑定模块
    private LinearLayout register_edit_mobile_layout;
    /**
     * Read from the bundle with a default of 1; only the value 5 changes the layout, in
     * changeRegisterType.
     */
    private int opration_type = 1;
    //绑定条款
    private RelativeLayout rl_band_ts;			//浮层
    private ImageView iv_band_gx;				//勾选
    /**
     * Tick state of iv_band_gx, flipped by its click listener and read only once isZx is set.
     */
    private boolean isGx = false;
    private TextView tv_band_ts1;
    private TextView tv_band_ts2;
    /**
     * Set when checkBind1 reports the number as already bound, so later confirm taps skip the
     * check and go straight to the tick-box rule. Nothing in this class sets it back to false.
     */
    private boolean isZx = false;
    private String ModHealthyWeb;

    private void assignViews() {
        //绑定条款
        rl_band_ts = (RelativeLayout) findViewById(R.id.rl_band_ts);
        iv_band_gx = (ImageView) findViewById(R.id.iv_band_gx);
        tv_band_ts1 = (TextView) findViewById(R.id.tv_band_ts1);
        tv_band_ts2 = (TextView) findViewById(R.id.tv_band_ts2);
        register_edit_mobile_layout = (LinearLayout) findViewById(R.id.register_edit_mobile_layout);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_send_code = (TextView) findViewById(R.id.user_send_code);
        user_code_et = (EditText) findViewById(R.id.user_code_et);
        register_next_btn = (Button) findViewById(R.id.register_next_btn);
        login_info = (TextView) findViewById(R.id.login_info);
    }

    private MobileLoginUtil loginUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        mContext = this;

        // Registers this screen in the shared LoginConstant.login_activities list.
        LoginConstant.login_activities.add(this);

        setContentView(R.layout.login2_register_layout_new);
        // Created before initView and setListener, which call into it for button state, styling
        // and validation.
        loginUtil=MobileLoginUtil.getInstance(mActivity,fdb,1);
        assignViews();

        // The inherited bundle may be null, in which case opration_type stays 1 and ModHealthyWeb
        // stays null.
        if(bundle != null){
            opration_type = bundle.getInt("opration_type",1);
            ModHealthyWeb = bundle.getString("ModHealthyWeb", "");
        }

        initView();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the inherited bundle with the new intent's "extra" bundle, which bindByMobile
        // later forwards. The views are then set up again, and setOnClickListener replaces the
        // earlier listeners rather than adding to them.
        bundle = intent.getBundleExtra("extra");
        if (bundle != null) {
            opration_type = bundle.getInt("opration_type",1);
            ModHealthyWeb = bundle.getString("ModHealthyWeb", "");
        }
        initView();
        setListener();
    }
    private void initView() {
        changeRegisterType();

        // Theme colour from the configuration map, white when "attrs/colorScheme" gives nothing.
        // It is captured by the span below, so it is final.
        final int main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#ffffff");
        // The confirm button starts disabled.
        loginUtil.enableButton(register_next_btn,false);
        loginUtil.setStrokeBg(user_send_code,main_color);
        user_send_code.setTextColor(main_color);
        login_info.setText(getString(R.string.quick_login_tip));
        String agreement = mContext.getString(R.string.user_agreement);
        SpannableString spannableString = new SpannableString(agreement);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge does not
        // join the span, which covers the whole agreement string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(main_color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                System.out.println("onClick");
            }

        }, 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so tapping the link leaves no coloured
        // background.
        login_info.setHighlightColor(0);
        login_info.append(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        login_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void changeRegisterType(){
        // Only opration_type 5 retitles the screen, shows the mobile layout, relabels the button,
        // limits the number field to digits and hands the button and both fields to
        // listenEditView. Other values keep the layout's defaults.
        if(opration_type==5){
            actionBar.setTitle(mContext.getString(R.string.user_bind_mobile));
            Util.setVisibility(register_edit_mobile_layout,View.VISIBLE);
            register_next_btn.setText(mContext.getString(R.string.user_confirm_bind));
            user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            loginUtil.listenEditView(register_next_btn,user_name_et,user_code_et);
        }
    }

    private void setListener(){
        //绑定条款
        iv_band_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isGx){
                    iv_band_gx.setImageResource(R.drawable.icon_gouxuan_nor);
                    isGx = false;
                }else{
                    iv_band_gx.setImageResource(R.drawable.icon_gouxuan_sel);
                    isGx = true;
                }
            }
        });
        register_next_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                final String mobile= user_name_et.getText().toString();
                final String code = user_code_et.getText().toString();
                // Any number or code rejected by valideJudge stops here, before either the
                // tick-box branch or checkBind1 runs.
                if(!loginUtil.valideJudge(mobile,code)){
                    return;
                }
                // Once a bound-number result has been shown, binding needs the agreement box
                // ticked. Otherwise a toast asks the user to read the notice and tick it, and
                // checkBind1 is not called again.
                if(isZx){
                    if(isGx){
                        bindByMobile("jiankangwuhan");
                    }else{
                        Toast.makeText(getApplication(),"请阅读下方通知，同意勾选",Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                loginUtil.checkBind1(mobile, code, new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object o) {
                        String boundMobile = o.toString();

                        // A result of "0" hides the overlay and binds straight away; any other
                        // value is treated as the number the account is already bound to.
                        if(TextUtils.equals("0",boundMobile)){
                            rl_band_ts.setVisibility(View.GONE);
                            bindByMobile("shouji1");
                        }else{
                            rl_band_ts.setVisibility(View.VISIBLE);
                            isZx = true;
                            // When the bound number equals the one entered, the overlay offers to
                            // cancel that account and bind the number here, warning that its data
                            // cannot be recovered.
                            if(mobile.equals(boundMobile)){
                                tv_band_ts1.setText("该手机号已注册，是否注销手机账号并绑定至当前账号");
                                tv_band_ts2.setText("绑定后原账号数据无法恢复");
                            }else{
                                //隐藏号码中间部分，只显示前四位和后四位
                                String mobileTemp = boundMobile;
                                // Masks all but the first and last four characters, so
                                // "13812345678" becomes "1381******5678". Values of six characters
                                // or fewer are shown unmasked.
                                if(boundMobile.length() > 6)
                                    mobileTemp = boundMobile.substring(0,4) + "******" + boundMobile.substring(boundMobile.length() - 4);
                                tv_band_ts1.setText("该账号已被：" + mobileTemp + "绑定");
                                tv_band_ts2.setText("是否确认绑定至当前账号");
                            }
                        }
                    }
                });
            }
        });

        user_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile= user_name_et.getText().toString();
                // A code is requested only after judgeMobile accepts the number, and the send
                // button is passed along with it. The callback closes this screen through goBack.
                if(loginUtil.judgeMobile(mobile)){
                    loginUtil.sendMobileCode(mobile, 4, null,new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object object) {
                            goBack();
                        }
                    },user_send_code);
                }
            }
        });
    }

    /**
     * Reads and validates both fields again before calling onBindAction with the given type. Its
     * callback forwards the current bundle under "extra" to the ModHealthyWebActivity action, then
     * finishes this screen.
     */
    public void bindByMobile(String type){
        final String mobile= user_name_et.getText().toString();
        final String code = user_code_et.getText().toString();
        if(!loginUtil.valideJudge(mobile,code)){
            return;
        }
        loginUtil.onBindAction(mobile, type, code, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object object) {
                Intent intent = new Intent("com.zenbefen.android.factory.ModHealthyWebActivity");
                intent.putExtra("extra", bundle);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so closing always goes through goBack and its slide
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loginUtil obtained in onCreate.
        loginUtil.destory();
    }

    @Override
    public void goBack() {
        finish();
        // Called right after finish() so the slide-left and slide-right transition replaces the
        // default exit animation.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
