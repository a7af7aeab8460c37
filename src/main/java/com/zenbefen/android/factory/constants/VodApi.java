/*
 * Holds bare string keys for the vod module as compile-time constants, and unlike the userInfo
 * paths they carry no module prefix.
 */
package com.zenbefen.android.factory.constants;

/*此类存储所有vod模块的api*/
@SuppressWarnings("unused")
public class VodApi {
    public static final String VIDEO_LIST = "video_list";
    public static final String VOD = "vod";
    public static final String VOD_RELATED = "vod_related";
    public static final String VOD_SLIDE = "vod_slide";
    /**
     * CCOLUMN and COLUMN differ only by a leading letter, so the two keys are easy to swap by
     * mistake.
     */
    public static final String CCOLUMN = "ccolumn";
    public static final String COLUMN = "column";
    public static final String SUB_COLUMN = "sub_column";

    public static final String ITEM = "item";
    public static final String LIST_HINT = "list_hint";
    public static final String LIST_HINT_EN = "list_hint_en";
    public static final String VOD_DETAIL_STYLE = "vod_detail_style";
    public static final String LIVE_DETAIL = "live_detail";
    public static final String related_content = "related_content";
}
