/*
 * User-center settings screen for font size, night mode, cache clearing, rating, about, sharing,
 * logout and the user agreement and privacy policy pages. onCreate reads the intent flag, the
 * module's solidify list and the invitation-code flag. It then sets the layout and loads both
 * agreement URLs from the "PrivacySp" preferences before assignViews and initView run. initView
 * builds a UserSettingUtil that carries out almost every action, then wires the click listeners.
 * onResume shows the logout button only while a user token exists.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

/**
 * 个人中心设置界面
 */
public class settingForCZActivity extends BaseSimpleActivity {

    private RelativeLayout setting_font_ll;
    private RadioGroup font_radiogroup;
    private RadioButton font_small_rb, font_normal_rb, font_big_rb;
    private CheckBox setting_neight;
    private RelativeLayout setting_clear_cache_ll;
    private RelativeLayout setting_support;
    private RelativeLayout setting_about_ll;
    private RelativeLayout info_recommend_btn;
    private RelativeLayout privacy_policy;
    private RelativeLayout user_agreement;
    private ViewGroup layout_privacy;
    private TextView setting_current_version;
    private TextView setting_clear_cache_size;
    private TextView setting_quit;
    private UserSettingUtil settingUtil;
    /**
     * Intent extra key for a boolean; onCreate stores its value in isFromWx, defaulting to false
     * when the extra is absent.
     */
    public final static String IS_FROM_MINEFORWX = "IS_FROM_MINEFORWX";
    private boolean isFromWx = false;

    private String isShowIntroduce;
    /**
     * Static, so it is shared by every instance and replaced by the list read in each onCreate.
     */
    private static List<String> solidify;
    protected boolean show_invitationCode;  //是否显示注册邀请码,默认不显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);//提高渲染

        if (getIntent() != null) {
            isFromWx = getIntent().getBooleanExtra(IS_FROM_MINEFORWX, false);
        }

        solidify = ConfigureUtils.readModuleSolidify(module_data);
        show_invitationCode = Variable.HAS_INVITATIONCODE;

        setContentView(R.layout.usercenter1_set_cz_activity);
        SharedPreferences sharedPreferences = getSharedPreferences("PrivacySp", Context.MODE_PRIVATE);
        // These must be read before assignViews, which hides the privacy block when either URL is
        // empty; both default to "".
        agreementUrl = sharedPreferences.getString("PrivacyAgreementUrl", "");
        privacyUrl = sharedPreferences.getString("PrivacyUrl", "");
        assignViews();
        initView();
    }

    private void assignViews() {
        setting_font_ll = (RelativeLayout) findViewById(R.id.setting_font_ll);
        font_radiogroup = (RadioGroup) findViewById(R.id.font_radiogroup);

        font_small_rb = (RadioButton) findViewById(R.id.font_small_rb);
        font_normal_rb = (RadioButton) findViewById(R.id.font_normal_rb);
        font_big_rb = (RadioButton) findViewById(R.id.font_big_rb);

        setting_neight = (CheckBox) findViewById(R.id.setting_neight);

        setting_clear_cache_ll = (RelativeLayout) findViewById(R.id.setting_clear_cache_ll);
        setting_clear_cache_size = (TextView) findViewById(R.id.setting_clear_cache_size);

        setting_support = (RelativeLayout) findViewById(R.id.setting_support);

        setting_current_version = (TextView) findViewById(R.id.setting_current_version);

        setting_about_ll = (RelativeLayout) findViewById(R.id.setting_about_ll);

        setting_quit = (TextView) findViewById(R.id.setting_quit);

        info_recommend_btn = (RelativeLayout) findViewById(R.id.info_recommend_btn);
        privacy_policy = (RelativeLayout) findViewById(R.id.privacy_policy);
        user_agreement = (RelativeLayout) findViewById(R.id.user_agreement);

        layout_privacy = (ViewGroup) findViewById(R.id.layout_privacy);
        // Example: agreementUrl set but privacyUrl "" hides the whole privacy block; both links
        // are needed to show it.
        if (TextUtils.isEmpty(agreementUrl) || TextUtils.isEmpty(privacyUrl)) {
            layout_privacy.setVisibility(View.GONE);
        } else {
            layout_privacy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the title is in the module's solidify list loaded in onCreate.
     */
    protected boolean isHasSolidify(String title) {
        return solidify.contains(title);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("设置");
        actionBar.setTitleTextSize(19);
        actionBar.setTitleColor(Color.parseColor("#222222"));
        ImageView backView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, backView, R.drawable.icon_set_fanhui);
        // With the Util.toDip values, a 40 box minus 9 padding on each side leaves 22 for the back
        // icon.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(Util.toDip(40), Util.toDip(40));
        backView.setLayoutParams(mParams);
        int padding = Util.toDip(9);
        backView.setPadding(padding, padding, padding, padding);
        actionBar.setBackView(backView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the logout button shows up after a login made elsewhere and
        // hides after logout.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(setting_quit, View.GONE);
        } else {
            Util.setVisibility(setting_quit, View.VISIBLE);
        }
    }

    private void initView() {
        isShowIntroduce = ConfigureUtils.getMultiValue(module_data, "attrs/introduce", "0");
        if ("1".equals(isShowIntroduce)) {

        } else {

        }
        setting_quit.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(8, 0xffec5a70, 0, 0xffec5a70));

        // Must exist before setListener, since every action listener except the two agreement
        // links calls settingUtil.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        // Fills the cache size text, then binds the font radio group and the night-mode box to the
        // stored settings.
        settingUtil.getCacheSize(setting_clear_cache_size);
        settingUtil.setNewsDetailFont(font_radiogroup, null);
        settingUtil.setNewsDetailNeight(setting_neight);

        // Example: version name "1.2.0" is shown as " V 1.2.0".
        setting_current_version.setText(" V " + Util.getVersionName(mContext));
        setListener();
    }

    private void setListener() {
        setting_quit.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {

                    // Re-running onResume hides the logout button before finish closes the screen.
                    @Override
                    public void loginOutExtraAction() {
                        onResume();
                        finish();
                    }
                });
            }
        });

        setting_clear_cache_ll.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                // Clears the cache and refreshes the size text it was given.
                settingUtil.clearCacheSize(setting_clear_cache_size);
            }
        });

        setting_about_ll.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goAboutUs();
            }
        });

        setting_support.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goScoreAction();
            }
        });

        info_recommend_btn.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                settingUtil.goRecommendbyShare();
            }
        });

        user_agreement.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Opens ModUserWebActivity with the URL and a title extra; the privacy policy row
                // below does the same with privacyUrl.
                Intent intent = new Intent(settingForCZActivity.this, ModUserWebActivity.class);
                intent.putExtra("url", agreementUrl);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });

        privacy_policy.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Intent intent = new Intent(settingForCZActivity.this, ModUserWebActivity.class);
                intent.putExtra("url", privacyUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });

    }

    /**
     * Both are set only in onCreate from the "PrivacySp" preferences, before assignViews uses
     * them.
     */
    private String agreementUrl;
    private String privacyUrl;

}
