/*
 * Shows a channel's topic as plain text in one TextView. The view returns empty at once and is
 * filled when the live_topic request answers.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 直播互动的"直播主题"页：频道的主题（标题和介绍），来自模块接口 live_topic（channel_id）。
 */
public class ComLiveInteractiveStyle1DetailFragment extends Fragment {
    private final Map<String, String> module_data;
    private final String id;

    public ComLiveInteractiveStyle1DetailFragment(Map<String, String> module_data, String id) {
        this.module_data = module_data;
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView text = new TextView(getContext());
        text.setTextColor(0xFF333333);
        text.setTextSize(15);
        text.setPadding(Util.toDip(15), Util.toDip(15), Util.toDip(15), Util.toDip(15));
        // The api map comes from module_data's "api" entry; for example id "12" appends
        // "&channel_id=12" to the live_topic url.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api")), "live_topic") + "&channel_id=" + id;
        DataRequestUtil.getInstance(getContext()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // The response can arrive after the fragment is detached; then getContext() is
                // null and the text is left as is.
                if (getContext() == null || !ValidateHelper.isValidData(getContext(), result, false)) {
                    return;
                }
                try {
                    // Only the first element is used, shown as its title and brief with a blank
                    // line between. An empty or non-array answer throws, is logged, and leaves the
                    // text blank.
                    JSONObject obj = new JSONArray(result).getJSONObject(0);
                    text.setText(JsonUtil.parseJsonBykey(obj, "title") + "\n\n" + JsonUtil.parseJsonBykey(obj, "brief"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        return text;
    }
}
