/*
 * String keys for a feature's lists, posts, comments, reports and member pages. Sixteen of the
 * values begin with tuwenol, and all but two are lower case.
 */
package com.zenbefen.android.factory.constants;

public class SpotApi {
    /**刷新 最新列表*/
    public static final String REFRESH="Spot_Index_Updata";
    /***添加文字贴*/
    public static final String create_thread="create_thread";
    /**精彩 列表*/
    public static final String BRACTION="Spot_Scene_Updata";
    /**话题 列表*/
    public static final String tuwenol="tuwenol";
    public static final String tuwenol_detail="tuwenol_detail";
    public static final String tuwenol_node="tuwenol_node";
    public static final String tuwenol_interact="tuwenol_interact";


    public static final String tuwenol_comment="tuwenol_comment";
    /***添加评论*/
    public static final String TUWENOL_COMMENT_CREATE="tuwenol_comment_create";
    /*** 点赞 *///取消点赞
    public static final String TUWENOL_FORWARD="tuwenol_forward";
    /*** 举报  ***/
    public static final String REPORT_CREATE="report_create";
    /*** 举报原因列表  ***/
    public static final String REPORT_REASON="report_reason";
    /**新建话题**/
    public static final String TUWENOL_TOPIC_CREATE="tuwenol_topic_create";
    /***添加美图、 视频贴*/
    public static final String TUWENOL_THREAD_CREATE="tuwenol_thread_create";
    /***删除图文 */
    public static final String TUWENOL_DELETE="tuwenol_delete";
    /***红点 */
    public static final String TUWENOL_RED_POINT="tuwenol_red_point";
    /***图文详情 */
    public static final String TUWENOL_CHECK_FAV="tuwenol_check_fav";
    //个人中心
    public static final String TUWENOL_MEMBER_INFO="tuwenol_member_info";
    public static final String TUWENOL_MY_THREAD="tuwenol_my_thread";
    public static final String TUWENOL_THREAD="tuwenol_thread";
    /**
     * thread, thread_detail and comment lack the tuwenol_ prefix, so they differ from
     * TUWENOL_THREAD and tuwenol_comment.
     */
    public static final String thread="thread";
    public static final String thread_detail="thread_detail";
    public static final String comment="comment";
    //审核
    public static final String TUWENOL_THREAD_AUDIT="tuwenol_thread_audit";
}
