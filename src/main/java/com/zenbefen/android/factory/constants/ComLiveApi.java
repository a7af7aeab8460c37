/*
 * Names keys and request names for the live interactive component, plus two mutable static notice
 * values that are shared across the process.
 */
package com.zenbefen.android.factory.constants;

public class ComLiveApi {
    public static final String ColumnContent = "attrs/CompLiveInteractive/liveInteractiveColumnContent";
    public static final String CHANNEL_DETAIL = "channel_detail";
    public static final String CHANNEL_CUR_TOPIC = "channel_curr_topic";
    public static final String PROGRAM = "program";
    /**
     * Several values here match LiveApi exactly (channel_detail, channel_curr_topic, program, both
     * chat room names, live_praise, replay_message), so constants from either class name the same
     * keys.
     */
    public static final String GET_CHATROOM_MESSAGE_NEW = "get_chatroom_messages_new";
    public static final String GET_CHATROOM_MESSAGE = "get_chatroom_messages";

    /**
     * Not final, so any writer changes the notice count and visibility for every reader; these are
     * separate from LiveApi's fields of the same names.
     */
    public static int LIVE_NOTICE_NUM = 0;
    public static boolean LIVE_NOTICE_SHOW = false;

    public static final String ComLiveInteractiveStyle1="CompLiveInteractiveStyle1";
    public static final String ComLiveInteractiveStyle2="CompLiveInteractiveStyle2";

    /**
     * 回放消息
     */
    public static final String REPLAY_MESSAGE="replay_message";

    public static final String LIVE_IINTERACTIVE_NOTICE_CLICK = "LIVE_IINTERACTIVE_NOTICE_CLICK";
    public static final String LIVE_IINTERACTIVE_NOTICE_NUM = "LIVE_IINTERACTIVE_NOTICE_NUM";
    public static final String live_interactive_new_notice="live_interactive_new_notice";
    public static final String live_interactive_new_count="live_interactive_new_count";


    public static final String LIVE_PRAISE="live_praise";
}
