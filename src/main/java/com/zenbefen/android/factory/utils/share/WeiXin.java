/*
 * Shares a web page to WeChat through the open SDK. send checks its inputs, creates and registers
 * an IWXAPI, and checks that WeChat is installed. It then builds a WXWebpageObject, wraps it in a
 * WXMediaMessage inside a SendMessageToWX.Req, and sends it. The destination comes from getScene,
 * which subclasses override, and showTip controls only whether a toast appears when WeChat is
 * missing.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 微信好友分享（微信 opensdk）：以网页消息发送标题、内容、链接和缩略图。
 */
public class WeiXin extends IShare {

    /** 未安装微信时是否提示 */
    protected boolean showTip = true;

    public WeiXin(Activity activity) {
        super(activity);
    }

    /**
     * Passing false suppresses the install toast; the failure is still reported.
     */
    public WeiXin(Activity activity, boolean showTip) {
        super(activity);
        this.showTip = showTip;
    }

    @Override
    public String getName() {
        return "微信好友";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        Integer icon = map == null ? null : map.get(SharePlatform.SHARE_WEIXINFRIEND);
        return icon == null ? 0 : icon;
    }

    /** 消息发送到的场景 */
    protected int getScene() {
        // Read once per send when the request is built; WeiXinMoments returns the timeline scene
        // here.
        return SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    public void send(Bundle params) {
        // Start is always reported first, and each path below that returns normally ends in one
        // notifyFail or notifySuccess.
        notifyStart();
        if (mActivity == null || params == null) {
            notifyFail();
            return;
        }
        // A new IWXAPI is created and registered with WEIXIN_APP_ID on every call; the true
        // argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID, true);
        api.registerApp(ShareVariable.WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            if (showTip) {
                CustomToast.showToast(mActivity, "请先安装微信", 101);
            }
            notifyFail();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = params.getString("content_url");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = params.getString("title");
        msg.description = params.getString("content");
        byte[] thumb = params.getByteArray("bitmap");
        // 微信缩略图不得超过 32K
        if (thumb != null && thumb.length <= 32 * 1024) {
            msg.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current millisecond time makes the transaction string differ between sends
        // made at different moments.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = getScene();
        // With an empty URL the || short-circuits, so sendReq is never called and the share fails.
        // Success only means sendReq returned true, that is, the request was handed to WeChat.
        if (TextUtils.isEmpty(webpage.webpageUrl) || !api.sendReq(req)) {
            notifyFail();
        } else {
            notifySuccess();
        }
    }

    /**
     * Empty: the listener is never called.
     */
    @Override
    public void auth(AuthListener authListener, boolean isRefresh) {
    }
}
