/*
 * Connects a detail page's SimpleBridgeWebView to native code through three named handlers.
 * setCommomParams stores the article data, and getCommonParams serializes it whenever the page
 * asks, so the page sees whatever was set last. registerHandler must run before any page call can
 * reach this class. The link handler routes through Go2Util with the stored sign, and the toast
 * handler shows text with CustomToast. Both of these ignore empty data and send nothing back.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

/**
 * 详情页与模板页面之间的 js bridge：页面取文章公共参数、打开链接、提示文字
 */
public class NewsDetailBridgeUtil {

    /** 页面取文章公共参数（id、标题、点赞开关等），返回 JSON */
    public static final String HANDLER_COMMON_PARAMS = "getCommonParams";
    /** 页面请求打开一个链接（data 为链接） */
    public static final String HANDLER_GO_TO_LINK = "goToLink";
    /** 页面请求显示提示（data 为文字） */
    public static final String HANDLER_SHOW_TOAST = "showToast";

    private Activity mActivity;
    private SimpleBridgeWebView mWebView;
    private String sign;
    private FinalDb fdb;

    private NewsDetailBean bean;
    private String id;
    private String showZan;
    private String daftDigg;

    public NewsDetailBridgeUtil(Activity activity, SimpleBridgeWebView webView, String sign, FinalDb fdb) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.sign = sign;
        this.fdb = fdb;
    }

    /** 文章数据到达后记下页面需要的参数 */
    public void setCommomParams(NewsDetailBean bean, String id, String showZan, String daftDigg) {
        this.bean = bean;
        this.id = id;
        this.showZan = showZan;
        this.daftDigg = daftDigg;
    }

    public void registerHandler() {
        // Without a web view, nothing is registered.
        if (mWebView == null) {
            return;
        }
        mWebView.registerHandler(HANDLER_COMMON_PARAMS, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A call without a callback function is ignored, because the JSON would have
                // nowhere to go.
                if (function != null) {
                    function.onCallBack(getCommonParams());
                }
            }
        });
        mWebView.registerHandler(HANDLER_GO_TO_LINK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    // The empty string and null arguments are passed to Go2Util as they stand;
                    // only the link comes from the page.
                    Go2Util.goTo(mActivity, sign, data, "", null);
                }
            }
        });
        mWebView.registerHandler(HANDLER_SHOW_TOAST, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    CustomToast.showToast(mActivity, data);
                }
            }
        });
    }

    /** 文章公共参数的 JSON；文章未到达时为 {} */
    public String getCommonParams() {
        JSONObject obj = new JSONObject();
        try {
            // Once a bean is set, every key is always present. Null text becomes "" and the two
            // flags fall back to "0"; for example, a null showZan gives "showZan":"0".
            if (bean != null) {
                obj.put("id", id == null ? "" : id);
                obj.put("title", bean.getTitle() == null ? "" : bean.getTitle());
                obj.put("content_url", bean.getContent_url() == null ? "" : bean.getContent_url());
                obj.put("column_id", bean.getColumn_id() == null ? "" : bean.getColumn_id());
                obj.put("module_id", bean.getModule_id() == null ? "" : bean.getModule_id());
                obj.put("showZan", showZan == null ? "0" : showZan);
                obj.put("daftDigg", daftDigg == null ? "0" : daftDigg);
            }
        } catch (Exception e) {
            // A failure partway through is only logged, and any keys put before it are still
            // returned.
            e.printStackTrace();
        }
        return obj.toString();
    }
}
