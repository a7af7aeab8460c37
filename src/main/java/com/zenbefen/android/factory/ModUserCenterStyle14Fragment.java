/*
 * Builds a personal-center screen that shows either a logged-in header (avatar, nickname, points,
 * check-in icon) or a row of third-party and phone login buttons, depending on whether
 * Variable.SETTING_USER_TOKEN is set. initViews inflates the layout, and initView binds the views
 * and routes their clicks to onClick, which dispatches on view id to login, check-in, cache
 * clearing or navigation helpers. Third-party logins go through a ThirdPlatUtil built in
 * setOnResume. Its results arrive through onActivityResult or EventBus events and are handed to
 * LoginPresenter.goLogin, which reports back through the ILoginView callbacks. The fragment
 * registers with LoginUtil in initView and unregisters in onDestroy.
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
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.UserCenterGo2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModUserCenterStyle14Fragment extends ModUserCenterBaseFragement implements ILoginView, View.OnClickListener {

    private RelativeLayout rl_mine_login;
    private ImageView iv_mine_icon;
    private TextView tv_mine_name;
    private TextView tv_mine_jifen;
    private ImageView iv_mine_qiandao;
    /**
     * Check-in state parsed in setUserData: 0 means not checked in, any other number means checked
     * in; stays null until a non-empty value arrives.
     */
    private Integer isSign;
    private LinearLayout ll_mine_no_login;
    private ImageView iv_mine_weixin;
    private ImageView iv_mine_qq;
    private ImageView iv_mine_phone;
    private ImageView iv_mine_weibo;
    private LinearLayout ll_mine_shoucang;
    private LinearLayout ll_mine_lishi;
    private LinearLayout ll_mine_jifen;
    private RelativeLayout rl_mine_baoliao;
    private RelativeLayout rl_mine_fankui;
    private RelativeLayout rl_mine_saoma;
    private RelativeLayout rl_mine_set;
    private RelativeLayout rl_mine_clear;
    private TextView tv_mine_clear;
    private RelativeLayout rl_mine_lianxi;
    private LoginPresenter loginPresenter;
    /**
     * Created only by intiThirdPlat, so it stays null while the user has been logged in since the
     * fragment started.
     */
    private ThirdPlatUtil platUtil;
    /**
     * Non-null exactly while a login progress dialog is showing; used to avoid stacking a second
     * dialog.
     */
    private ProgressDialog mDialog;
    private List<ModuleBean> dataFromDB;

    @Override
    void initViews(LayoutInflater mInflater) {
        // mContentView must be set before initView runs, because every view lookup there goes
        // through it.
        this.mContentView = mInflater.inflate(R.layout.fragment_mine, null);
        initView();
    }

    @Override
    protected void initActionBar() {
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    protected void initView() {
        // Pairs with the unregister call in onDestroy; removing one without the other leaves this
        // fragment registered with the LoginUtil singleton.
        LoginUtil.getInstance(mContext).register(this);
        // The presenter gets this fragment as its ILoginView and calls back into
        // showLoginProgress, hideLoginProgress and loginSuccessToView.
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);

        //已登录
        rl_mine_login = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_login);
        rl_mine_login.setOnClickListener(this);
        iv_mine_icon = (ImageView) mContentView.findViewById(R.id.iv_mine_icon);
        tv_mine_name = (TextView) mContentView.findViewById(R.id.tv_mine_name);
        tv_mine_jifen = (TextView) mContentView.findViewById(R.id.tv_mine_jifen);
        iv_mine_qiandao = (ImageView) mContentView.findViewById(R.id.iv_mine_qiandao);
        iv_mine_qiandao.setOnClickListener(this);
        //未登录
        ll_mine_no_login = (LinearLayout) mContentView.findViewById(R.id.ll_mine_no_login);
        iv_mine_weixin = (ImageView) mContentView.findViewById(R.id.iv_mine_weixin);
        iv_mine_weixin.setOnClickListener(this);
        iv_mine_qq = (ImageView) mContentView.findViewById(R.id.iv_mine_qq);
        iv_mine_qq.setOnClickListener(this);
        iv_mine_phone = (ImageView) mContentView.findViewById(R.id.iv_mine_phone);
        iv_mine_phone.setOnClickListener(this);
        iv_mine_weibo = (ImageView) mContentView.findViewById(R.id.iv_mine_weibo);
        iv_mine_weibo.setOnClickListener(this);
        //收藏历史积分
        ll_mine_shoucang = (LinearLayout) mContentView.findViewById(R.id.ll_mine_shoucang);
        ll_mine_shoucang.setOnClickListener(this);
        ll_mine_lishi = (LinearLayout) mContentView.findViewById(R.id.ll_mine_lishi);
        ll_mine_lishi.setOnClickListener(this);
        ll_mine_jifen = (LinearLayout) mContentView.findViewById(R.id.ll_mine_jifen);
        ll_mine_jifen.setOnClickListener(this);
        rl_mine_baoliao = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_baoliao);
        rl_mine_baoliao.setOnClickListener(this);
        rl_mine_fankui = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_fankui);
        rl_mine_fankui.setOnClickListener(this);
        rl_mine_saoma = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_saoma);
        rl_mine_saoma.setOnClickListener(this);
        rl_mine_set = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_set);
        rl_mine_set.setOnClickListener(this);
        rl_mine_clear = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_clear);
        rl_mine_clear.setOnClickListener(this);
        tv_mine_clear = (TextView) mContentView.findViewById(R.id.tv_mine_clear);
        //显示缓存大小
        settingUtil.getCacheSize(tv_mine_clear);
        rl_mine_lianxi = (RelativeLayout) mContentView.findViewById(R.id.rl_mine_lianxi);
        rl_mine_lianxi.setOnClickListener(this);

    }

    @Override
    void setUserData(UserBean dataBean) {
        // Kept so the header click can pass the same user data to the profile editor.
        this.dataBean = dataBean;
        // An empty nickname leaves the current text in place instead of clearing it.
        if (!TextUtils.isEmpty(dataBean.getNick_name())) {
            tv_mine_name.setText(dataBean.getNick_name() + "");
        }
        // Global shared state, readable by other screens after this call.
        Variable.SETTING_USER_MOBILE = dataBean.getMobile();
        if (!TextUtils.isEmpty(dataBean.getAvatar())) {
            ImageLoaderUtil.loadingCircleImage(mContext,dataBean.getAvatar(),iv_mine_icon,75,75,150,R.drawable.user_default_icon);
        }
        if (!TextUtils.isEmpty(dataBean.getIsSign())) {
            try {
                // For example "1" gives 1 and the checked-in icon; "abc" throws, falls back to 0
                // and shows the not-checked-in icon. An empty value skips this block and keeps the
                // previous icon and isSign.
                isSign = Integer.valueOf(dataBean.getIsSign());
            } catch (Exception e) {
                isSign = 0;
            }
            if (isSign == 0) {
                iv_mine_qiandao.setImageResource(R.drawable.icon_qiandao);
            } else {
                iv_mine_qiandao.setImageResource(R.drawable.icon_yiqiandao);
            }
        }

        // Missing points still display as "积分：0" rather than a bare label.
        if (!TextUtils.isEmpty(dataBean.getCredit1())) {
            tv_mine_jifen.setText("积分：" + dataBean.getCredit1());
        } else {
            tv_mine_jifen.setText("积分：" + "0");
        }
    }

    @Override
    void setOnResume() {
        // The token alone decides which header is visible; user data does not.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            //已经登录
            Util.setVisibility(rl_mine_login, View.VISIBLE);
            Util.setVisibility(ll_mine_no_login, View.GONE);
        } else {
            //未登录
            Util.setVisibility(rl_mine_login, View.GONE);
            Util.setVisibility(ll_mine_no_login, View.VISIBLE);
            // Builds a fresh ThirdPlatUtil on every logged-out resume, so the login buttons work
            // with the newest instance.
            intiThirdPlat();
        }
        //显示缓存大小
        settingUtil.getCacheSize(tv_mine_clear);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards SDK results, such as QQ's, to the platform helper; skipped when no helper has
        // been built.
        if (platUtil != null) {
            platUtil.onActivityResultAction(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoginProgress() {
        // Posted to the UI thread because the presenter may call this from elsewhere; the null
        // check means repeated calls show a single dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = MMProgress.showProgressDlg(mContext, null,
                                getString(com.zenbefen.android.factory.comploginbase.R.string.logining), false, true, null);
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
            mDialog.dismiss();
            mDialog.cancel();
            // Clearing the field lets the next showLoginProgress create a new dialog.
            mDialog = null;
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch matches one clickable view bound in initView; unknown ids fall through with
        // no action.
        if (id == R.id.rl_mine_login) {
            settingUtil.goUpdateInfoNew(dataBean, "");
        } else if (id == R.id.iv_mine_weixin) {
            UserBean userBean = new UserBean();
            // The mark tells ThirdPlatUtil and the login request which platform the user chose.
            userBean.setMark("weixin");
            loginOfWeixin(userBean);
        } else if (id == R.id.iv_mine_qq) {
            UserBean userBean = new UserBean();
            userBean.setMark("qq");
            loginOfQQ(userBean);
        } else if (id == R.id.iv_mine_phone) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
        } else if (id == R.id.iv_mine_weibo) {
            UserBean userBean = new UserBean();
            userBean.setMark("sina");
            loginOfSina(userBean);
        } else if (id == R.id.iv_mine_qiandao) {
            // Passes the parsed isSign; once the check-in succeeds, the listener calls onResume
            // again.
            settingUtil.goCheckIn(isSign, null, new UserSettingUtil.CheckInActionListener() {
                @Override
                public void checkInAction() {
                    onResume();
                }
            });
        } else if (id == R.id.ll_mine_shoucang) {
            Bundle bundle = new Bundle();
            // Every built-in link receives this module's sign so the target screen knows where it
            // was opened from.
            bundle.putString("sign", sign);
            UserCenterGo2Util.goBuiltInLink(mContext, "wdsc", "my/ModUserCenterDefaultFavorite", bundle);
        } else if (id == R.id.ll_mine_lishi) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            UserCenterGo2Util.goBuiltInLink(mContext, "lsjl", "my/BrowseHistory", bundle);
        } else if (id == R.id.ll_mine_jifen) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            UserCenterGo2Util.goBuiltInLink(mContext, "jfsc", "http://mobile.newsapp.example/h5/jf_mall/", bundle);
        } else if (id == R.id.rl_mine_baoliao) {
            Go2Util.goTo(mContext, "contribute/ModContributeStyle8Mine", "", "", null);
        } else if (id == R.id.rl_mine_fankui) {
            startActivity(new Intent(mContext, ModUserYiJianActivity.class));
        } else if (id == R.id.rl_mine_saoma) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            UserCenterGo2Util.goBuiltInLink(mContext, "qrScanList", "qrScanList#", bundle);
        } else if (id == R.id.rl_mine_set) {
            Go2Util.startDetailActivity(mContext, sign, "settingForCZ", null, null);
        } else if (id == R.id.rl_mine_lianxi) {
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            UserCenterGo2Util.goBuiltInLink(mContext, "lxwm", "news/NewsDetailStyle1?id=67997", bundle);
        } else if (id == R.id.rl_mine_clear) {
            // Clears the cache, then calls onResume again.
            settingUtil.clearCacheSize(tv_mine_clear);
            onResume();
        }
    }

    @Override
    public void loginSuccessToView(UserBean userbean) {
        // Binding is offered only when a token exists, the mobile number is not yet bound, the
        // "goBindAfterLogin" preference is still true, and IS_FORCE_MOBILE_BIND is neither empty
        // nor "0"; every other case goes straight to onResume.
        if (!(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || Variable.IS_BIND_MOBILE
                || !mSharedPreferenceService.get("goBindAfterLogin", true) || TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                || TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND))) {
            // "1" sends the user straight to binding; any other qualifying value, such as "2" or
            // "3", shows the choice dialog.
            if (TextUtils.equals("1", Variable.IS_FORCE_MOBILE_BIND)) {
                Go2Util.goBindActivity(mContext, "user");
                onResume();
            } else {
                showBindChoice();
            }
        } else {
            onResume();
        }
    }


    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> configBeans) {

    }

    private void intiThirdPlat() {
        platUtil = new ThirdPlatUtil(getActivity(), new ThirdPlatUtil.IThirdPlat() {
            @Override
            public void callBack(String openid, String mark, UserBean userBean, String avator,
                                 ThirdBean thirdBean) {
                // A completed third-party authorization is handed to the presenter, which performs
                // the login and answers through loginSuccessToView.
                loginPresenter.goLogin(openid, mark, userBean, avator, thirdBean);
            }

            @Override
            public void callBack(String token, String expires, String openid, String apiname, ThirdBean mThirdBean) {

            }
        });
    }

    @Override
    public void hideRequestLayout() {

    }

    /**
     * QQ登录
     */
    public void loginOfQQ(UserBean userBean) {
        // Relies on platUtil having been built by intiThirdPlat during a logged-out setOnResume;
        // the same holds for the WeChat and Weibo methods below.
        platUtil.setUserBean(userBean);
        platUtil.getQQData(this);
    }

    /**
     * 微信登录
     */
    public void loginOfWeixin(UserBean userBean) {
        platUtil.setUserBean(userBean);
        platUtil.bindOfWeixin();
    }

    public void loginOfSina(UserBean userBean) {
        platUtil.setUserBean(userBean);
        platUtil.getSinaData();
    }

    @Override
    public void initLoginPlat(String sign) {

    }

    /**
     * 显示绑定手机号选择弹窗
     */
    protected void showBindChoice() {
        // Each button ends by calling onResume.
        final CustomDialog dialog = new CustomDialog(mContext);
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
        // Only mode "3" lets the user turn the prompt off for good.
        if (TextUtils.equals("3", Variable.IS_FORCE_MOBILE_BIND)) {
            dialog.addButton(getString(com.zenbefen.android.factory.comploginbase.R.string.user_nomore_remind), 13, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing false makes the preference check in loginSuccessToView skip binding
                    // on later logins.
                    mSharedPreferenceService.put("goBindAfterLogin", false);
                    onResume();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LoginUtil.getInstance(mContext).unregister(this);
        if (platUtil != null) {
            platUtil.destory();
        }
    }

    private Bundle getBundle(String id) {
        if (Util.isEmpty(id))
            return null;
        Bundle bundle = new Bundle();
        // The prefix strip and the '#' strip exclude each other, so a prefixed id keeps any '#'.
        if (id.startsWith("mxuinner://")) {
            id = id.replace("mxuinner://", "");
        } else if (id.endsWith("#")) {
            // replace removes every '#', not only the trailing one.
            id = id.replace("#", "");
        }
        if (!TextUtils.isEmpty(id) && id.contains("?")) {
            String[] pathAndQuery = id.split("\\?");
            if (!TextUtils.isEmpty(pathAndQuery[1])) {
                String query = pathAndQuery[1];
                // A leading '&' gives every parameter, including the first, the same "&name="
                // form.
                if (!query.startsWith("&")) {
                    query = "&" + query;
                }
                if (query.contains("search=")) {
                    Pattern pattern = Pattern.compile("search=(.*?)&");
                    // The appended '&' lets the lazy group also end a search value that is the
                    // last parameter.
                    Matcher matcher = pattern.matcher(query + "&");
                    if (matcher.find()) {
                        if (!TextUtils.isEmpty(matcher.group(1))) {
                            bundle.putString("searchSign", matcher.group(1));
                            // Only the "search=value" text is removed, so its surrounding '&'
                            // separators stay in mxu_params.
                            query = query.replace("search=" + matcher.group(1), "");
                        }
                    }
                }
                bundle.putString("mxu_params", query);
            }
            String path = pathAndQuery[0];
            if (!TextUtils.isEmpty(path) && path.contains("/")) {
                // Only the first two path segments are used, as module_id and native_ui; deeper
                // segments are dropped.
                String[] pathParts = path.split("/");
                if (pathParts != null && pathParts.length > 0) {
                    path = pathParts[0];
                    bundle.putString("module_id", path);
                    if (pathParts.length > 1) {
                        bundle.putString("native_ui", pathParts[1]);
                    }
                }
            }
            // With a query, sign is reduced to the first path segment when the path has a '/', or
            // to the whole path otherwise; without a query, the stripped id is kept unchanged.
            id = path;
        }
        bundle.putString("sign", id);
        // 底部菜单高度
        bundle.putInt("BottomHeight", Util.toDip(menuHight));
        bundle.putInt("isFromMy", 1);
        return bundle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBean eventBean) {
        // The WeChat entry screen sends its authorization code as the event object, and platUtil
        // uses it to continue the login.
        if (EventUtil.isEvent(eventBean, "weixin", "weixin_entry_action") && platUtil != null) {
            String code = (String) eventBean.object;
            platUtil.getCode(code);
        }
        if (eventBean != null) {
            if (TextUtils.equals(eventBean.action, "WEIBO_LOGIN_ACTION")) {
                // 微博
                if (platUtil != null) {
                    Bundle bundle = (Bundle) eventBean.object;
                    // Weibo results are replayed as an activity result, using the same handler as
                    // onActivityResult.
                    platUtil.onActivityResultAction(
                            (Integer) bundle.get("requestCode"),
                            (Integer) bundle.get("resultCode"),
                            (Intent) bundle.getParcelable("intent"));

                }
            }
        }
    }

}
