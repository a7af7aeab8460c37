/*
 * Lists a topic's notice titles in a plain ListView. The list appears empty and rows are added as
 * the live_interactive_notice answer is parsed.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * 直播互动的"公告"页：频道的公告标题，来自模块接口 live_interactive_notice（topic_id）。
 */
public class CompLiveInteractiveStyle1NoticeFragment extends Fragment {
    private final Map<String, String> module_data;
    private final String id;

    public CompLiveInteractiveStyle1NoticeFragment(Map<String, String> module_data, String id) {
        this.module_data = module_data;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // Starts empty; ArrayAdapter.add refreshes the list by default as each title arrives.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // The id is sent as topic_id, for example id "7" appends "&topic_id=7".
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api")), "live_interactive_notice") + "&topic_id=" + id;
        DataRequestUtil.getInstance(getContext()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Skips the update once the fragment has no context or the answer is not valid.
                if (getContext() == null || !ValidateHelper.isValidData(getContext(), result, false)) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        // Each item adds only its title. A parse error stops the loop but keeps
                        // the titles added before it.
                        adapter.add(JsonUtil.parseJsonBykey(array.getJSONObject(i), "title"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        return listView;
    }
}
