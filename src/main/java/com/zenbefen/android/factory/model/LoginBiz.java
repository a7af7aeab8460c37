/*
 * Loads the list of login platforms and performs third-party login against the userInfo API.
 * getPlatData answers from the FinalDb cache first and then from the network. onLoginAction packs
 * the account fields into query parameters and, on a valid reply, saves the user and clears the
 * login screens. It then notifies LoginUtil subscribers and finally the caller's LoginListener.
 * Both methods share the FinalDb, DataRequestUtil and Context passed to the constructor.
 */
package com.zenbefen.android.factory.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.db.FinalDb;

/**
 * 登录平台列表（userInfo/m_plant，带缓存）和第三方账号登录（userInfo/m_login）
 */
public class LoginBiz implements ILoginBiz {
    private FinalDb fdb;
    private DataRequestUtil mDataRequestUtil;
    private Context mContext;

    public LoginBiz(FinalDb fdb, DataRequestUtil dataRequestUtil, Context context) {
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
        this.mContext = context;
    }

    @Override
    public void getPlatData(final GetPlatListener listener) {
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant");
        // The cache key is the full request URL, so a cached entry only matches the same
        // configured API address.
        DBListBean cache = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // When a cache hit exists, initLoginPlat can be called twice: once here with cached data
        // and again if the network reply is valid.
        if (cache != null && !TextUtils.isEmpty(cache.getData()) && listener != null) {
            listener.initLoginPlat(cache.getData());
        }
        // A null error listener means a network failure is not reported, so the listener keeps
        // whatever the cache gave it, or nothing.
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // An invalid reply returns before Util.save, so the cache entry is not
                // overwritten.
                if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
                    return;
                }
                Util.save(fdb, DBListBean.class, result, url);
                if (listener != null) {
                    listener.initLoginPlat(result);
                    // handlerPlatConfig always receives a new, empty list here; it is never filled
                    // from the reply.
                    listener.handlerPlatConfig(new ArrayList<UserConfigBean>());
                }
            }
        }, null);
    }

    @Override
    public void onLoginAction(String nickName, String avatar, UserBean platBean, String openId, ThirdBean thirdBean,
                              final LoginListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // A null platBean sends an empty "type" instead of failing.
        map.put("type", platBean != null ? platBean.getMark() : "");
        map.put("member_name", openId);
        map.put("nick_name", nickName);
        map.put("avatar_url", avatar);
        // The token fields are only sent when the third-party login produced a ThirdBean.
        if (thirdBean != null) {
            map.put("access_token", thirdBean.getAccess_token());
            map.put("expires_in", thirdBean.getExpires_in());
            map.put("refresh_token", thirdBean.getRefresh_token());
            map.put("unionid", thirdBean.getUnionid());
        }
        // The push installation id is added only when it is non-empty, so the server gets no blank
        // client_id_android.
        if (!TextUtils.isEmpty(Variable.GETUI_INSTALLATIONID)) {
            map.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login", map);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, result)) {
                        // Only the first parsed user is used. An empty or malformed result throws,
                        // which the catch below turns into loginFailure with the raw result.
                        UserBean userBean = JsonUtil.getSettingList(result).get(0);
                        Util.saveUserInfo(userBean);
                        // The login screens are cleared before the event is posted and before the
                        // caller's listener runs, so loginSuccess handlers run with those screens
                        // already cleared.
                        LoginConstant.clearLoginActivities();
                        if (LoginUtil.getInstance(mContext).needCallback()) {
                            LoginUtil.getInstance(mContext).post(new LoginEvent("", LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                        }
                        if (listener != null) {
                            listener.loginSuccess(userBean);
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This point is reached both when validation fails and when an exception is
                // caught, and in both cases the unparsed server text is passed on.
                if (listener != null) {
                    listener.loginFailure(result);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loginFailure(error);
                }
            }
        });
    }

    /**
     * Callbacks for getPlatData, which may fire once from the cache and once from the network.
     */
    public interface GetPlatListener {
        void initLoginPlat(String plat);

        void handlerPlatConfig(ArrayList<UserConfigBean> userconfigs);
    }

    /**
     * Callbacks for onLoginAction; exactly one of them fires per reply or error, and only if the
     * listener is non-null.
     */
    public interface LoginListener {
        void loginSuccess(UserBean userBean);

        void loginFailure(String msg);
    }
}
