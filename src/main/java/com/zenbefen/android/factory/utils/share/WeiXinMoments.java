/*
 * WeChat timeline variant of WeiXin that changes only the label, the icon key and getScene.
 * WeiXin.send reads getScene when it builds the request, so the install check, the thumbnail limit
 * and result reporting are inherited unchanged.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenbefen.android.factory.constants.SharePlatform;

import java.util.Map;

/**
 * 微信朋友圈分享，与 WeiXin 相同，只是发送到朋友圈。
 */
public class WeiXinMoments extends WeiXin {

    public WeiXinMoments(Activity activity) {
        super(activity);
    }

    public WeiXinMoments(Activity activity, boolean showTip) {
        super(activity, showTip);
    }

    @Override
    public String getName() {
        return "微信朋友圈";
    }

    @Override
    public int getIcon(Map<String, Integer> map) {
        Integer icon = map == null ? null : map.get(SharePlatform.SHARE_WEIXINTIMELINE);
        return icon == null ? 0 : icon;
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
