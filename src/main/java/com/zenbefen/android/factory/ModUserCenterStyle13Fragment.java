/*
 * Builds a user-centre screen with a header (login state, avatar, nickname, coins and a check-in
 * button), a row of third-party login icons shown while logged out, a menu list built from server
 * data, and a version and support footer. initViews inflates the layout, binds the views, styles
 * them in initView, wires the header clicks, and then loads the menu first from the local cache
 * (fdb) and then from the network. setOnResume switches between the logged-in header and the
 * login-icon row, and when logged out it loads the platform list, again cache first, then network.
 * A tap on a QQ, WeChat or Weibo icon starts a flow in ThirdPlatUtil, whose callback goes to
 * LoginPresenter.goLogin; the presenter reports back through the ILoginView methods, and
 * loginSuccessToView may prompt for phone binding before calling onResume to refresh. The fragment
 * registers with LoginUtil in initView and unregisters in onDestroy, which also destroys platUtil.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle13.R;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.UserCenterGo2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModUserCenterStyle13Fragment extends ModUserCenterBaseFragement implements ILoginView {
    private static final String TAG = "ModUserCenterStyle13Fragment";

    //初始颜色
    private int firstTitleColor;
    /**
     * Fill colour for the check-in button's background shape, read in initView from the module's
     * firstNavbarBackground or the global navBarBackground, with white as the last fallback.
     */
    private int firstNavbarBackground;
    private int buttonColor;

    /**
     * Check-in flag parsed in setUserData. It stays null until a user bean with a non-empty isSign
     * arrives, and it is handed as is to goCheckIn when the button is tapped.
     */
    private Integer isSign;
    /**
     * Support text from baseset_map. When it is empty the support label is made INVISIBLE in
     * initView rather than filled.
     */
    private String technical_support;

    /**
     * Created only in intiThirdPlat, after the platform list has at least one entry. The loginOf*
     * methods use it without a null check, while the event and activity-result handlers check it
     * first.
     */
    private ThirdPlatUtil platUtil;
    private LoginPresenter loginPresenter;
    /**
     * Login progress dialog. It is non-null only while shown, because hideLoginProgress sets it
     * back to null, so the next showLoginProgress builds a fresh one.
     */
    private ProgressDialog mDialog;
    /**
     * Menu list parsed from the cached response. It stays null when nothing is cached, and it is
     * reused as the fallback when the network reply is invalid or the request fails.
     */
    private List<ModuleBean> dataFromDB;

    private ImageView usercenter13_tl_iv_back;
    private TextView usercenter13_tl_tv_state;
    private RelativeLayout usercenter13_tl_rl_login_layout;
    private CircleImageView usercenter13_tl_civ_head;
    private TextView usercenter13_tl_tv_username;
    private TextView usercenter13_tl_tv_coins;
    private TextView usercenter13_tl_tv_sign;
    private LinearLayout usercenter13_tl_ll_third_layout;
    private LinearLayout usercenter13_ml_ll_item;
    private LinearLayout setting_version_support_layout;
    private TextView setting_version_name, setting_support_name;

    @Override
    void initViews(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.usercenter13_mine_layout, null);

        //设置内容view的paddingBottom
        int paddingBottom = 0;
        // Only a fragment that is not inside a "more" module reserves bottom space for the menu
        // bar. menuActualHeight falls back to menuHeight, which falls back to 0. For example, with
        // menuHeight 50 and no menuActualHeight the padding is toDip(50); inside a "more" module
        // it stays 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            int menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
            paddingBottom = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", menuHeight);
        }
        mContentView.setPadding(0, 0, 0, Util.toDip(paddingBottom));
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#f2f5f4"));
        // Must run before initView and setListeners, because both dereference the view fields that
        // assignViews fills.
        assignViews(mContentView);
        initView();
        setListeners();
        //获取接口数据
        getMenuFrameWebContentDataFromDB();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The base action bar is hidden because this layout draws its own header, whose title text
        // is set in setOnResume.
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The back arrow is shown and wired to goBack only when the fragment sits inside a "more"
        // module, which is the same test initViews uses for bottom padding.
        if (!ConfigureUtils.isMoreModule(sign)) {
            Util.setVisibility(usercenter13_tl_iv_back, View.GONE);
        } else {
            Util.setVisibility(usercenter13_tl_iv_back, View.VISIBLE);
            usercenter13_tl_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        // Registers this view with the shared LoginUtil instance; the matching unregister is in
        // onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        // The presenter gets this fragment as its ILoginView, so login progress and results come
        // back to showLoginProgress, hideLoginProgress and loginSuccessToView.
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);
        // The module colour wins; otherwise the global navBarTitleColor is used, and white when
        // neither is set. The same colour tints all four header texts and the border of the
        // check-in button.
        firstTitleColor = ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarTitleColor","#ffffff"));
        // The background colour falls back to navBarBackground, the global navbar background
        // config key.
        firstNavbarBackground = ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarBackground","#ffffff"));
        usercenter13_tl_tv_state.setTextColor(firstTitleColor);
        usercenter13_tl_tv_username.setTextColor(firstTitleColor);
        usercenter13_tl_tv_coins.setTextColor(firstTitleColor);
        usercenter13_tl_tv_sign.setTextColor(firstTitleColor);
        // The check-in button background is a custom shape built from 8dp and 2dp sizes, the
        // navbar background colour and the title colour, so it matches the header styling.
        usercenter13_tl_tv_sign.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(Util.toDip(8.0F), firstNavbarBackground,Util.toDip(2.0F),firstTitleColor));

        technical_support = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "technical_support", "");
        // The footer stays hidden until showWebOrDefaultLayout makes it visible, which happens on
        // every path of the menu load: cache hit, network success, invalid reply or error.
        Util.setVisibility(setting_version_support_layout, View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) setting_version_support_layout.getLayoutParams();
        if (params != null) {
            // The bottom margin is menuHight plus 10, converted by toDip. For example, menuHight
            // 50 gives toDip(60).
            params.setMargins(0, 0, 0, Util.toDip(menuHight + 10));
            setting_version_support_layout.setLayoutParams(params);
        }

        settingUtil.getVersion(show_Version, setting_version_name);

        // INVISIBLE keeps the label's space in the footer, unlike GONE.
        if (TextUtils.isEmpty(technical_support)) {
            Util.setVisibility(setting_support_name, View.INVISIBLE);
        } else {
            settingUtil.getTechnicalSupport(setting_support_name);
        }
    }


    @Override
    protected void setListeners() {
        super.setListeners();
        usercenter13_tl_rl_login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile page with the bean from the last setUserData call; dataBean
                // may still be null if no user data has arrived yet.
                settingUtil.goUpdateInfoNew(dataBean, "");
            }
        });

        usercenter13_tl_tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current isSign, which may be null before user data loads. After a
                // check-in the callback calls onResume so the header refreshes.
                settingUtil.goCheckIn(isSign, null, new UserSettingUtil.CheckInActionListener() {
                    @Override
                    public void checkInAction() {
                        onResume();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    void setOnResume() {
        // A non-empty global token is treated as logged in: it shows the profile header and hides
        // the login icons.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(usercenter13_tl_rl_login_layout, View.VISIBLE);
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
            usercenter13_tl_tv_state.setText("个人中心");
        } else {
            Util.setVisibility(usercenter13_tl_rl_login_layout, View.GONE);
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.VISIBLE);
            usercenter13_tl_tv_state.setText("未登录");
            // The platform list is fetched only in the logged-out branch, so each resume while
            // logged out repeats the cache and network load.
            getPlatData();
        }
    }

    @Override
    void setUserData(UserBean bean) {
        // Kept so the header click can pass the current user to goUpdateInfoNew.
        dataBean = bean;
        if (!TextUtils.isEmpty(bean.getNick_name())) {
            // The nickname is replaced only when non-empty; otherwise the previous text stays.
            usercenter13_tl_tv_username.setText("" + bean.getNick_name());
        }
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getAvatar(), usercenter13_tl_civ_head, R.drawable.user_default_icon, Util.toDip(108.0F), Util.toDip(108.0F));
        }
        //签到
        if (!TextUtils.isEmpty(bean.getIsSign())) {
            // A value that is not numeric becomes 0, which shows "签到". If isSign is empty the
            // whole block is skipped and the previous flag and label remain.
            try {
                isSign = Integer.valueOf(bean.getIsSign());
            } catch (Exception e) {
                isSign = 0;
            }
            // Any non-zero value counts as already checked in, for example "1" or "2".
            if (isSign == 0) {
                usercenter13_tl_tv_sign.setText("签到");
            } else {
                usercenter13_tl_tv_sign.setText("已签到");
            }
        }
        //金币
        if (!TextUtils.isEmpty(bean.getCredit1())) {
            // An empty credit1 shows "金币 0" rather than leaving stale text.
            usercenter13_tl_tv_coins.setText("金币 " + bean.getCredit1());
        } else {
            usercenter13_tl_tv_coins.setText("金币 0");
        }
    }

    private void getMenuFrameWebContentDataFromDB() {
        // These params must match the ones in getMenuFrameWebContentDataFromNet, because the built
        // URL is the cache key. Identical URLs let the network save overwrite the same entry this
        // method reads.
        Map<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        params.put("debug", Util.getDebug());
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", params);
        DBListBean dbListBenean = Util.find(fdb, DBListBean.class, url);
        // A missing cache row or empty cached data shows nothing here. dataFromDB then stays null
        // and the network path decides the layout.
        if (dbListBenean != null && !TextUtils.isEmpty(dbListBenean.getData())) {
            dataFromDB = JsonUtil.parseModule(dbListBenean.getData());
            showWebOrDefaultLayout(dataFromDB);
        }
        // The network request always follows, even after a cache hit, so the menu can be built
        // twice: first from cache, then from the server.
        getMenuFrameWebContentDataFromNet();
    }

    private void getMenuFrameWebContentDataFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(Util.getVersionCode(mContext)));
        params.put("version", Util.getVersionName(mContext));
        params.put("debug", Util.getDebug());
        final String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", params);
        mDataRequestUtil.request(menuUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                List<ModuleBean> beans = null;
                // A valid reply is saved under menuUrl for the next cache read and then rendered.
                // An invalid reply falls back to dataFromDB, which hides the menu when nothing was
                // cached.
                if (ValidateHelper.isHogeValidData(mContext, result, false)) {
                    Util.save(fdb, DBListBean.class, result, menuUrl);
                    beans = JsonUtil.parseModule(result);
                    showWebOrDefaultLayout(beans);
                } else {
                    showWebOrDefaultLayout(dataFromDB);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // Network failure uses the same cached fallback as an invalid reply.
                showWebOrDefaultLayout(dataFromDB);
            }
        });
    }

    /**
     * 判断显示内容
     */
    private void showWebOrDefaultLayout(List<ModuleBean> list) {
        // A null or empty list hides the menu container but still shows the footer below.
        if (list == null || list.size() == 0) {
            Util.setVisibility(usercenter13_ml_ll_item, View.GONE);
        } else {
            adapterMenuFrameWebContent(list);
        }
        Util.setVisibility(setting_version_support_layout, View.VISIBLE);
    }

    /**
     * 根据接口返回数据，进行对应界面处理
     */
    private void adapterMenuFrameWebContent(List<ModuleBean> list) {
        // Keeps only beans whose status is "1". For example, statuses "1", "0", "1" give two rows;
        // if none match, the container is hidden.
        List<ModuleBean> datas = new ArrayList<ModuleBean>();
        for (ModuleBean bean : list) {
            if (TextUtils.equals(bean.getStatus(), "1")) {
                datas.add(bean);
            }
        }
        if (datas != null && datas.size() > 0) {
            setMenuFrameWebContentData(datas);
        } else {
            Util.setVisibility(usercenter13_ml_ll_item, View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 接口：线上
     */
    private void setMenuFrameWebContentData(final List<ModuleBean> list) {

        Util.setVisibility(usercenter13_ml_ll_item, View.VISIBLE);
        // Clearing first matters because this runs once for cached data and again for the network
        // result; without it, rows would be duplicated.
        usercenter13_ml_ll_item.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final ModuleBean bean = list.get(i);

            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.usercenter13_mine_item_layout, null);
            ImageView usercenter13_mil_iv_label = (ImageView) view.findViewById(R.id.usercenter13_mil_iv_label);
            TextView usercenter13_mil_tv_label = (TextView) view.findViewById(R.id.usercenter13_mil_tv_label);
            View usercenter13_mil_line1 = view.findViewById(R.id.usercenter13_mil_line1);
            View usercenter13_mil_line2 = view.findViewById(R.id.usercenter13_mil_line2);

            // The last row hides both dividers. Other rows show line1 when is_space is "0" and
            // line2 for any other value, including null.
            if ((list.size() - 1) == i) {
                Util.setVisibility(usercenter13_mil_line2, View.GONE);
                Util.setVisibility(usercenter13_mil_line1, View.GONE);

            } else {
                if (TextUtils.equals("0", bean.getIs_space())) {
                    Util.setVisibility(usercenter13_mil_line2, View.GONE);
                    Util.setVisibility(usercenter13_mil_line1, View.VISIBLE);
                } else {
                    Util.setVisibility(usercenter13_mil_line1, View.GONE);
                    Util.setVisibility(usercenter13_mil_line2, View.VISIBLE);
                }
            }

            // Menu icons are loaded at 17dp by 17dp.
            ImageLoaderUtil.loadingImg(mContext,bean.getIcon(),usercenter13_mil_iv_label,Util.toDip(17.0F),Util.toDip(17.0F));

            usercenter13_mil_tv_label.setText(bean.getName());
            usercenter13_ml_ll_item.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dispatch on module_id: "tuijian" shares, "about" opens about-us, and
                    // "setting" opens the "settingForCZ" detail page. Anything else goes to
                    // goBuiltInLink with the bean's url and a bundle carrying this fragment's
                    // sign.
                    if (TextUtils.equals("tuijian", bean.getModule_id())) {
                        settingUtil.goRecommendbyShare();
                    } else if (TextUtils.equals("about", bean.getModule_id())) {//关于我们
                        settingUtil.goAboutUs();
                    } else if (TextUtils.equals("setting", bean.getModule_id())) {
                        Go2Util.startDetailActivity(mContext, sign, "settingForCZ", null, null);
                    } else {
                        Bundle param = new Bundle();
                        param.putString("sign", sign);
                        UserCenterGo2Util.goBuiltInLink(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getUrl(), param);
                    }
                }
            });
        }
    }


    /**
     * Does nothing here; the icon row is built from getPlatData through parisePlatData instead.
     */
    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> bindData) {
    }


    /**
     * 第三方登录布局的添加和显示
     */
    private void intiThirdPlat(final ArrayList<UserBean> bindData) {

        // Cleared on every call because getPlatData can deliver both cached and network data, and
        // each logged-out resume runs it again.
        usercenter13_tl_ll_third_layout.removeAllViews();

        // An empty list hides the row and returns before platUtil is created, so platUtil keeps
        // any value from an earlier call.
        if (bindData.size() == 0) {
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
            return;
        }
        // A new ThirdPlatUtil is made on each non-empty call. Only the first callback overload
        // forwards to the presenter's goLogin; the second is ignored.
        platUtil = new ThirdPlatUtil(getActivity(), new ThirdPlatUtil.IThirdPlat() {
            @Override
            public void callBack(String nickname, String avatar, UserBean userBean, String openId, ThirdBean thirdBean) {
                loginPresenter.goLogin(nickname, avatar, userBean, openId, thirdBean);
            }

            @Override
            public void callBack(String userId, String userName, String icon, String type, ThirdBean obj) {
            }

        });


        /**
         * 设置第三方登录图标大小
         */
        int itemLen = (Variable.WIDTH - Util.toDip(60.0F) - Util.toDip(60.0F)) / 4;


        // itemLen is the screen width minus two 60dp margins, divided by 4. For example, WIDTH
        // 1080 with toDip(60) = 180 gives (1080 - 360) / 4 = 180 px. size counts the icons
        // actually added.
        int size = 0;
        boolean isAdd;
        // Each mark is tested on its own, and an item whose mark matches none of the four builds
        // an ImageView that is then dropped.
        for (int i = 0, len = bindData.size(); i < len; i++) {
            isAdd = false;
            final UserBean bean = bindData.get(i);
            ImageView imageView = new ImageView(mContext);

            if (TextUtils.equals("shouji", bindData.get(i).getMark())) {
                imageView.setImageResource(R.drawable.usercenter13_icon_mobile_login);
                isAdd = true;
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The phone icon opens the app's own login through LoginUtil with this
                        // fragment's sign.
                        LoginUtil.getInstance(mContext).goLogin(sign, null);
                    }
                });
            }
            if (TextUtils.equals("qq", bindData.get(i).getMark())) {
                imageView.setImageResource(R.drawable.usercenter13_icon_qq);
                isAdd = true;
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loginOfQQ(bean);
                    }
                });
            }
            if (TextUtils.equals("weixin", bindData.get(i).getMark())) {
                imageView.setImageResource(R.drawable.usercenter13_icon_wx);
                isAdd = true;
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loginOfWeixin(bean);
                    }
                });
            }
            if (TextUtils.equals("sina", bindData.get(i).getMark())) {
                imageView.setImageResource(R.drawable.usercenter13_icon_wb);
                isAdd = true;
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loginOfSina(bean);
                    }
                });
            }

            // Only recognised marks are added. The first icon has no left margin, and each later
            // one gets 20dp.
            if (isAdd) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemLen, itemLen);
                if (size != 0) {
                    params.leftMargin = Util.toDip(20.0F);
                }
                usercenter13_tl_ll_third_layout.addView(imageView, params);
                size++;
            }
        }
        if (size > 0) {
            // The row is sized to fit its icons exactly. For example, 3 icons of 180 px with 20dp
            // = 60 px give 540 + 120 = 660 px wide and 180 px high.
            usercenter13_tl_ll_third_layout.getLayoutParams().width = itemLen * size + Util.toDip(20.0F) * (size - 1);
            usercenter13_tl_ll_third_layout.getLayoutParams().height = itemLen;
            usercenter13_tl_ll_third_layout.requestLayout();
            Util.setVisibility(usercenter13_tl_ll_third_layout, View.VISIBLE);
        }
    }


    public void getPlatData() {
        // This URL has no version params, and it is both the cache key and the request URL.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant");
        final DBListBean listBean = Util.find(fdb, DBListBean.class, url);
        // Cached platforms are shown first; the network result then rebuilds the row.
        if (listBean != null) {
            parisePlatData(listBean.getData());
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // A valid reply is cached and rendered, and an invalid reply hides the icon row.
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    Util.save(fdb, DBListBean.class, result, url);
                    parisePlatData(result);
                } else {
                    Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                // The load-failure toast appears only when there is no connection; either way the
                // cached list, if any, is rendered again.
                if (!Util.isConnected()) {
                    showToast(mContext.getString(com.zenbefen.android.factory.comploginbase.R.string.load_failure), 100);
                }
                if (listBean != null) {
                    parisePlatData(listBean.getData());
                }
            }
        });
    }

    private void parisePlatData(String result) {
        try {
            // Keeps only the shouji, sina, qq and weixin entries. A null list hides the row; a
            // parse exception is printed and the row is left as it was.
            ArrayList<UserBean> settingBeanList = JsonUtil.getSettingList(result);
            if (settingBeanList != null) {
                String mark = "";
                ArrayList<UserBean> arrayList = new ArrayList<>();
                for (int i = 0, len = settingBeanList.size(); i < len; i++) {
                    mark = settingBeanList.get(i).getMark();
                    if ("shouji".equals(mark) ||
                            "sina".equals(mark) ||
                            "qq".equals(mark) ||
                            "weixin".equals(mark))
                        arrayList.add(settingBeanList.get(i));
                }
                // The filtered list may be empty, in which case intiThirdPlat hides the row.
                intiThirdPlat(arrayList);
            } else {
                Util.setVisibility(usercenter13_tl_ll_third_layout, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * QQ
     */
    public void loginOfQQ(UserBean bean) {
        // The loginOf* methods are reached only from icon clicks set up after intiThirdPlat has
        // created platUtil. Each first hands platUtil the clicked platform's bean.
        platUtil.setUserBean(bean);
        platUtil.getQQData(ModUserCenterStyle13Fragment.this);
    }

    /**
     * 微信
     */
    public void loginOfWeixin(UserBean bean) {
        platUtil.setUserBean(bean);
        platUtil.bindOfWeixin();
    }

    /**
     * 微博
     */
    public void loginOfSina(UserBean bean) {
        platUtil.setUserBean(bean);
        platUtil.getSinaData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBean eventBean) {
        // A WeChat entry event carries a code string, which is passed to platUtil.getCode.
        if(EventUtil.isEvent(eventBean,"weixin","weixin_entry_action") && platUtil != null){
            platUtil.getCode((String)eventBean.object);
        }
        // A Weibo login event carries a Bundle with requestCode, resultCode and intent, which is
        // forwarded just like onActivityResult below.
        if(eventBean!= null && TextUtils.equals(eventBean.action, "WEIBO_LOGIN_ACTION")){
            if(platUtil != null) {
                Bundle bundle = (Bundle) eventBean.object;
                platUtil.onActivityResultAction((Integer) bundle.get("requestCode"), (Integer) bundle.get("resultCode")
                        , (Intent) bundle.getParcelable("intent"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to platUtil so that third-party flows it started can finish; nothing
        // happens before platUtil exists.
        if(platUtil != null){
            platUtil.onActivityResultAction(requestCode, resultCode, data);
        }
    }

    // 实现ILoginView的方法
    @Override
    public void showLoginProgress() {
        // Creates the dialog on the UI thread whatever thread the presenter calls from. It only
        // builds one when none is showing, so repeated calls do not stack dialogs.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = MMProgress.showProgressDlg(mContext, null,
                                getString(com.zenbefen.android.factory.comploginbase.R.string.logining), false, true,
                                null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void hideLoginProgress() {
        if (mDialog != null) {
            // The field is cleared after dismissing, so showLoginProgress will create a new dialog
            // next time.
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void hideRequestLayout() {
    }

    @Override
    public void initLoginPlat(String result) {
    }

    @Override
    public void loginSuccessToView(UserBean bean) {

        // The bind prompt is skipped when there is no token, the mobile is already bound, the user
        // turned reminders off through goBindAfterLogin, or the force flag is "0" or empty. The
        // screen is then simply refreshed.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)
                || Variable.IS_BIND_MOBILE
                || !mSharedPreferenceService.get("goBindAfterLogin", true)
                || TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                || TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
            onResume();
            return;
        }

        // "1" opens the bind page directly. Any other non-empty value except "0" offers the choice
        // dialog.
        if (TextUtils.equals("1", Variable.IS_FORCE_MOBILE_BIND)) {
            Go2Util.goBindActivity(mContext, "user");
            onResume();
        } else {
            showBindChoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; platUtil is destroyed only if it was ever
        // created.
        LoginUtil.getInstance(mContext).unregister(this);
        if(platUtil != null){
            platUtil.destory();
        }
    }

    /**
     * Shows bind-now and bind-later buttons, and adds a stop-reminding button only when the force
     * flag is "3". That button stores false under goBindAfterLogin, which loginSuccessToView reads
     * on later logins. Every button ends with onResume.
     */
    protected void showBindChoice() {
        CustomDialog dialog = new CustomDialog(mContext);

        dialog.setTitle(getString(com.zenbefen.android.factory.comploginbase.R.string.user_bind_phonenum_ornot));

        dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_goto_bind), 13, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goBindActivity(mContext, "user");
                onResume();
            }
        });
        dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_bind_later), 13, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResume();
            }
        });
        if (TextUtils.equals("3", Variable.IS_FORCE_MOBILE_BIND)) {
            dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_nomore_remind), 13, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSharedPreferenceService.put("goBindAfterLogin", false);
                    onResume();
                }
            });
        }
        dialog.show();
    }

    /**
     * The first nine views are looked up in rootView and the last three in mContentView; initViews
     * passes mContentView, so they are the same tree.
     */
    private void assignViews(View rootView) {
        usercenter13_tl_iv_back = (ImageView) rootView.findViewById(R.id.usercenter13_tl_iv_back);
        usercenter13_tl_tv_state = (TextView) rootView.findViewById(R.id.usercenter13_tl_tv_state);
        usercenter13_tl_rl_login_layout = (RelativeLayout) rootView.findViewById(R.id.usercenter13_tl_rl_login_layout);
        usercenter13_tl_civ_head = (CircleImageView) rootView.findViewById(R.id.usercenter13_tl_civ_head);
        usercenter13_tl_tv_username = (TextView) rootView.findViewById(R.id.usercenter13_tl_tv_username);
        usercenter13_tl_tv_coins = (TextView) rootView.findViewById(R.id.usercenter13_tl_tv_coins);
        usercenter13_tl_tv_sign = (TextView) rootView.findViewById(R.id.usercenter13_tl_tv_sign);
        usercenter13_tl_ll_third_layout = (LinearLayout) rootView.findViewById(R.id.usercenter13_tl_ll_third_layout);
        usercenter13_ml_ll_item = (LinearLayout) rootView.findViewById(R.id.usercenter13_ml_ll_item);
        setting_version_support_layout = (LinearLayout) mContentView.findViewById(R.id.setting_version_support_layout);
        setting_version_name = (TextView) mContentView.findViewById(R.id.setting_version_name);
        setting_support_name = (TextView) mContentView.findViewById(R.id.setting_support_name);
    }
}
