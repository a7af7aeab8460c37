/*
 * Requests the member-info endpoint and lets JsonUtil.getSettingList parse the response. It then
 * calls the listener only if the shared float-module list is non-empty.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.util.json.JsonUtil;

/**
 * 底部 tab 条中间漂浮按钮的数据。
 * <p>
 * 漂浮模块随用户信息接口（userInfo/m_member）的 prms.authority_prms_info 下发，
 * JsonUtil.getSettingList 解析时把它们存进 ConfigureUtils.mAppFloatList。
 */
public class SwithTabbarFloatUtil {

    public interface HandleTabFloatListener {
        /**
         * 漂浮模块列表已取到且不为空
         */
        void tabFloatSuccess();
    }

    /**
     * 请求用户信息并由解析过程填充 ConfigureUtils.mAppFloatList；列表非空时回调 listener。
     * 请求失败、解析失败或没有漂浮模块时不回调。
     */
    public static void getSwithTabFloatData(Context context, final HandleTabFloatListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // Called for its side effect of refilling ConfigureUtils.mAppFloatList. The
                    // check below reads that shared static list, not a return value.
                    JsonUtil.getSettingList(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse exception returns without a callback, even if mAppFloatList still
                    // holds entries from an earlier response.
                    return;
                }
                if (listener != null && ConfigureUtils.mAppFloatList != null
                        && ConfigureUtils.mAppFloatList.size() > 0) {
                    listener.tabFloatSuccess();
                }
            }
        }, null);
    }
}
