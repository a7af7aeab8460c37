/*
 * Holds keys for extra vod attributes that are read from module data, each under an "attrs/"
 * prefix, and the class holds no behaviour, only constants.
 */
package com.zenbefen.android.factory.constants;

public class VodModuleData {
    //vod附加属性-从模块数据里面获取附加属性
    public static final String VOD_DETAIL_TYPE = "attrs/vod_detail_type";
    public static final String VODDETAILLINENUM = "attrs/vodDetailLineNum";

    public static final String showVodCommentNum = "attrs/showVodCommentNum";//是否显示评论数
    public static final String showVodPayNum = "attrs/showVodPayNum";//是否显示支付数
}
