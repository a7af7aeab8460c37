/*
 * Runs third-party account binding for Sina Weibo, QQ and WeChat. Each flow gets an OAuth token,
 * either through a platform SDK callback or by exchanging a WeChat code over HTTP. It then fetches
 * the nickname and avatar on a worker thread, packs the token fields into a ThirdBean and passes
 * everything to the IThirdPlat listener through onBindAction. The host must forward its activity
 * results to onActivityResultAction so that the Sina SSO and QQ callbacks are reached. WeChat
 * codes arrive from outside the class through getCode. Call destory to unregister WeChat and
 * release the pending Sina request.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Field;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class ThirdPlatUtil {
    private final static String TAG = "login";
    protected IWXAPI mWApi;
    protected SsoHandler mSsoHandler;
    protected Tencent mQQTencent;
    private Activity mContext;
    private IThirdPlat listener;
    /**
     * Holds only the most recent Sina profile request, so that destory can release it.
     */
    private Future<String> future;
    /**
     * When non-null, onBindAction uses the UserBean overload of callBack instead of the platform
     * flag string.
     */
    private UserBean bean;
    /**
     * Stays null between QQ attempts; onActivityResultAction forwards QQ results only while it is
     * set.
     */
    private BaseUiListener qqlistener;
    private Oauth2AccessToken accessToken;
    private UserInfo mInfo;

    public void setIThreadPlat(IThirdPlat listener) {
        this.listener = listener;
    }

    /**
     * Because initPlat runs here, the QQ and WeChat handles exist once construction returns;
     * mSsoHandler stays null until getSinaData is called.
     */
    public ThirdPlatUtil(Activity context, IThirdPlat bindAction) {
        this.mContext = context;
        this.listener = bindAction;
        initPlat();
    }

    /**
     * The WeChat API is built on the application context and registered under the app id; destory
     * later unregisters it and nulls mWApi.
     */
    protected void initPlat() {
        mQQTencent = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mContext);
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Variable.WEIXIN_APP_ID, false);
        mWApi.registerApp(Variable.WEIXIN_APP_ID);
    }

    public void setUserBean(UserBean bean) {
        this.bean = bean;
    }

    /**
     * Sets the private wbAppInfo field of the WeiboAppManager singleton to null by reflection,
     * then starts SSO authorization. The result returns through onActivityResultAction into
     * AuthDialogListener.
     */
    public void getSinaData() {
        Field field = null;
        try {
            field = WeiboAppManager.class.getDeclaredField("wbAppInfo");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        try {
            field.set(WeiboAppManager.getInstance(mContext), null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A new handler replaces any earlier one on each call, so only the latest authorization
        // receives forwarded results.
        mSsoHandler = new SsoHandler(mContext);
        mSsoHandler.authorize(new AuthDialogListener());
    }

    /**
     * Runs on the cached thread pool. An empty response produces no callback and no toast, and
     * exceptions are only printed, so the caller hears nothing on failure.
     */
    private void getUserInfoOfSina(final String token, final String uid, final String expires_in, final String refresh_token) {
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token;
                    String msg = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(msg)) {
                        UserBean user = JsonUtil.getSettingBean(msg);
                        ThirdBean third = new ThirdBean();
                        third.setAccess_token(token);
                        third.setOpenid(uid);
                        third.setExpires_in(expires_in);
                        third.setRefresh_token(refresh_token);
                        // The Sina uid serves as the open id, and the nickname and avatar come
                        // from the sina fields that JsonUtil.getSettingBean parses.
                        onBindAction(user.getSina_name(), user.getSina_avatar_url(), "sina", uid, third);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Success chains straight into the profile fetch; cancel and failure only show a toast, with
     * code Activity.RESULT_CANCELED (0) or 101.
     */
    class AuthDialogListener implements WbAuthListener {
        @Override
        public void onSuccess(Oauth2AccessToken values) {
            accessToken = values;
            // Expiry is passed as the token's long expire time turned into a string, whereas QQ
            // and WeChat pass expires_in as the server returned it.
            getUserInfoOfSina(accessToken.getToken(), accessToken.getUid(), String.valueOf(accessToken
                    .getExpiresTime()), accessToken.getRefreshToken());
        }

        @Override
        public void cancel() {
            showToast(mContext.getString(R.string.cancle_auth), Activity.RESULT_CANCELED);
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            showToast(mContext.getString(R.string.auth_failed), 101);
        }
    }

    ////////////////////////////////qq//////////////////////////////////////

    public void getQQData() {
        // Login results come back through onActivityResultAction, which hands them to qqlistener.
        initBaseUiListener();
        mQQTencent.login(mContext, "all", qqlistener);
    }

    public void getQQData(Fragment fragment) {
        initBaseUiListener();
        mQQTencent.login(fragment, "all", qqlistener);
    }

    /**
     * If the current QQ session is valid, logs out through a separately created Tencent instance
     * before login. The listener is created only when none is pending, so a repeated call during
     * an attempt reuses the existing one.
     */
    public void initBaseUiListener() {
        if (mQQTencent != null && mQQTencent.isSessionValid()) {
            Tencent mTencentTmp = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mContext);
            if (mTencentTmp != null && mTencentTmp.isSessionValid()) {
                mTencentTmp.logout(mContext);
            }
        }
        if (qqlistener == null) {
            qqlistener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    String openID = JsonUtil.parseJsonBykey(values, "openid");
                    String accessToken = JsonUtil.parseJsonBykey(values, "access_token");
                    String expires_in = JsonUtil.parseJsonBykey(values, "expires_in");
                    getQQInfo(openID, accessToken, expires_in);
                    // This override replaces the base doComplete, so it must clear qqlistener
                    // itself. Otherwise later activity results would keep reaching a finished
                    // listener.
                    qqlistener = null;
                }
            };
        }
    }

    /**
     * Uses a plain new Thread rather than the pool, so destory cannot cancel it.
     */
    private void getQQInfo(final String openID, final String access_token, final String expires_in) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json;
                String url = "https://openmobile.qq.com/user/get_simple_userinfo?access_token=" +
                        access_token + "&openid=" + openID + "&oauth_consumer_key=" + Variable.TENCENT_ZONE_APP_ID;
                try {
                    json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonValue = new JSONObject(json);
                        String avatar = "";
                        // The avatar is read from figureurl_qq_2, but only when a figureurl key
                        // exists; otherwise it stays "".
                        if (jsonValue.has("figureurl"))
                            avatar = JsonUtil.parseJsonBykey(jsonValue, "figureurl_qq_2");
                        // A reply without a nickname, or an empty openID, ends the flow silently
                        // with no callback.
                        if (!jsonValue.has("nickname") || TextUtils.isEmpty(openID))
                            return;
                        String nickname = JsonUtil.parseJsonBykey(jsonValue, "nickname");
                        ThirdBean third = new ThirdBean();
                        third.setAccess_token(access_token);
                        third.setOpenid(openID);
                        third.setExpires_in(expires_in);
                        // QQ provides no refresh token or unionid here, so both are set to ""
                        // rather than left unset.
                        third.setRefresh_token("");
                        third.setUnionid("");
                        onBindAction(nickname, avatar, "qq", openID, third);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //////////////////////////////////////weixin//////////////////////////////////////

    public void bindOfWeixin() {
        // The SDK delivers the resulting code outside this class, and the caller must pass it to
        // getCode. mWApi is nulled by destory, so this works only before destory.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWApi.sendReq(req);
    }

    /**
     * Exchanges the authorization code for a token on a new thread. On success it starts a second
     * thread in getWXUserInfo. Error replies, empty replies and exceptions each show a toast with
     * code 101.
     */
    public void getCode(final String code) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    String requestCode = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Variable.WEIXIN_APP_ID + "&secret="
                            + Variable.WEIXIN_SECRET + "&code=" + code + "&grant_type=authorization_code";
                    String json = Util.loadUrl(requestCode);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonValue = new JSONObject(json);
                        // Tests the raw text for the substring, so any reply mentioning errcode is
                        // handled as an error.
                        if (json.contains("errcode")) {
                            String errmsg = JsonUtil.parseJsonBykey(jsonValue, "errmsg");
                            showToast(errmsg + "!", 101);
                        } else {
                            String access_token = JsonUtil.parseJsonBykey(jsonValue, "access_token");
                            String openid = JsonUtil.parseJsonBykey(jsonValue, "openid");
                            String expires_in = JsonUtil.parseJsonBykey(jsonValue, "expires_in");
                            String refresh_token = JsonUtil.parseJsonBykey(jsonValue, "refresh_token");
                            String unionid = JsonUtil.parseJsonBykey(jsonValue, "unionid");
                            getWXUserInfo(access_token, openid, expires_in, refresh_token, unionid);
                        }
                    } else {
                        // Util.loadUrl answers "" when the request fails.
                        showToast(mContext.getString(R.string.auth_failed), 101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(mContext.getString(R.string.auth_failed), 101);
                }
            }
        }).start();
    }

    /**
     * Unlike getCode, an empty reply here ends without any toast.
     */
    private void getWXUserInfo(final String accessToken, final String openId, final String expires_in, final String refresh_token, final String unionid) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                    String json = Util.loadUrl(url);
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonValue = new JSONObject(json);
                        if (json.contains("errcode")) {
                            String errmsg = JsonUtil.parseJsonBykey(jsonValue, "errmsg");
                            showToast(errmsg + "!", 101);
                        } else {
                            String nickname = JsonUtil.parseJsonBykey(jsonValue, "nickname");
                            String headimgurl = JsonUtil.parseJsonBykey(jsonValue, "headimgurl");
                            ThirdBean third = new ThirdBean();
                            third.setAccess_token(accessToken);
                            third.setOpenid(openId);
                            third.setExpires_in(expires_in);
                            third.setRefresh_token(refresh_token);
                            third.setUnionid(unionid);
                            onBindAction(nickname, headimgurl, "weixin", openId, third);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on whichever worker thread fetched the profile, so the listener is called off the main
     * thread. Example: a QQ bind with no UserBean set calls callBack(nickname, avatar, "qq",
     * openID, third); with a UserBean set, "qq" is dropped and the bean is passed instead.
     */
    private void onBindAction(String nickname, String image, String flag, String open_id, ThirdBean bean) {
        if (listener != null) {
            if (this.bean == null) {
                listener.callBack(nickname, image, flag, open_id, bean);
            } else {
                listener.callBack(nickname, image, this.bean, open_id, bean);
            }
        }
    }

    public void unBindQQ() {
        // Logs out through a freshly created instance, and only when its session is valid.
        Tencent mTencentTmp = Tencent.createInstance(Variable.TENCENT_ZONE_APP_ID, mContext);
        if (mTencentTmp != null && mTencentTmp.isSessionValid()) {
            mTencentTmp.logout(mContext);
        }
    }

    public void unBindSina() {
        // Clears the Sina token stored by AccessTokenKeeper; the in-memory accessToken field is
        // left as it is.
        AccessTokenKeeper.clear(mContext);
    }

    public void unBindTencent() {
        com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
    }

    /**
     * Forwards the code unchanged to CustomToast with a fixed 0 as the third argument.
     */
    public void showToast(String msg, int code) {
        CustomToast.showToast(mContext, msg, 0, code);
    }

    /**
     * Must be called from the host's onActivityResult. Every result goes to the Sina handler once
     * one exists, but QQ receives results only while a login attempt holds qqlistener.
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null)
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        if (mQQTencent != null && qqlistener != null)
            Tencent.handleResultData(data, qqlistener);
    }

    /**
     * Nulling mWApi makes a second call skip the unregister; the future is released on every call
     * while it is non-null.
     */
    public void destory() {
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
        if (future != null)
            ThreadPoolUtil.releaseThreadPool(future);
    }

    /**
     * The first callBack receives the platform flag ("sina", "qq" or "weixin"); the second
     * receives the UserBean given to setUserBean.
     */
    public interface IThirdPlat {
        void callBack(String nickname, String image, String flag, String open_id, ThirdBean bean);

        void callBack(String nickname, String image, UserBean bean, String open_id, ThirdBean thridBean);
    }

    /**
     * Every outcome clears qqlistener, so the next getQQData starts a fresh listener. onComplete
     * assumes the SDK response is a JSONObject.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
            qqlistener = null;
        }

        @Override
        public void onError(UiError e) {
            showToast(mContext.getString(R.string.validation_failed), 101);
            qqlistener = null;
        }

        @Override
        public void onCancel() {
            showToast(mContext.getString(R.string.validation_cancel), Activity.RESULT_CANCELED);
            qqlistener = null;
        }
    }

}
