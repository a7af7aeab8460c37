/*
 * Names keys and request names used by the live channel and live spot code, along with two mutable
 * static notice values.
 */
package com.zenbefen.android.factory.constants;

public class LiveApi {

    public static final String CHANNEL = "channel";
    public static final String CHANNEL_DETAIL = "channel_detail";
    public static final String CHANNEL_CUR_TOPIC = "channel_curr_topic";
    public static final String PROGRAM = "program";
    public static final String LIVE_NEW_DETAIL = "LiveNewDetail";
    public static final String LIVE_DETAIL = "LiveDetail";

    public static final String LIVE_SPOT_DETAIL = "LiveSpotDetail";

    public static final String GET_CHATROOM_MESSAGE_NEW = "get_chatroom_messages_new";
    public static final String GET_CHATROOM_MESSAGE = "get_chatroom_messages";
    public static final String LIVE_PRAISE="live_praise";

    /**
     * These start at 0 and false and are distinct from ComLiveApi's fields of the same names, so a
     * value set through one class is not seen through the other.
     */
    public static int LIVE_NOTICE_NUM = 0;
    public static boolean LIVE_NOTICE_SHOW = false;

    public static final String CHANNEL_NODE = "channel_node";
    public static final String CCOLUMN = "ccolumn";

    public static final String liveSpotSlider = "live_spot_slider";


    /**
     * REFRRESH_LIVE_ID and REFRRESH_VOD_ID hold different texts, refresh_liveid and refresh_vodid.
     */
    public static final String REFRRESH_LIVE_ID = "refresh_liveid";
    public static final String REFRRESH_VOD_ID = "refresh_vodid";

    /*回放消息*/
    public static final String REPLAY_MESSAGE="replay_message";
}
