/*
 * Live danmaku channel over a websocket. connect appends app and user credentials to the given
 * address and starts a WsManager that pings every two seconds and reconnects by itself. Each text
 * frame goes to send, which parses it and adds one danmaku through the player's danmaku util
 * unless playback is stopped. sendMessage posts a DanmuBean in the same nested format that send
 * reads, and disconnect clears the shown danmaku and stops the socket; connect must run before
 * sendMessage.
 */
package com.zenbefen.android.factory.danma;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.bean.DanmuBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmakuLiveDataUtil {


    private Context context;

    private WsManager wsManager;
    private static final String TAG = "DanmakuLiveDataUtil";
    private VideoPlayerBase mVideoViewLayout;
    protected SharedPreferenceService shared;

    public DanmakuLiveDataUtil(Context context, VideoPlayerBase mVideoViewLayout, SharedPreferenceService shared) {
        this.context = context;
        this.mVideoViewLayout = mVideoViewLayout;
        this.shared = shared;
    }

    /**
     * 连接弹幕 websocket 服务器
     */

    public void connect(String url) {
        LogUtil.e("开始连线...");
        // The query is appended with no separator, so the caller's address must already end in "?"
        // or "&"; for example "…/live?" becomes "…/live?custom_appid=…&custom_appkey=…". Values go
        // in as they are, without URL encoding.
        url += "custom_appid=" + Variable.CUSTOMER_ID + "&custom_appkey=" + Variable.ANDROID_KEY + "&device_token=" + Util.getDeviceToken(context) + "&" + "_member_id=" + Variable.SETTING_USER_ID + "&access_tocken=" + Variable.SETTING_USER_TOKEN;

        // This test sees the string after the query was added, so it is never empty here; the
        // contains("ws") check is what rejects an address, and it matches those two letters
        // anywhere.
        if (TextUtils.isEmpty(url) || !url.contains("ws")) {
            LogUtil.e("请填写 websocket 有效地址！");
            return;
        }
        // An existing manager is stopped and dropped first, so only one connection feeds this
        // listener.
        if (this.wsManager != null) {
            this.wsManager.stopConnect();
            this.wsManager = null;
        }
        // Pings every 2 seconds keep the socket checked, OkHttp retries failed connections, and
        // needReconnect lets WsManager reopen after a drop.
        this.wsManager = new WsManager.Builder(context)
                .client(
                        new OkHttpClient().newBuilder()
                                .pingInterval(2, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build())
                .needReconnect(true)
                .wsUrl(url)
                .build();
        this.wsManager.setWsStatusListener(wsStatusListener);
        this.wsManager.startConnect();
    }

    /**
     * Only text frames lead to a danmaku; binary frames and the state callbacks just log.
     */
    private WsStatusListener wsStatusListener = new WsStatusListener() {

        @Override
        public void onOpen(Response response) {
            Log.d(TAG, "WsManager-----服务器连接成功");
        }

        @Override
        public void onMessage(String text) {
            Log.d(TAG, "WsManager-----服务器接收新消息" + text);
            // Frames that arrive while the player is stopped are dropped, not queued.
            if (mVideoViewLayout.isStop()) {
                return;
            }
            if (text == null)
                return;

            send(text);
        }

        /**
         * 有时会收到这种消息
         *
         */
        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "WsManager-----服务器接收新消息bytes");
        }

        @Override
        public void onReconnect() {
            Log.d(TAG, "WsManager-----服务器重连接中");

        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "WsManager-----服务器连接关闭中");
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "WsManager-----服务器连接已关闭");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Log.d(TAG, "WsManager-----服务器连接失败");
        }
    };

    // 显示收到的弹幕
    public void send(String text) {
        if (mVideoViewLayout.isStop()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            JSONObject sockJs = jsonObject.optJSONObject("websocket_text");
            if (sockJs == null) {
                return;
            }

            // extend is JSON text inside a string field, so it is parsed a second time; a missing
            // or malformed value throws JSONException and the frame is skipped.
            JSONObject extend_json = new JSONObject(sockJs.optString("extend"));

            // The danmaku is timed 200 units past the current playback position, in whatever unit
            // getCurrentPosition uses.
            long time = mVideoViewLayout.getDanmakuUtil().getCurrentPosition() + 200;
            // Integer.valueOf throws NumberFormatException, a subclass of
            // IllegalArgumentException, for non-numeric text, so it is caught below.
            int type = Integer.valueOf(JsonUtil.parseJsonBykey(extend_json, "model"));

            // font_size 2 selects 16; any other number keeps 14.
            int fontSize = 14;
            int size = Integer.valueOf(JsonUtil.parseJsonBykey(extend_json, "font_size"));
            if (size == 2) {
                fontSize = 16;
            }
            // color comes without the hash, e.g. "ff0000" is parsed as "#ff0000"; an unknown
            // colour also throws IllegalArgumentException.
            String colorStr = JsonUtil.parseJsonBykey(extend_json, "color");

            String content = JsonUtil.parseJsonBykey(sockJs, "content");
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (mVideoViewLayout.getDanmakuUtil() != null)
                mVideoViewLayout.getDanmakuUtil().addDanmaku(content, type, 12, false, true, time, fontSize, Color.parseColor("#" + colorStr));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空弹幕并断开服务器连接
     */
    public void disconnect() {
        mVideoViewLayout.getDanmakuUtil().clear();
        if (this.wsManager != null) {
            this.wsManager.stopConnect();
            this.wsManager = null;

        }
    }


    // 发送聊天信息/和大家聊
    public void sendMessage(DanmuBean mDanmuBean) {

        // Throws NullPointerException if connect has not run or disconnect has cleared the
        // manager.
        wsManager.sendMessage(getLiveMessage(mDanmuBean));

    }


    /**
     * Builds the outer {"websocket_text": …} wrapper by hand around the JSON of sockMap; extend
     * goes in as a string, which matches how send reads it back with optString.
     */
    public String getLiveMessage(DanmuBean mDanmuBean) {
        StringBuilder message = new StringBuilder();

        Map<String, Object> sockMap = new HashMap<>();
        sockMap.put("content", mDanmuBean.getContent());
        sockMap.put("play_time", System.currentTimeMillis() / 1000);
        sockMap.put("original_content_id", mDanmuBean.getOriginal_content_id());
        sockMap.put("original_content_title", mDanmuBean.getOriginal_content_title());
        // device_token here comes from getDeviceInfo, while connect's query uses getDeviceToken.
        sockMap.put("device_token", Util.getDeviceInfo(context));
        sockMap.put("access_token", Variable.SETTING_USER_TOKEN);
        sockMap.put("user_id", Variable.SETTING_USER_ID);
        sockMap.put("user_name", Variable.SETTING_USER_NAME);
        sockMap.put("msg_type", "content");
        sockMap.put("group_bundle", "app");
        sockMap.put("user_pic", Variable.SETTING_USER_AVATAR);
        sockMap.put("source_bundle", mDanmuBean.getSource_bundle());
        sockMap.put("source_title", mDanmuBean.getSource_title());
        sockMap.put("extend", getExtra(mDanmuBean));
        sockMap.put("program_start_time", mDanmuBean.getProgram_start_time());
        sockMap.put("program_end_time", mDanmuBean.getProgram_end_time());
        message.append("{");
        message.append("\"websocket_text\"");
        message.append(":");
        message.append(new JSONObject(sockMap).toString());
        message.append("}");
        return message.toString();

    }

    /**
     * The keys color, font_size and model are the ones send reads from extend.
     */
    public String getExtra(DanmuBean mDanmuBean) {
        Map<String, Object> commentExtra = new HashMap<>();
        commentExtra.put("color", mDanmuBean.getColor());
        commentExtra.put("font_size", mDanmuBean.getFontsize());
        commentExtra.put("model", mDanmuBean.getModel());
        return new JSONObject(commentExtra).toString();
    }

}
