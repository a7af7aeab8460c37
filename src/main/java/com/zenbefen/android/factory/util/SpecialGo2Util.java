/*
 * Handles special link forms before normal routing: launching another installed app, opening a URL
 * in an external viewer, dialing a number after confirmation, and named built-in pages mapped to
 * app screens. Each method returns true when it recognised the link and false so the caller can
 * try other handling. Many built-in pages need login, detected by an empty
 * Variable.SETTING_USER_TOKEN; they first open login and start the target from its success
 * callback. sign is the module id passed to Go2Util when a screen is opened.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

public class SpecialGo2Util {
    /**
     * 打开另一个应用
     *
     * @param context
     * @param link
     * @return
     */
    public static boolean go2App(final Context context, String link) {
        // link must be non-null; only links with the goApp/ prefix are handled here.
        if (!link.startsWith("goApp/")) return false;

        String url = null;
        link = link.replace("goApp/", "");
        if (link.contains("{_appurl}")) {
            String[] linkArr = link.split("\\{_appurl\\}", -1);
            link = linkArr[0];
            url = linkArr[1];
        }
        // The result is null when the package is not installed or has no launcher activity.
        Intent openAppIntent = context.getPackageManager().getLaunchIntentForPackage(link);
        if (openAppIntent != null) {
            context.startActivity(openAppIntent);
            if (context instanceof Activity)
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        } else {
            // A download dialog is offered only when a download URL was given; otherwise a
            // not-installed toast is shown.
            if (!TextUtils.isEmpty(url)) {
                final String finalUrl = url;
                new CustomDialog(context).setTitle(Util.getString(R.string.no_download_client) + "，\n？" + Util.getString(R.string.download_now_ornot))
                        .addButton(Util.getString(R.string.app_cancel), null)
                        .addButton(Util.getString(R.string.download), new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                Go2Util.goTo(context, null, finalUrl, null, null);
                            }
                        }).show();
            } else {
                CustomToast.showToast(context, Util.getString(R.string.app_not_install), 0, 101);
            }
        }
        // Returns true for every goApp/ link, even when the app could not be opened.
        return true;
    }

    /**
     * 使用ue跳转
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean openWithUE(Context context, String url) {
        if (url.startsWith("ue://")) {
            url = url.replace("ue://", "");
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
            return true;
        }
        return false;
    }

    /**
     * 打电话
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean openWithTel(final Context context, String url) {
        // The number is everything after "tel:". ACTION_DIAL only opens the dialer with the number
        // filled in, and only after the user confirms. The method returns true at once, before the
        // user answers.
        if (url.startsWith("tel:")) {
            final String tel = url.substring(4);
            MMAlert.showAlert(context, null, Util.getString(R.string.dail_sure) + tel + "?", Util.getString(R.string.dail_sure), ResourceUtils.getString(R.string.app_confirm), ResourceUtils.getString(R.string.cancle), new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String content) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                }

                @Override
                public void onClickPreListener(EditText edit) {

                }

                @Override
                public void onCancelListener(EditText edText) {

                }
            }, true);
            return true;
        }
        return false;
    }

    /**
     * 跳转内置的三方链接
     *
     * @param context
     * @param sign
     * @param link
     * @param bundle
     * @return
     */
    public static boolean goBuiltInLink(final Context context, String sign, String link, Bundle bundle) {
        // Resolves the module sign. A sign containing "/" keeps its first segment, so "news/list"
        // gives "news". Any other non-empty sign is replaced by the bundle's "sign" when a bundle
        // is given. An empty sign takes the bundle's "sign", or "mine" when there is no bundle.
        if(!TextUtils.isEmpty(sign)){
            if(sign.contains("/")){
                sign = sign.split("/")[0];
            }else{
                if(bundle!=null){
                    sign = bundle.getString("sign");
                }
            }
        }else{
            if(bundle!=null){
                sign = bundle.getString("sign");
            }else{
                sign = "mine";
            }
        }
        // Covers a bundle that had no "sign" value.
        if(TextUtils.isEmpty(sign)){
            sign = "mine";
        }

        // link must be non-null, since the branches below call startsWith on it.
        if(TextUtils.equals("RightSlideList",link)){
            Go2Util.gotoRightSlideList(context);
            return true;
        }else if(link.startsWith("qrScanList")){
            Go2Util.gotoEWM(context);
            return true;
        }else if(TextUtils.equals("duihuan",link)){
            // Opens the credits shop URL from the baseset configuration with the score mall title.
            String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "creditsshopurl");
            Bundle shopBundle = new Bundle();
            shopBundle.putString("url", url);
            shopBundle.putSerializable("title", Util.getString(R.string.score_mall));
            Go2Util.goTo(context, "", url, "", shopBundle);
            return true;
        }else if(TextUtils.equals("yijian",link)){
            // Opens the feedback URL from the module's "api" configuration when one is set. Any
            // failure, such as a missing module, is printed, and the link still counts as handled.
            try {
                Map<String, ?> moduleData = ConfigureUtils.getModuleData(sign);
                Map<String, String> map = ConfigureUtils.toMap((String) moduleData.get("api"));
                String feedback_mobile = ConfigureUtils.getMultiValue(map, "feedback_mobile", "");
                if(!TextUtils.isEmpty(feedback_mobile)){
                    Go2Util.goTo(context, "", feedback_mobile, null, null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }else if(TextUtils.equals("message",link)){
            Go2Util.startDetailActivity(context, sign, "UserMessage", null, null);
            return true;
        }else if(TextUtils.equals("renwu",link)){
            // Login-gated pattern: without a token, login is shown and the page opens on success.
            // usersign is a final copy because sign is reassigned above and so cannot be captured
            // by the anonymous class.
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "MyMission", null, null);
                    }
                });
            }else{
                Go2Util.startDetailActivity(context, sign, "MyMission", null, null);
            }
            return true;
        }else if(TextUtils.equals("myComment",link)){
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "ModUserCenterDefaultMyComment", null, null);
                    }
                });
            }else{
                Go2Util.startDetailActivity(context, sign, "ModUserCenterDefaultMyComment", null, null);
            }
            return true;
        }else if(TextUtils.equals("healthywuhan",link)){
            // guards against the login callback firing more than once
            final boolean[] isOk = {true};
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        if(isOk[0]){
                            // A user with no bound mobile is sent to the bind screen
                            // (opration_type 5, with a ModHealthyWeb marker) instead of the page.
                            if(TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)){
                                Bundle bundle = new Bundle();
                                bundle.putInt("opration_type",5);
                                bundle.putString("ModHealthyWeb","ModHealthyWeb");
                                Go2Util.goBindActivity(context, usersign, bundle);
                                isOk[0] = false;
                            }else{
                                Go2Util.startDetailActivity(context, usersign, "ModHealthyWeb", null, null);
                                isOk[0] = false;
                            }
                        }
                    }
                });
            }else{
                if(TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)){
                   Bundle bindBundle = new Bundle();
                   bindBundle.putInt("opration_type",5);
                   bindBundle.putString("ModHealthyWeb","ModHealthyWeb");
                   Go2Util.goBindActivity(context, sign, bindBundle);
                }else{
                    Go2Util.startDetailActivity(context, sign, "ModHealthyWeb", null, null);
                }
            }
            return true;
        }else if(TextUtils.equals("jifen",link)){
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "JiFenCenter", null, null);
                    }
                });
            }else{
                Go2Util.startDetailActivity(context, sign, "JiFenCenter", null, null);
            }
            return true;
        }else if(TextUtils.equals("meitu",link)){
            // The page opens only when an AD_IMG value is stored in shared preferences; otherwise
            // a no-ad toast is shown.
            String adImg = SharedPreferenceService.getInstance(context).get("AD_IMG", "");
            if (!TextUtils.isEmpty(adImg)) {
                Go2Util.goTo(context, Go2Util.join(sign, "TodayImg", null), "", "", null);
            } else {
                Go2Util.showToast(context, context.getResources().getString(R.string.no_ad));
            }
            return true;
        }else if(TextUtils.equals("browseHistory",link)){
            Go2Util.startDetailActivity(context, sign, "BrowseHistory", null, null);
            return true;
        }else if(TextUtils.equals("mycache",link)){
            Go2Util.startDetailActivity(context, sign, "HGVideoCache", null, null);
            return true;
        }else if(TextUtils.equals("collect",link)){
            Go2Util.startDetailActivity(context, sign, "ModUserCenterDefaultFavorite", null, null);
            return true;
        }else if(TextUtils.equals("invitationCode",link)){
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                final String usersign = sign;
                LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context loginContext) {
                        Go2Util.startDetailActivity(context, usersign, "InvitePersonNew", null, null);
                    }
                });
            }else{
                Go2Util.startDetailActivity(context, sign, "InvitePersonNew", null, null);
            }
            return true;
        }else if(TextUtils.equals("bindHarves",link)){
            // The validate screen is used when the authority list is non-empty, otherwise the
            // dialog screen; both get the caller's bundle.
            if(ConfigureUtils.mauthorityList != null && ConfigureUtils.mauthorityList.size()>0){
                Go2Util.startDetailActivity(context, sign, "ModUserCenterHarvestValidate", null, bundle);
            }else{
                Go2Util.startDetailActivity(context, sign, "ModUserCenterHarvestDialog", null, bundle);
            }
            return true;
        }else if(link.startsWith("xxlive/xxlive?")){
            String[] linkArr = link.split("\\?");
            if(linkArr.length>1 && !TextUtils.isEmpty(linkArr[1])){
                Go2Util.startDetailActivity(context,"xxlive", "ModXingXiuEmptyTrans", Go2Util.parseParams(linkArr[1]), bundle);
                return true;
            }
        }
        // Unrecognised links return false so the caller can route them elsewhere.
        return false;
    }


}
