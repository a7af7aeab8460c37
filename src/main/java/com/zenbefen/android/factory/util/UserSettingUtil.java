/*
 * Shared helpers for the profile and settings screens, bound at construction to a Context, a
 * FinalDb, a SharedPreferenceService and a module sign. The sign goes to the login, detail, web
 * and share navigation and to the logout event. Cache size is measured and cleared over the
 * internal and external cache directories. Font size lives in preferences and night mode in a
 * DBDetailBean row, both under keys the detail page also reads. An empty
 * Variable.SETTING_USER_TOKEN means not logged in; goLoginOut resets it along with the other user
 * fields.
 */
package com.zenbefen.android.factory.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 个人中心和设置页共用的操作：缓存、字体、夜间模式、签到、退出登录、关于我们、评分、推荐给好友
 */
public class UserSettingUtil {
    /** 新闻详情字号，详情页读取同一个键（0 小、1 中、2 大） */
    private static final String FONT_KEY = "myFontUrl";
    /** 新闻详情夜间模式，详情页从数据库读取同一个地址，"1" 为夜间 */
    private static final String NIGHT_URL = "myStyleUrl";

    private Context mContext;
    private FinalDb fdb;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Module sign forwarded to Go2Util, the login page and the logout event.
     */
    private String sign;

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sharedPreferenceService, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        this.mSharedPreferenceService = sharedPreferenceService;
        this.sign = sign;
    }

    // ======================== 缓存 ========================

    /** 显示应用缓存目录的大小 */
    public void getCacheSize(TextView textView) {
        if (textView == null) {
            return;
        }
        // formatFileSize turns the byte total from both cache directories into a short, readable
        // size string.
        textView.setText(Formatter.formatFileSize(mContext, getCacheBytes()));
    }

    /** 清空缓存目录，然后显示新的大小 */
    public void clearCacheSize(TextView textView) {
        // Only the contents are removed; the cache directories themselves remain.
        deleteChildren(mContext.getCacheDir());
        deleteChildren(mContext.getExternalCacheDir());
        // The size is measured again after deletion, so any file that could not be deleted still
        // counts in the shown total.
        getCacheSize(textView);
        CustomToast.showToast(mContext, "缓存已清除", 102);
    }

    private long getCacheBytes() {
        // getExternalCacheDir can be null when external storage is unavailable; sizeOf counts null
        // as 0.
        return sizeOf(mContext.getCacheDir()) + sizeOf(mContext.getExternalCacheDir());
    }

    /**
     * Recursive: a file counts its length, a directory the sum of its children, and a null or
     * missing path 0. A directory whose listFiles returns null also counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete only removes a directory that is
            // already empty.
            deleteChildren(child);
            child.delete();
        }
    }

    // ======================== 字体、夜间模式 ========================

    /**
     * 字号单选：第 1、2、3 个按钮对应小、中、大，选中即保存；extraListener 可为 null
     */
    public void setNewsDetailFont(final RadioGroup radioGroup, final RadioGroup.OnCheckedChangeListener extraListener) {
        if (radioGroup == null) {
            return;
        }
        // Defaults to index 1 when nothing is stored. An out-of-range stored index leaves the
        // current selection untouched.
        int size = mSharedPreferenceService.get(FONT_KEY, 1);
        if (size >= 0 && size < radioGroup.getChildCount()) {
            // check runs before the listener is attached, so restoring the stored value neither
            // writes it back nor fires extraListener.
            radioGroup.check(radioGroup.getChildAt(size).getId());
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The saved value is the button's position among the group's children, so the
                // child order in the layout defines 0, 1 and 2.
                int index = group.indexOfChild(group.findViewById(checkedId));
                // After clearCheck, checkedId is -1, findViewById gives null and indexOfChild
                // gives -1, so nothing is saved.
                if (index >= 0) {
                    mSharedPreferenceService.put(FONT_KEY, index);
                }
                if (extraListener != null) {
                    extraListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    /** 夜间模式开关：状态保存到数据库，详情页打开时读取 */
    public void setNewsDetailNeight(CheckBox checkBox) {
        if (checkBox == null) {
            return;
        }
        DBDetailBean bean = Util.find(fdb, DBDetailBean.class, NIGHT_URL);
        // A missing row, or any value other than "1", shows as off.
        checkBox.setChecked(bean != null && "1".equals(bean.getData()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Util.save deletes the row for this key before inserting, so repeated toggles
                // keep a single night-mode row.
                Util.save(fdb, DBDetailBean.class, isChecked ? "1" : "0", NIGHT_URL);
            }
        });
    }

    // ======================== 版本、技术支持 ========================

    public void getVersion(boolean show, TextView textView) {
        if (textView == null) {
            return;
        }
        // false uses GONE, so the view takes no space; its old text is left as it was.
        if (show) {
            textView.setText("V " + Util.getVersionName(mContext));
            Util.setVisibility(textView, View.VISIBLE);
        } else {
            Util.setVisibility(textView, View.GONE);
        }
    }

    public void getTechnicalSupport(TextView textView) {
        if (textView == null) {
            return;
        }
        String support = ConfigureUtils.getMultiValue(ConfigureUtils.baseset_map, "technical_support", "");
        textView.setText(support);
        // INVISIBLE keeps the row's layout space even when there is no support text.
        Util.setVisibility(textView, TextUtils.isEmpty(support) ? View.INVISIBLE : View.VISIBLE);
    }

    // ======================== 用户 ========================

    /** 打开个人资料；未登录时先去登录 */
    public void goUpdateInfoNew(UserBean bean, String from) {
        // Not logged in: the login page opens with this module's sign, and the profile page is not
        // opened.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        if (bean != null) {
            // member_id is added only when a bean is given; from is always put, even when null.
            bundle.putString("member_id", bean.getMember_id());
        }
        Go2Util.startDetailActivity(mContext, sign, "UpdateUserInfo", null, bundle);
    }

    /**
     * 签到：未登录去登录；已签到（isSign 为 1）只提示；否则请求签到接口，成功后回调 listener
     *
     * @param signView 签到成功后不再可点（可为 null）
     */
    public void goCheckIn(Integer isSign, final View signView, final CheckInActionListener listener) {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
            return;
        }
        // isSign is an Integer, so null counts as not yet signed in rather than being unboxed.
        if (isSign != null && isSign == 1) {
            CustomToast.showToast(mContext, "今天已经签到过了", 100);
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_membersign");
        DataRequestUtil.getInstance(mContext).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String content) {
                // When isHogeValidData rejects the body, nothing else is shown here.
                if (!ValidateHelper.isHogeValidData(mContext, content)) {
                    return;
                }
                try {
                    CheckInBean checkInBean = JsonUtil.getCheckInBean(content);
                    // Only status "1" counts as success. A different status, a null bean or a
                    // parse exception falls through to the failure toast.
                    if (checkInBean != null && "1".equals(checkInBean.getStatus())) {
                        // With an empty subText and center true, ShareCallBack shows the credit
                        // text alone at screen centre; an empty credit text shows nothing.
                        ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCopywriting_credit(), "", 0, true);
                        if (signView != null) {
                            signView.setEnabled(false);
                        }
                        if (listener != null) {
                            listener.checkInAction();
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CustomToast.showToast(mContext, "签到失败", 101);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, "签到失败", 101);
            }
        });
    }

    /** 退出登录：清空内存和本地保存的用户信息，通知各模块，然后回调 listener */
    public void goLoginOut(LoginOutExtraActionListener listener) {
        // Resets the same nine Variable fields that Util.loadUserInfo and Util.saveUserInfo set,
        // keeping memory in line with the cleared preferences.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_AUTH_ID = "";
        Variable.IS_BIND_MOBILE = false;
        Variable.IS_FORCE_MOBILE_BIND = "";
        Variable.IS_EXIST_PASSWORD = "";
        // Falls back to mContext when there is no application instance. "user_info" is the file
        // Util.saveUserInfo writes, so clearing it stops loadUserInfo from restoring the session
        // on the next start.
        Context app = BaseApplication.getInstance() != null ? BaseApplication.getInstance() : mContext;
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().clear().apply();
        // Other modules learn of the logout through this event, posted under the module sign with
        // tag "login_out".
        EventUtil.getInstance().post(sign, "login_out", "");
        CustomToast.showToast(mContext, "已退出登录", 102);
        if (listener != null) {
            listener.loginOutExtraAction();
        }
    }

    // ======================== 关于、评分、推荐 ========================

    public void goAboutUs() {
        String url = ConfigureUtils.getAboutUsUrl(ConfigureUtils.config_map);
        // When no url is configured, a toast is shown instead of opening an empty web page.
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast(mContext, "暂无关于我们的内容", 100);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "关于我们");
        // Opens the module's Web target, built by Go2Util.join, with the url and a fixed title.
        Go2Util.goTo(mContext, Go2Util.join(sign, "Web", null), null, null, bundle);
    }

    /** 到应用市场给本应用评分 */
    public void goScoreAction() {
        // The market: scheme is handled by whatever store app is installed. Without one,
        // startActivity throws ActivityNotFoundException, which is caught below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mContext, "没有找到应用市场", 101);
        }
    }

    /** 把应用分享给好友 */
    public void goRecommendbyShare() {
        // The label comes from the application info, so the share title and text follow the
        // installed app's name.
        String appName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
        Map<String, String> shareMap = new HashMap<>();
        shareMap.put("title", appName);
        shareMap.put("content", "推荐你使用" + appName);
        shareMap.put("content_url", Variable.SHARE_URL_DEFAULT);
        shareMap.put("pic_url", "");
        Go2Util.goShareActivity(mContext, sign, new Bundle(), shareMap);
    }

    /**
     * Called after a successful check-in, once the toast has been shown and signView disabled.
     */
    public interface CheckInActionListener {
        void checkInAction();
    }

    /**
     * Called last in goLoginOut, after the state is cleared and the event posted.
     */
    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }
}
