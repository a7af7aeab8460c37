/*
 * Routes a user-center entry, given as a link and an optional sign, to the screen it names.
 * goBuiltInLink first derives a module sign from the link or bundle and stores it in the static
 * usersign. It then tests the sign, or the link when no sign is given, against a fixed chain of
 * substrings; the first match wins. For several targets an empty Variable.SETTING_USER_TOKEN makes
 * the method register with LoginUtil, start login, and open the target from the success callback
 * before unregistering. Anything unmatched falls through to Go2Util.goTo.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

public class UserCenterGo2Util {
    /**
     * Module sign used for every page opened below. It is static and overwritten only when Link is
     * non-empty, so a call with an empty Link reuses the previous call's sign, falling back to
     * "mine" only if none was ever set. Login callbacks read it when they fire, not when they are
     * created.
     */
    private static String usersign;

    /**
     * Returns without doing anything when both sign and Link are empty.
     */
    public static void goBuiltInLink(final Context ctx, String Link, String sign, Bundle bundle) {
        String module_sign = "";
        if (!TextUtils.isEmpty(Link)) {
            // With a slash, the first path segment is the module: Link "mine/RightSlideList" gives
            // module_sign "mine".
            if (Link.contains("/")) {
                module_sign = Link.split("/")[0];
            } else {
                // Without a slash, a bundle's "sign" entry takes precedence, defaulting to "mine"
                // when absent; with no bundle the whole link is the module.
                if (bundle != null) {
                    module_sign = bundle.getString("sign");
                    if (TextUtils.isEmpty(module_sign)) {
                        module_sign = "mine";
                    }
                } else {
                    module_sign = Link;
                }
            }
            usersign = module_sign;
        }
        if (TextUtils.isEmpty(usersign)) {
            usersign = "mine";
        }

        // An empty sign falls back to the link, so the tests below match against Link: with Link
        // "mine/RightSlideList" and sign null, the first branch fires.
        if (Util.isEmpty(sign)){
            sign = Link;
        }

        if (Util.isEmpty(sign)) {
            return;
        }
        // Branch order matters because the tests use contains: a sign holding two keywords goes to
        // whichever branch comes first.
        if (sign.contains("RightSlideList")) {
            Go2Util.gotoRightSlideList(ctx);
        } else if (sign.contains("qrScanList")) {
            Go2Util.gotoEWM(ctx);
        } else if (sign.contains("duihuan")) {
            // The shop URL comes from the base settings map and is passed both as the link and
            // inside the bundle under "url", with a localized title.
            String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "creditsshopurl");
            Bundle shopBundle = new Bundle();
            shopBundle.putString("url", url);
            shopBundle.putSerializable("title", Util.getString(R.string.score_mall));
            Go2Util.goTo(ctx, "", url, "", shopBundle);
        } else if (sign.contains("yijian")) {
            // The feedback URL is nested: the module data for usersign holds an "api" string,
            // which is turned into a map and queried for "feedback_mobile"; nothing opens when
            // that lookup yields an empty string.
            Map<String, ?> dateMap = ConfigureUtils.getModuleData(usersign);
            String url = ConfigureUtils.getMultiValue(ConfigureUtils.toMap((String) dateMap.get("api")), "feedback_mobile", "");
            if (!TextUtils.isEmpty(url)) {
                Go2Util.goTo(ctx, "", url, null, null);
            }
        } else if (sign.contains("message")){
            Go2Util.startDetailActivity(ctx, usersign, "UserMessage", null, null);
        }else if (Link != null && Link.contains("search") && !sign.startsWith("http://")) {
            Go2Util.goTo(ctx, Go2Util.join(SolidifyData.search, "", null), SolidifyData.search + "#", "", null);
        } else if (sign.contains("renwu")) {
            // Login-gated pattern repeated below: register the login receiver, start login under
            // usersign, and in onLoginSuccess open the page, then unregister; with a token present
            // the page opens directly.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "MyMission", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "MyMission", null, null);
            }
        } else if (sign.contains("myComment")) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterDefaultMyComment", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterDefaultMyComment", null, null);
            }
        } else if (sign.contains("jifen")) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "JiFenCenter", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "JiFenCenter", null, null);
            }
        } else if (sign.contains("meitu")) {
            // Opens the image page only when an "AD_IMG" entry is stored in shared preferences;
            // otherwise a toast from the usercenter module's resources is shown.
            if (!TextUtils.isEmpty(SharedPreferenceService.getInstance(ctx).get("AD_IMG", ""))) {
                Go2Util.goTo(ctx, Go2Util.join(usersign, "TodayImg", null), "", "", null);
            } else {
                Go2Util.showToast(ctx, ctx.getResources().getString(com.zenbefen.android.factory.usercenter.R.string.no_ad));
            }
        } else if (sign.contains("browseHistory")) {
            Go2Util.startDetailActivity(ctx, usersign, "BrowseHistory", null, null);
        } else if (TextUtils.equals("mycache", sign)) {
            Go2Util.startDetailActivity(ctx, usersign, "HGVideoCache", null, null);
        } else if (sign.contains("collect")) {
            Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterDefaultFavorite", null, null);
        } else if (sign.contains("EnterApply")) {
            Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterEnterApply", null, null);
        } else if (sign.contains("invitationCode")) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "InvitePersonNew", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "InvitePersonNew", null, null);
            }
        } else if (sign.contains(Constants.guanzhu)) {

            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "ModXingXiuFollowsAnchor", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "ModXingXiuFollowsAnchor", null, null);
            }
        } else if (sign.contains(Constants.songli)) {

            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "ModXingXiuSendGift", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "ModXingXiuSendGift", null, null);
            }
        } else if (sign.contains(Constants.xxFecharge)) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterRechargeDialog", null, null);
                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterRechargeDialog", null, null);
            }
        } else if (sign.contains("bindHarves")){
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(ctx).register(ctx);
                LoginUtil.getInstance(ctx).goLogin(usersign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        // A non-empty ConfigureUtils.mauthorityList opens the validate page, a
                        // null or empty one the dialog page; the check runs after login, so it
                        // sees the list as it is then.
                        if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0){
                            Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterHarvestValidate", null, null);
                        }else {
                            Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterHarvestDialog", null, null);
                        }

                        LoginUtil.getInstance(ctx).unregister(ctx);
                    }
                });
            } else {
                if (ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size() > 0){
                    Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterHarvestValidate", null, null);
                }else {
                    Go2Util.startDetailActivity(ctx, usersign, "ModUserCenterHarvestDialog", null, null);
                }
            }
        }else if(Link != null && Link.contains("myBaoLiao")){ // 不应该加载默认的 加载自己的投稿页面
            // Only this path forwards the caller's bundle; the final fallback passes null.
            Go2Util.goTo(ctx, Link, sign, "", bundle);
        }
        else {
            // Default: hand the raw link and sign to Go2Util.goTo for generic routing.
            Go2Util.goTo(ctx, Link, sign, "", null);
        }
    }

}
