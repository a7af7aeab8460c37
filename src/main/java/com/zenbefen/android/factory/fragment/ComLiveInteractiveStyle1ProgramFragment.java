/*
 * Lists a channel's programmes for one day and passes taps to the listener. load requests the
 * program api and turns each item into a PlayBean. The programme marked now is given the channel's
 * live stream and is pre-selected. A tap highlights the row, sends the channel and programme title
 * to the listener, then the PlayBean to play.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbefen.android.factory.adapter.LiveInteractiveProgramTypeTwoAdapter;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.live.interfaces.ComLiveInteractiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 直播互动的"节目单"页：频道当天（day 为 0）的节目，来自模块接口 program（channel_id、day）。
 * 点一个节目：标题交给播放器，节目的流（回看；正在播的一条是直播）交给 listener 播放。
 */
public class ComLiveInteractiveStyle1ProgramFragment extends Fragment {
    private final Map<String, String> module_data;
    private final String channel_name;
    private final String id;
    private final int day;
    /**
     * Holds the channel whose live stream replaces the url of the programme on air.
     */
    private final ComLiveInteractiveChannelBean bean;
    /**
     * May be null; taps then only move the highlight.
     */
    private ComLiveInteractiveListener listener;
    private LiveInteractiveProgramTypeTwoAdapter adapter;

    public ComLiveInteractiveStyle1ProgramFragment(Map<String, String> module_data, String channel_name, String id, int nowPosition,
                                                   boolean isFirst, boolean isAudio, int day, ComLiveInteractiveChannelBean bean) {
        this.module_data = module_data;
        this.channel_name = channel_name;
        this.id = id;
        this.day = day;
        this.bean = bean;
    }

    public void setLiveInteractiveListener(ComLiveInteractiveListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new LiveInteractiveProgramTypeTwoAdapter(getContext(), ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ff4c87"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // The adapter's items are the PlayBeans built in load, so the cast matches what
                // was appended.
                PlayBean playBean = (PlayBean) adapter.getItem(position);
                adapter.setSelected(position);
                if (listener != null) {
                    listener.setProgramText(channel_name, playBean.getTitle());
                    listener.loadVideoHandler(playBean);
                }
            }
        });
        load();
        return listView;
    }

    private void load() {
        // For example id "5" and day 0 append "&channel_id=5&day=0" to the program url.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api")), "program") + "&channel_id=" + id + "&day=" + day;
        DataRequestUtil.getInstance(getContext()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Skips the update if the fragment has lost its context before the answer arrives.
                if (getContext() == null || !ValidateHelper.isValidData(getContext(), result, false)) {
                    return;
                }
                ArrayList<PlayBean> list = new ArrayList<>();
                int now = -1;
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        PlayBean playBean = new PlayBean();
                        playBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        // The row title is start and theme joined by a space, for example "08:00"
                        // and "News" give "08:00 News".
                        playBean.setTitle(JsonUtil.parseJsonBykey(obj, "start") + " " + JsonUtil.parseJsonBykey(obj, "theme"));
                        playBean.setLive("1".equals(JsonUtil.parseJsonBykey(obj, "is_now")));
                        // The programme on air plays the channel's live stream. Others play their
                        // own replay url.
                        playBean.setM3u8(playBean.isLive() ? bean.getM3u8() : JsonUtil.parseJsonBykey(obj, "m3u8"));
                        playBean.setCanplay(true);
                        if (playBean.isLive()) {
                            // If several items are marked now, the last one wins. If none is, now
                            // stays -1.
                            now = i;
                        }
                        list.add(playBean);
                    }
                } catch (Exception e) {
                    // A parse error partway still shows the items built before it.
                    e.printStackTrace();
                }
                // Clearing first makes the new answer replace the list rather than extend it.
                adapter.clearData();
                adapter.appendData(list);
                adapter.setSelected(now);
            }
        }, null);
    }
}
