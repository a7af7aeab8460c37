/*
 * Routes navigation requests (out-links, module signs and "sign/PageName?key=value" paths) to the
 * Activity that should show them. goTo is the main entry. It picks among the returned, configured
 * and default links and rewrites old "#" links with parseOldOutLink. It then handles login-gated
 * links, offers the link to SpecialGo2Util handlers and opens http(s) links in a web view;
 * anything else goes through parseOutLink and parseModule to startModule or startDetailActivity.
 * Detail pages are loaded by reflection from Variable.GENERAL_PACKAGE_NAME plus a name plus
 * "Activity", and every start passes its Bundle under the "extra" key. Most other helpers build a
 * link with join and feed it back into goTo, reading shared static state in ConfigureUtils and
 * Variable.SETTING_USER_TOKEN.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 应用各大模块跳转的统一接口 企业应用及企业线上配置的对外链接跳转的接口
 */
public class Go2Util {

    /**
     * Maps the configured "attrs/userLoginType" value to the login page style used by
     * goLoginActivity; "login2.0" shares style 1, and goLoginActivity falls back to
     * CompLoginStyle1 for an empty or unlisted type.
     */
    public static Map<String, String> login_activities = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;
        {
            put("1", "CompLoginStyle1");
            put("2", "CompLoginStyle2");
            put("3", "CompLoginStyle3");
            put("4", "CompLoginStyle4");
            put("5", "CompLoginStyle5");
            put("6", "CompLoginStyle6");
            put("7", "CompLoginStyle7");
            put("login2.0", "CompLoginStyle1");
        }
    };

    /**
     * 跳转到url指定的地址
     *
     * @param context
     * @param defaulOutLink 空判段的pro.xml中的地址
     * @param outLink 数据返回的地址
     * @param configOutLink 配置中心的地址
     * @param tmpBundle
     */
    public static void goTo(final Context context, String defaulOutLink, String outLink, String configOutLink, Bundle tmpBundle) {
        LogUtil.d("defaulOutLink>>>" + defaulOutLink+"   outLink>>>" + outLink+"   configOutLink>>>" + configOutLink);
        // A non-empty outLink takes precedence, then configOutLink, and only then defaulOutLink.
        String final_link = "";
        if (TextUtils.isEmpty(outLink)) {
            if (TextUtils.isEmpty(configOutLink)) {
                // The default link is used exactly as given here, without the old-format rewrite
                // that the other two branches get.
                final_link = defaulOutLink;
            } else {
                // The default link's query is carried onto the configured link. With default
                // "news/Detail?id=5": config "vod" becomes "vod?id=5", "vod?x=1" becomes
                // "vod?x=1&id=5", and "vod?" becomes "vod?id=5".
                String param = "";
                if (defaulOutLink.contains("?") && !defaulOutLink.endsWith("?")) {
                    param = defaulOutLink.substring(defaulOutLink.indexOf("?") + 1);
                }
                if (configOutLink.contains("?")) {
                    if (configOutLink.endsWith("?")) {
                        configOutLink = configOutLink + param;
                    } else {
                        if (!TextUtils.isEmpty(param)) {
                            configOutLink = configOutLink + "&" + param;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(param)) {
                        configOutLink = configOutLink + "?" + param;
                    }
                }
                // Only the configured link is passed through the old "#" format rewrite, after the
                // default's parameters have been appended.
                final_link = parseOldOutLink(configOutLink);// 配置中心微端默认跳转
            }
        } else {
            // Surrounding spaces are removed before the prefix tests. A link beginning "vr?" goes
            // only to the VR player and skips all later routing.
            outLink = outLink.trim();
            if (outLink.startsWith("vr?")) {
                startVRPlayer(context, outLink);
                return;
            } else {
                final_link = parseOldOutLink(outLink);
            }
        }

        // For a "goToLogin/" link, every occurrence of that text is removed. Without a token, the
        // login flow is started, and after login goTo is called again with the stripped link. With
        // a token, "goSign" goes to check-in and anything else is routed at once.
        if (final_link.startsWith("goToLogin/")) {
            final String outLink2 = final_link.replace("goToLogin/", "");
            if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
            	LoginUtil.getInstance(context).register(context);
				LoginUtil.getInstance(context).goLogin("sign", new ILoginListener() {
					
					@Override
					public void onLoginSuccess(Context loginContext) {
						// Re-entering with only outLink set sends the stripped link down the
						// outLink branch, so it is trimmed and rewritten like any returned link;
						// the listener is unregistered afterwards.
						goTo(context, "", outLink2, "", null);
						LoginUtil.getInstance(context).unregister(context);
					}
				});
            }else{
            	if("goSign".equals(outLink2)){
            		// The check-in call receives final_link with its "goToLogin/" prefix still
            		// present.
            		ConfigureUtils.checkInBase(context, final_link);
            	}else{
            		goTo(context, "", outLink2, "", null);
            	}
            }
            // Returning here ensures the prefixed link is never opened as a module or URL itself.
            return;
        }

        String outLink2 = final_link;
        // The default link is kept so that a web URL can be shown inside a configured WEB module
        // instead of the standalone web view.
        final String defaulOutLink2 = defaulOutLink;

        // The special handlers are tried in this order and the first one that returns true ends
        // routing, so a link several of them accept goes to the earliest one.
        if(SpecialGo2Util.go2App(context, outLink2))
        	return;

        if(SpecialGo2Util.goBuiltInLink(context, defaulOutLink, outLink2, tmpBundle))
            return;

        if(SpecialGo2Util.openWithUE(context, outLink2)){
            return;
        }

        if(SpecialGo2Util.openWithTel(context, outLink2)){
            return;
        }

        String url = outLink2;
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The caller's bundle is reused, so its "url" and "sign" entries are overwritten with
            // the URL and "web".
            Bundle bundle = tmpBundle;
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("url", url);//url
            bundle.putString("sign", "web");
            // If the default link names a module whose type is WEB and the main UI is not tabbed,
            // the URL bundle is handed to that module through parseOutLink below. Otherwise the
            // URL opens in the package's ".webview" action.
            if (!TextUtils.isEmpty(defaulOutLink2)
                    && isWebModule(defaulOutLink2)
                    && ConfigureUtils.mainUI != MainUI.tabbed) {
                outLink2 = defaulOutLink2;
                tmpBundle = bundle;
            } else {
                Intent intent = new Intent(context.getPackageName() + ".webview");
                intent.putExtra("extra", bundle);
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // the transition animation is only possible for an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
                    }
                } catch (Exception e) {
                    // Any failure to start, such as no component answering the ".webview" action,
                    // is reported with the "no module" toast instead of being thrown.
                    showToast(context, Util.getString(R.string.no_module));
                }
                return;
            }
        }
        // Module links, and a URL redirected to its WEB module, reach parseOutLink here; an empty
        // link ends with no navigation.
        if (!TextUtils.isEmpty(outLink2)) {
            parseOutLink(context, outLink2, tmpBundle);
        }
    }

    /**
     * Reduces the link to its module id before matching, for example "web1/Detail?id=3" becomes
     * "web1". Returns true when any entry in ConfigureUtils.mAppList has that id and a type name
     * of "WEB", compared ignoring case.
     */
    private static boolean isWebModule(String sign) {
        if (sign.contains("?")) {
            sign = sign.split("\\?")[0];
        }
        if (sign.contains("/")) {
            sign = sign.split("/")[0];
        }
        // An entry whose id matches but whose type is not WEB does not stop the loop, so a later
        // duplicate id can still match.
        for (ModuleBean moduleBean : ConfigureUtils.mAppList) {
            if (sign.equals(moduleBean.getModule_id())) {
                if ("WEB".equalsIgnoreCase(moduleBean.getType_name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits the link at "?" into a path and a query. Example: "news/Detail?id=5" calls
     * parseModule with path "news/Detail", params {id=5} and the given bundle. Text after a second
     * "?" is dropped.
     */
    public static void parseOutLink(Context context, String link, Bundle tmpBundle) {
        if (link.contains("?")) {
            String[] temps = link.split("\\?");
            // 以"?"结尾时split不会产生参数部分
            String query = temps.length > 1 ? temps[1] : "";
            // The four-argument overload is used whenever there is a query or a bundle to carry;
            // an empty parseParams result is passed for a bundle-only call.
            if (!TextUtils.isEmpty(query) || tmpBundle != null) {
                parseModule(context, temps[0], parseParams(query), tmpBundle);
            } else {
                parseModule(context, temps[0]);
            }
        } else {
            parseModule(context, link, null, tmpBundle);
        }
    }

    /**
     * 在parseOutLink未给bundle时的调用，实际跳转
     *
     * @param context
     * @param link
     */
    public static void parseModule(Context context, String link) {
        // Handles a link without parameters or bundle: "sign/Page" opens the detail page, while
        // "sign" and "sign/" (split yields one element) open the module. Segments after the second
        // "/" are ignored.
        String sign = link;
        if (sign.contains("/")) {
            String[] temps = link.split("/");
            if (temps.length == 1 || TextUtils.isEmpty(temps[1])) {
                startModule(context, temps[0], null);
            } else {
                startDetailActivity(context, temps[0], temps[1], null, null);
            }
        } else {
            startModule(context, sign, null);
        }
    }

    /**
     * 带参数或bundle时的实际跳转
     * @param context
     * @param link
     * @param params
     * @param bundle
     */
    public static void parseModule(Context context, String link, Map<String, String> params, Bundle bundle) {
        // "index" always travels in the bundle. It is removed from params, which changes the
        // caller's map, so it is not copied again below.
        if (params != null && params.containsKey("index")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("index", params.get("index"));
            params.remove("index");
        }

        // For a module link, every parameter is copied into the bundle as a string. A detail link
        // leaves the copying to startDetailActivity.
        if (link.contains("/")) {
            String[] temps = link.split("/");
            if (temps.length == 1 || TextUtils.isEmpty(temps[1])) {
                if (bundle == null)
                    bundle = new Bundle();
                if (params != null) {
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        bundle.putString(key, params.get(key));
                    }
                }
                startModule(context, temps[0], bundle);
            } else {
                // Parameters go on separately so that startDetailActivity can merge them into the
                // same bundle after setting "sign".
                startDetailActivity(context, temps[0], temps[1], params, bundle);
            }
        } else {
            if (bundle == null)
                bundle = new Bundle();
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    bundle.putString(key, params.get(key));
                }
            }
            startModule(context, link, bundle);
        }
    }

    /**
     * 解析参数，key\value的类型进行封装 id=111&name=222
     *
     * @param parmas
     * @return
     */
    public static Map<String, String> parseParams(String parmas) {
        // Splits on "&" and then "=", e.g. "id=111&name=222" gives {id=111, name=222}. A later
        // duplicate key replaces the earlier value, and an empty string gives an empty map.
        try {
            Map<String, String> map = new HashMap<String, String>();
            if (parmas.contains("&")) {
                String[] temps = parmas.split("&");
                for (String str : temps) {
                    String[] keyValue = str.split("=");
                    // A pair with no "=" or an empty value, such as "id=", is skipped. In "a=b=c"
                    // only "b" is kept, because only index 1 of the split is read.
                    if (keyValue != null && keyValue.length > 1) {
                        map.put(keyValue[0], keyValue[1]);
                    }
                }
            } else {
                String[] keyValue = parmas.split("=");
                if (keyValue != null && keyValue.length > 1) {
                    map.put(keyValue[0], keyValue[1]);// 就一个也放进去
                }
            }
            return map;
        } catch (Exception e) {
            // Input that throws, such as null, is logged, and the method returns null instead of a
            // map; callers check for null before iterating.
            LogUtil.e(e.getMessage());// 容错
        }
        return null;
    }

    /**
     * 实际跳转模块
     *
     * @param context
     * @param sign
     * @param bundle
     */
    public static void startModule(Context context, String sign, Bundle bundle) {
        // The "tuijian" sign is checked first, before the bundle is created or "sign" is set, so
        // its bundle may be null.
        if (startSpecialModuleByMain(context, sign, bundle))
            return;

        if (bundle == null)
            bundle = new Bundle();

        // "ispush" is set by goToForPush. Push jumps, like modules configured as level 2, always
        // open in the standalone ModuleActivity.
        boolean pushType = bundle.getBoolean("ispush");
        bundle.putString("sign", sign);
        // A module without the "attrs/moduleIsLevel2" attribute reads the default "0" before
        // conversion.
        boolean level2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/moduleIsLevel2", "0"));
        if (level2 || pushType) {
            startExtraModule(context, bundle);
            return;
        }

        // In drawer mode, "showMenu" is sent to the main activity even when the current context is
        // the home screen.
        if (TextUtils.equals("showMenu", sign) && ConfigureUtils.getMainUI() == MainUI.drawer) {
            startModuleByMain(context, sign, bundle);
            return;
        }
        // On the home screen in tabbed mode, modules listed under "more" open standalone and
        // others through the main activity. In every other main UI, the home screen switches to
        // the child itself through gotoChild.
        if (context instanceof HomeEvent) {
            if (ConfigureUtils.getMainUI() == MainUI.tabbed) {
                if (!ConfigureUtils.isMoreModule(sign)) {// 不是更多模块
                    startModuleByMain(context, sign, bundle);
                } else {
                    startExtraModule(context, bundle);
                }
            } else {
                ((HomeEvent) context).gotoChild(bundle);
            }
        } else {
            // Contexts that are not the home screen always return to the main activity, which then
            // shows the module from the "extra" bundle.
            startModuleByMain(context, sign, bundle);
        }
    }

    /**
     * 通过主页面跳转模块
     *
     * @param context
     * @param sign
     * @param bundle
     */
    public static void startModuleByMain(Context context, String sign, Bundle bundle) {
        // Starts the configured main activity with the bundle as "extra". Afterwards the clear-all
        // broadcast is sent, so each jump through the main activity is followed by that broadcast.
        Intent intent = new Intent(context, ConfigureUtils.getMainActivity());
        intent.putExtra("extra", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
        // The broadcast is sent after startActivity, once the main activity has already been
        // requested.
        clearAllSecondActivity(context);
    }

    public static boolean startSpecialModuleByMain(Context context, String sign, Bundle bundle) {
        // The "tuijian" sign uses an implicit action instead of the main activity, but sends the
        // same clear-all broadcast afterwards.
        if ("tuijian".equals(sign)) {// 兼容ModRecommend
            Intent intent = new Intent("com.zenbefen.android.factory.ModRecommendWebActivity");
            intent.putExtra("extra", bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
            }
            clearAllSecondActivity(context);
            return true;
        }
        return false;
    }

    /**
     * 清除所以二级页面
     *
     * @param context
     */
    private static void clearAllSecondActivity(Context context) {
        // The broadcast carries no extras; only the action string identifies it.
        Intent intent = new Intent();
        intent.setAction("com.zenbefen.android.app.clearall");
        context.sendBroadcast(intent);
    }

    /**
     * 独立页面启动
     *
     * @param context
     * @param bundle
     */
    public static void startExtraModule(Context context, Bundle bundle) {
        // Both statistics events are recorded with the module sign before the page starts. The
        // bundle must be non-null, and startModule always provides one.
        ThirdStatisticsUtil.onEventUmeng(context, bundle.getString("sign"));
        ThirdStatisticsUtil.onEventBaiduMTJ(context, "start_module", bundle.getString("sign"));
        Intent intent = new Intent(context, ModuleActivity.class);
        intent.putExtra("extra", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * VR全景播放器(通过outLink跳转时需要有 vr?开头)
     **/
    public static void startVRPlayer(Context context, String link) {
        try {
            // Nothing happens if the ModVRStyle1 activity class cannot be loaded or the link lacks
            // the "vr?" prefix.
            Class<?> clazz = ReflectUtil.getClass(getActivityName("ModVRStyle1"));
            if (clazz != null && link.startsWith("vr?")) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, clazz);
                // Everything after "vr?" is parsed as parameters, e.g. "vr?url=x&type=1" puts url
                // and type into the bundle.
                Map<String, String> map = parseParams(link.substring(3, link.length()));
                if (map != null) {
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        bundle.putString(key, map.get(key));
                    }
                }
                intent.putExtra("extra", bundle);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        } catch (Exception e) {
            // Failures are logged under the "startDetailActivity" tag rather than one of their
            // own.
            Util.log("startDetailActivity", e.getMessage() + "");
        }
    }

    public static void startDetailActivity(Context context, String sign, String activityName, Map<String, String> params, Bundle bundle) {
        try {
            // "sign" is written before the parameters, so a "sign" key in params replaces it. The
            // merged bundle is used both for the detail page and for the module fallback.
            if (bundle == null)
                bundle = new Bundle();
            bundle.putString("sign", sign);
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    bundle.putString(key, params.get(key));
                }
            }
            // The class is looked up by its generated name, e.g. "Detail" becomes
            // GENERAL_PACKAGE_NAME + "DetailActivity".
            Class<?> clazz = ReflectUtil.getClass(getActivityName(activityName));
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                intent.putExtra("extra", bundle);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // VideoFullPlay opens without animation. UpdatePasswordStyle6, and
                // ForgetPassWordStyle6 with opration_type 8, slide in from the bottom; other pages
                // slide in from the right when the context is an Activity.
                if (activityName.equals("VideoFullPlay")) {
                    ((Activity) context).overridePendingTransition(0, 0);//视频不需要动画
                } else if (activityName.equals(("ForgetPassWordStyle6")) && bundle != null && bundle.getInt("opration_type", 1) == 8) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                } else if (activityName.equals(("UpdatePasswordStyle6"))) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                } else if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                // When no such page class exists, the sign is opened as a module with the same
                // merged bundle.
                startModule(context, sign, bundle);
            }
        } catch (Exception e) {
            Util.log("startDetailActivity", e.getMessage() + "");
        }
    }

    public static void startDetailActivityForResult(Context context, String sign, String activityName, Map<String, String> params, Bundle bundle, int requestCode) {
        startDetailActivityForResult(context, null, sign, activityName, params, bundle, requestCode);
    }

    /**
     * Results go to the fragment only when it is a BaseSimpleFragment. Otherwise the context is
     * cast to Activity and receives the result, so a non-Activity context ends in the catch block
     * and is only logged.
     */
    public static void startDetailActivityForResult(Context context, Fragment fragment, String sign, String activityName, Map<String, String> params, Bundle bundle, int requestCode) {
        try {
            Class<?> clazz = ReflectUtil.getClass(getActivityName(activityName));
            Intent intent = new Intent(context, clazz);

            if (bundle == null)
                bundle = new Bundle();
            bundle.putString("sign", sign);
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    bundle.putString(key, params.get(key));
                }
            }
            intent.putExtra("extra", bundle);
            // The instanceof test is false for null, so the null-fragment overload always takes
            // the Activity path.
            if (fragment != null && fragment instanceof BaseSimpleFragment) {
                BaseSimpleFragment basefragment = (BaseSimpleFragment) fragment;
                basefragment.startActivityForResultByChild(intent, requestCode);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            Util.log("startDetailActivityForResult", e.getMessage() + "");
        }
    }


    /**
     * Builds "sign/Page?k=v&..." from its parts, e.g. ("news", "Detail", {id=5}) gives
     * "news/Detail?id=5". Returns "" for an empty sign, and parameter order follows the map's
     * iteration order.
     */
    public static String join(String sign, String activityName, Map<String, String> params) {
        String res = "";
        if (!TextUtils.isEmpty(sign)) {
            // Except for news, vod and tuji, a non-empty "content_fromid" replaces "id" in the
            // caller's own map.
            if (params != null && !Util.isEmpty(params.get("content_fromid"))) {
                if (!TextUtils.equals("news", sign) && !TextUtils.equals("vod", sign) && !TextUtils.equals("tuji", sign))
                    params.put("id", params.get("content_fromid"));
            }
            StringBuffer sb = new StringBuffer();
            // Without a page name but with parameters, the sign is mapped through module_go_map,
            // falling back to the sign itself.
            if (!TextUtils.isEmpty(activityName)) {
                sb.append(sign).append("/").append(activityName);
            } else if (params != null) {
                sb.append(ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, sign, sign));
            } else {
                sb.append(sign);// 模块的id
            }
            // Each pair is followed by "&". Cutting the last character removes the final "&", or
            // for an empty map the lone "?", so ("news", null page, {}) gives just the mapped
            // target.
            if (params != null) {
                sb.append("?");
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    sb.append(key).append("=").append(value).append("&");
                }
                String resTemp = sb.toString();
                // An empty map still enters this branch, leaving only the mapped or joined path.
                res = resTemp.substring(0, resTemp.length() - 1);
            } else {
                res = sb.toString();
            }

        }

        return res;
    }

    /**
     * 解析旧跳转链接
     *
     * @param link
     * @return
     */
    public static String parseOldOutLink(String link) {
        // Web URLs, "qrScanList" links and links without "#" are returned unchanged; only the old
        // "#" forms are rewritten through module_go_map.
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            if (link.startsWith("qrScanList")) {
                return link;
            }
            // 兼容老格式的OutLink
            try {
                if (link.contains("#")) {
                    String sign;
                    // "sign#" becomes the mapped target's part before "/", or the sign itself when
                    // unmapped. With {news=news/Detail}, "news#" gives "news".
                    if (link.endsWith("#")) {
                        sign = link.replace("#", "");
                        link = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, sign, "");
                        if (TextUtils.isEmpty(link)) {
                            link = sign;
                        } else if (link.contains("/")) {
                            link = link.split("/")[0];
                        }
                    } else {
                        // "sign#id" becomes the mapped target plus "?id=" plus the id, e.g.
                        // "news#12" gives "news/Detail?id=12". An unmapped sign gives the sign
                        // alone, dropping the id.
                        String[] outLinks = link.split("#");
                        link = ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, outLinks[0], "");
                        if (TextUtils.isEmpty(link)) {
                            link = outLinks[0];
                        } else {
                            link = link + "?id=" + outLinks[1];
                        }
                    }
                }
            } catch (Exception e) {
                // On an exception, the link is returned as it stood when the exception was thrown.
                LogUtil.e("e = " + e.getMessage());// 容错
            }
        }
        return link;
    }

    /**
     * Looks up the key data + "/" + i in the type's button map, e.g. ("btn", 2) reads "btn/2";
     * returns "" when the key is absent.
     */
    public static String parseConfigOutLink(String type, String data, int i) {
        Map<String, String> goMap = getConfigButtonGoMap(type);
        return ConfigureUtils.getMultiValue(goMap, data + "/" + i, "");
    }

    /**
     * Converts the module's "button_go" value to a map with ConfigureUtils.toMap; a module without
     * it supplies "".
     */
    private static Map<String, String> getConfigButtonGoMap(String sign) {
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        return ConfigureUtils.toMap(ConfigureUtils.getMultiValue(moduleData, "button_go", ""));
    }

    /**
     * 生成fragment的类名
     *
     * @param name
     * @return
     */
    public static String getFragmentName(String name) {
        // Appends "Fragment" after the name under the shared package prefix, the same scheme
        // getActivityName uses for activities.
        return Variable.GENERAL_PACKAGE_NAME + name + "Fragment";
    }

    /**
     * 生成activity的类名
     *
     * @param name
     * @return
     */
    public static String getActivityName(String name) {
        // Every reflective page lookup in this class uses this name, e.g. "Camera" gives
        // GENERAL_PACKAGE_NAME + "CameraActivity".
        return Variable.GENERAL_PACKAGE_NAME + name + "Activity";
    }

    public static String getClassName(String name) {
        return Variable.GENERAL_PACKAGE_NAME + name;
    }

    /**
     * Module sign that gotoEWM hands to the capture page; it starts as null.
     */
    private static String sign = null;

    public static void gotoEWM(final Context context) {
        // Only an Activity context is handled, and it is cast to BaseFragmentActivity to request
        // camera permission with request code 0. Capture opens only after the permission is
        // granted; denial does nothing.
        if (context instanceof Activity) {
            ((BaseFragmentActivity) context).requestPermission(
                    0,
                    com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(),
                    new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            gotoEWM(context, false);
                        }

                        @Override
                        public void permissionsDenied() {
                        }
                    });
        }
    }

    public static void gotoEWM(Context context, boolean forBroadcastData) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forBroadcastData", forBroadcastData);
            // If the HogeCapture activity class cannot be loaded, startDetailActivity falls back
            // to opening the sign as a module with this bundle.
            startDetailActivity(context, sign, "HogeCapture", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the package's ".rightslide" action without adding FLAG_ACTIVITY_NEW_TASK.
     */
    public static void gotoRightSlideList(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".rightslide");
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public static void goLoginActivity(Context context, String sign, String action) {
        goLoginActivity(context, sign, action, null);
    }

    public static void goLoginActivity(Context context, String sign) {
        goLoginActivity(context, sign, null, null);
    }

    public static void goLoginActivity(Context context, String sign, String action, Intent intent) {
        // A user who already holds a token is never sent to login.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN))
            return;
        if (intent == null) {
            intent = new Intent();
        }
        // The login page style comes from login_activities for the configured type, defaulting to
        // CompLoginStyle1.
        String loginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        String loginStyle = "CompLoginStyle1";
        if (!TextUtils.isEmpty(loginType)) {
            if (TextUtils.isEmpty(login_activities.get(loginType))) {
            } else
                loginStyle = login_activities.get(loginType);
        }
        //登录跳转时拼接actions
        Map<String, String> params = null;
        // A non-empty action becomes a query parameter under Constants.ACTION, so the login page
        // receives it in its bundle.
        if (!TextUtils.isEmpty(action)) {
            params = new HashMap<>();
            params.put(Constants.ACTION, action);
        }

        String join = join(sign, loginStyle, params);
        // Passing the link as the default, with empty outLink and configOutLink, makes goTo use it
        // without the old-format rewrite.
        goTo(context, join, "", "", null);
    }

    public static void goBindActivity(Context context, String sign) {
        goBindActivity(context, sign, null);
    }

    /**
     * 跳转到绑定界面
     *
     * @param context
     * @param sign
     * @param bundle
     */
    public static void goBindActivity(Context context, String sign, Bundle bundle) {
        // The login type selects the bind page. Types 2, 4, 6 and 7 choose fixed pages, and any
        // other type uses RegisterStyle1 unless opration_type is 5, which keeps RegisterStyle2.
        String loginType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "");
        String loginStyle = "RegisterStyle2";
        // Only a missing bundle gets opration_type 4. A caller's bundle without that key reads 0,
        // which leads to RegisterStyle1.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt("opration_type", 4);
        }
        if (TextUtils.equals("2", loginType)) {
            loginStyle = "RegisterStyle2";
        } else if (TextUtils.equals("4", loginType)) {
            loginStyle = "MobileBindStyle4";
        } else if (TextUtils.equals("6", loginType)) {
            loginStyle = "MobileBindStyle6";
        } else if (TextUtils.equals("7", loginType)) {
            loginStyle = "MobileBindStyle7";
        } else if (5 != bundle.getInt("opration_type")) {
            loginStyle = "RegisterStyle1";
        }
        // The link has no query, so goTo hands this bundle through parseModule to
        // startDetailActivity, which opens the page with it.
        goTo(context, join(sign, loginStyle, null), "", "", bundle);
    }

    /**
     * 跳转到用户中心
     *
     * @param context
     * @param sign    模块标识
     */
    public static void goUserCenterActivity(Context context, String sign) {
        // A user without a token is sent to login instead.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            goLoginActivity(context, sign);
            return;
        }
        String uniqueidForLogin = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "UserCenterType", "");
        // Without a configured "UserCenterType" the method does nothing.
        if (TextUtils.isEmpty(uniqueidForLogin)) {
            return;
        }
        // The first module, in map iteration order, whose "native_ui" equals the configured value
        // is opened through its "uniqueid".
        Set<String> keys = ConfigureUtils.mAppMap.keySet();
        for (String key : keys) {
            Map<String, String> appData = ConfigureUtils.getModuleData(key);
            String uc_sign = ConfigureUtils.getMultiValue(appData, "native_ui",
                    "");
            if (uniqueidForLogin.equals(uc_sign)) {

                // join with no page and no parameters returns the uniqueid alone, which goTo opens
                // as a module.
                goTo(context, join(
                                ConfigureUtils.getMultiValue(appData, "uniqueid", ""), "", null), "", "",
                        null);
                return;
            }
        }
        // When no module matches, the configured value is used as a detail page name under the
        // given sign.
        startDetailActivity(context, sign, uniqueidForLogin, null, null);// 容错机制
    }

    /**
     * 跳转到评论页
     *
     * @param context   上下文对象
     * @param sign      模块标识符
     * @param add       是否添加或发布评论
     * @param bundle
     */
    public static void goToComment(Context context, String sign, boolean add, Bundle bundle) {
        // Opens CreateComment when adding and CommentList otherwise; nothing happens if the class
        // cannot be loaded.
        Class<?> clazz = ReflectUtil
                .getClass(getActivityName(add ? "CreateComment" : "CommentList"));
        if (clazz == null)
            return;
        Intent intent = new Intent(context, clazz);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("sign", sign);

        intent.putExtra("extra", bundle);
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike the module starters above.
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 跳转到分享编辑
     *
     * @param context
     * @param sign
     * @param bundle
     * @param shareMap
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> shareMap) {
        // If reading the config throws, the style stays "old", which leads to the default
        // CompShareStyle3.
        String shareStyle = "old";
        try {
            shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        } catch (Exception e) {

        }

        Class<?> clazz = null;
        // "new" maps to style 2, "mxu_base" to 1, "four", "five" and "six" to 4 to 6, and every
        // other value to 3.
        if (TextUtils.equals("new", shareStyle)) {
            clazz = ReflectUtil.getClass(getActivityName("CompShareStyle2"));
        } else if (TextUtils.equals("mxu_base", shareStyle)) {
            clazz = ReflectUtil.getClass(getActivityName("CompShareStyle1"));
        } else if (TextUtils.equals("four", shareStyle)) {
            clazz = ReflectUtil.getClass(getActivityName("CompShareStyle4"));
        } else if (TextUtils.equals("five", shareStyle)) {
            clazz = ReflectUtil.getClass(getActivityName("CompShareStyle5"));
        } else if (TextUtils.equals("six", shareStyle)) {
            clazz = ReflectUtil.getClass(getActivityName("CompShareStyle6"));
        } else {
            clazz = ReflectUtil.getClass(getActivityName("CompShareStyle3"));// 分享的默认样式3
        }

        if (clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only content, title and content_url are copied, and a key missing from a non-empty map
        // is stored as null.
        if (shareMap != null && shareMap.size() > 0) {
            bundle.putString("content", shareMap.get("content"));
            bundle.putString("title", shareMap.get("title"));
            bundle.putString("content_url", shareMap.get("content_url"));
        }
        bundle.putString("sign", sign);
        intent.putExtra("extra", bundle);
        // The share page starts without a transition animation or a new-task flag.
        context.startActivity(intent);
    }


    /**
     * 跳转到分享编辑
     *
     * @param context
     * @param sign
     * @param bundle
     */
    public static void goToXXShare(Context context, String sign, Bundle bundle) {
        // Nothing happens if the CompShareXX activity class cannot be loaded.
        Class<?> clazz = ReflectUtil
                .getClass(getActivityName("CompShareXX"));
        if (clazz == null)
            return;
        Intent intent = new Intent(context, clazz);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("sign", sign);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到push跳转，通过透传的推送数据组装跳转链接并调用goTo，无法跳转时进入启动页
     *
     * @param context     上下文
     * @param sign
     * @param id
     * @param jumpAddress 跳转链接
     */
    public static void goToForPush(Context context, String sign, String id, String jumpAddress) {
        // "ispush" makes startModule open the target standalone; "outLink" keeps the raw jump
        // address for the started page.
        Bundle tmpBundle = new Bundle();
        tmpBundle.putString("sign", sign);
        tmpBundle.putString("id", id);
        tmpBundle.putString("outLink", jumpAddress);
        tmpBundle.putBoolean("ispush", true);
        Map<String, String> extras = null;
        // Without a configured app_id, or with neither jump address nor sign, the welcome page
        // starts with this bundle instead.
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "app_id", "")) || (TextUtils.isEmpty(jumpAddress) && TextUtils.isEmpty(sign))) {
            go2Welcome(context, tmpBundle);
            return;
        }
        // With an id, join maps the sign through module_go_map, e.g. {news=news/Detail} and id 8
        // give "news/Detail?id=8".
        if (!TextUtils.isEmpty(id)) {
            extras = new HashMap<>();
            extras.put("id", id);
        }
        // The joined link is the default, and a non-empty jump address wins over it as outLink.
        goTo(context, join(sign, "", extras), jumpAddress, null, tmpBundle);
    }

    /**
     * 跳转到启动页
     *
     * @param context
     * @param bundle
     */
    private static void go2Welcome(Context context, Bundle bundle) {
        // Nothing happens if the welcome class cannot be loaded.
        Intent intent = new Intent();
        Class<?> clazz = ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity");
        if (clazz == null)
            return;
        intent.setClass(context, clazz);
        // CLEAR_TOP with NEW_TASK lets this start from a non-Activity context and clears
        // activities above an existing welcome instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转多图或单图选择页面
     *
     * @param context 上下文对象
     * @param bundle 设置参数
     */
    public static void go2ImagesSelection(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // Nothing happens if the image selection class cannot be loaded; a null bundle means no
        // "extra" is attached.
        Class<?> clazz = ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesSelectionActivity");
        if (clazz == null) {
            //缺少图片选择项目
            return;
        }
        intent.setClass(context, clazz);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }

        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * 跳转到预览界面
     *
     * @param context 上下文对象
     * @param bundle 设置参数
     */
    public static void go2ImagesPreview(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // Nothing happens if the preview class cannot be loaded; a null bundle means no "extra" is
        // attached.
        Class<?> clazz = ReflectUtil.getClass("com.zenbefen.android.factory.images.ImagesPreviewActivity");
        if (clazz == null) {
            //缺少图片预览项目
            return;
        }
        intent.setClass(context, clazz);
        if (bundle != null) {
            intent.putExtra("extra", bundle);
        }

        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_fade_out);
        }
    }

    /**
     * 跳转到支付页面，结果通过onActivityResult返回
     */
    public static void goPayOrder(Context context, Fragment fragment, String sign, String title, String content,
                                  String price, String orderNum, String payUrl, ArrayList<OrderPayBean> payTypeList) {
        // The order fields travel under fixed keys, and the payment type list is stored as a
        // Serializable.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_PAY_TITLE", title);
        bundle.putString("ORDER_INFO", content);
        bundle.putString("ORDER_PRICE", price);
        bundle.putString("ORDER_NUMBER", orderNum);
        bundle.putString("ORDER_PAY_URL", payUrl);
        bundle.putSerializable("ORDER_PAY_TYPE_LIST", payTypeList);
        // Request code 1001 is what the receiving fragment or Activity sees in onActivityResult.
        startDetailActivityForResult(context, fragment, sign, "GoPay", null, bundle, 1001);
    }

    /**
     * 跳转到拍照、录制视频、录制音频界面
     *
     * @param context 上下文对象
     * @param sign 模块标识
     * @param maxCaptureImageNum 最多拍照张数
     * @param maxRecordVideoTime 最多录制视频时长（秒）
     * @param maxRecordAudioTime 最多录制音频时长（秒）
     * @param isShowImage 显示拍照
     * @param isShowVideo 显示录制视频
     * @param isShowAudio 显示录制音频
     * @param defaultCameraType 默认显示的类型
     * @param isWithFilter 拍照是否带滤镜
     * @param nextClassName 拍照后是否需要跳转界面
     */
    public static void goCamera(Context context, String sign, int maxCaptureImageNum, int maxRecordVideoTime, int maxRecordAudioTime,
                                boolean isShowImage, boolean isShowVideo, boolean isShowAudio, int defaultCameraType, boolean isWithFilter, String nextClassName, boolean onlyAttachment, boolean onlyStreamingMedia) {
        // Same as the full overload with isLandScape false.
        goCamera(context, sign, maxCaptureImageNum, maxRecordVideoTime, maxRecordAudioTime, isShowImage, isShowVideo, isShowAudio, defaultCameraType, isWithFilter, nextClassName, onlyAttachment, onlyStreamingMedia, false);
    }

    /**
     * 跳转到拍照、录制视频、录制音频界面
     *
     * @param context 上下文对象
     * @param sign 模块标识
     * @param maxCaptureImageNum 最多拍照张数
     * @param maxRecordVideoTime 最多录制视频时长（秒）
     * @param maxRecordAudioTime 最多录制音频时长（秒）
     * @param isShowImage 显示拍照
     * @param isShowVideo 显示录制视频
     * @param isShowAudio 显示录制音频
     * @param defaultCameraType 默认显示的类型
     * @param isWithFilter 拍照是否带滤镜
     * @param nextClassName 拍照后是否需要跳转界面
     * @param isLandScape 是否横屏
     */
    public static void goCamera(Context context, String sign, int maxCaptureImageNum, int maxRecordVideoTime, int maxRecordAudioTime,
                                boolean isShowImage, boolean isShowVideo, boolean isShowAudio, int defaultCameraType, boolean isWithFilter, String nextClassName, boolean onlyAttachment,
                                boolean onlyStreamingMedia, boolean isLandScape) {
        // Each setting is stored under its CameraConfig key, and "isLandScape" under a literal
        // key.
        Bundle bundle = new Bundle();
        bundle.putInt(CameraConfig.camera_image_max_num, maxCaptureImageNum);
        bundle.putInt(CameraConfig.camera_video_max_time, maxRecordVideoTime);
        bundle.putInt(CameraConfig.camera_audio_max_time, maxRecordAudioTime);
        bundle.putBoolean(CameraConfig.camera_show_picture, isShowImage);
        bundle.putBoolean(CameraConfig.camera_show_video, isShowVideo);
        bundle.putBoolean(CameraConfig.camera_show_audio, isShowAudio);
        bundle.putInt(CameraConfig.camera_default_selected, defaultCameraType);
        bundle.putBoolean(CameraConfig.camera_with_filter, isWithFilter);
        bundle.putString(CameraConfig.camera_next_className, nextClassName);
        bundle.putBoolean(CameraConfig.camera_only_attachment, onlyAttachment);
        bundle.putBoolean(CameraConfig.camera_only_streamingMedia, onlyStreamingMedia);
        bundle.putBoolean("isLandScape", isLandScape);
        // "sign/Camera" has no query, so goTo opens CameraActivity with this bundle, or the module
        // if that class cannot be loaded.
        goTo(context, join(sign, "Camera", null), "", "", bundle);
    }

    /**
     * 跳转到拍照界面，使用默认的录制时长
     */
    public static void goCamera(Context context, String sign, int maxCount, boolean isShowVideo, int checkedId, boolean isOnlyShowCamera, String nextClassName, boolean onlyAttachment) {
        // Fixes video at 10 and audio at 60 seconds, always shows photo, shows audio unless only
        // the camera is wanted, uses no filter and sets onlyStreamingMedia.
        goCamera(context, sign, maxCount, 10, 60, true, isShowVideo, !isOnlyShowCamera, checkedId, false, nextClassName, onlyAttachment, true);
    }

    /**
     * 跳转到录像界面
     * @param context 上下文对象
     * @param sign 模块标识
     * @param action 广播标识
     * @param maxRecordVideoTime 最多录制视频时长（秒）
     */
    public static void goWXCamera(Context context, String sign, String action, int maxRecordVideoTime) {
        // The action is where the capture page sends its result broadcast.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putInt(CameraConfig.camera_video_max_time, maxRecordVideoTime);
        bundle.putString(CameraConfig.camera_broadcast_action, action);//发送结果广播action
        try {
            Class<?> clazz = ReflectUtil.getClass(getActivityName("CameraWX"));
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                bundle.putString("sign", sign);
                intent.putExtra("extra", bundle);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
            } else {
                // If CameraWX cannot be loaded, the sign is opened as a module with the same
                // bundle.
                startModule(context, sign, bundle);
            }
        } catch (Exception e) {
            Util.log("goWXCamera Error", e.getMessage() + "");
        }
    }

    public static void showToast(Context context, String message) {
        // Shows the message through CustomToast with two 0 arguments.
        CustomToast.showToast(context, message, 0, 0);
    }

    /**
     * 问券答题页面
     *
     * @param context
     * @param sign
     * @param params
     * @param bundle
     */
    public static void goLiveInteractive(Context context, String sign, Map<String, String> params, Bundle bundle, String outlink) {
        // The page style comes from the module's compUIStyleUniqueid attribute, defaulting to
        // CompLiveInteractiveStyle1.
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        String uniqueid = ConfigureUtils.getMultiValue(moduleData, "attrs/CompLiveInteractive/compUIStyleUniqueid", "CompLiveInteractiveStyle1");
        // The joined link is the default, and a non-empty outlink wins over it.
        goTo(context, join(sign, uniqueid, params), outlink, "", bundle);
    }
}
