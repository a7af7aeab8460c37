package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.zenbefen.android.util.CustomToast;

/**
 * 积分提示(签到, 评论, 完善资料等获得积分后调用)
 */
public class ShareCallBack {

    /**
     * 显示积分提示文字
     *
     * @param context 上下文, 为空时不显示
     * @param text    积分文案, 为空时不显示
     * @param subText 附加文字, 不为空时换行显示在积分文案下方
     * @param type    提示类别, 同 {@link CustomToast} 的 type
     * @param center  true 时显示在屏幕中央, 否则在系统默认位置
     */
    public static void showScoreAnimofCenterText(Context context, String text, String subText, int type, boolean center) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        String msg = TextUtils.isEmpty(subText) ? text : text + "\n" + subText;
        CustomToast.showToast(context, msg, center ? Gravity.CENTER : 0, type);
    }
}
