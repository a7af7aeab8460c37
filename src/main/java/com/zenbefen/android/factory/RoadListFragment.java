/*
 * Base fragment for the road condition tabs. onCreateView resolves module config from the sign
 * argument and sets up a list whose empty view also shows loading and failure text. It then calls
 * load once per view creation; load takes the subclass URL and requests it. show parses the JSON
 * array into two parallel lists, ids for click navigation and display strings in the adapter,
 * clearing and filling both together. Callbacks check isAdded before touching views.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.constants.RoadApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路况模块底部各页的共同部分: 按 arguments 中的 sign 取模块接口, 请求路况列表并显示,
 * 点击一条打开路况详情. 子类给出列表地址.
 */
abstract class RoadListFragment extends Fragment {

    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    private ListView listView;
    private TextView emptyView;
    /**
     * Parallel to the adapter rows: ids.get(position) is the id of the row at that position, kept
     * so because show adds to both in one loop.
     */
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** 列表地址; 返回 null 时不请求 (例如需要登录而未登录). */
    protected abstract String getListUrl();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sign = getArguments() == null ? null : getArguments().getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        // api_data is null whenever module_data is null, so getRoadUrl must cope with a null map.
        api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
        View view = inflater.inflate(R.layout.road_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.road_list);
        emptyView = (TextView) view.findViewById(R.id.road_list_empty);
        // The empty view doubles as a status line; load and show switch its text between loading,
        // empty and failure.
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the detail screen under the same module sign, passing only the row's id.
                bundle.putString("id", ids.get(position));
                Go2Util.goTo(getActivity(), Go2Util.join(sign, "RoadTypeTwoDetail", null), "", "", bundle);
            }
        });
        load();
        return view;
    }

    protected String getRoadUrl() {
        return ConfigureUtils.getUrl(api_data, RoadApi.road);
    }

    private void load() {
        String url = getListUrl();
        // A null or empty URL, as RoadMineFragment returns when logged out, skips the request and
        // shows the empty text.
        if (TextUtils.isEmpty(url)) {
            emptyView.setText(R.string.road_list_empty);
            return;
        }
        emptyView.setText(R.string.road_list_loading);
        // Listeners check isAdded because the response can arrive after the fragment has left its
        // activity.
        DataRequestUtil.getInstance(getActivity()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                show(response);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                if (isAdded()) {
                    emptyView.setText(R.string.road_list_failure);
                }
            }
        });
    }

    /** 每条: 类型名 + 地点, 下一行内容. */
    private void show(String response) {
        if (!isAdded()) {
            return;
        }
        ids.clear();
        adapter.clear();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ids.add(obj.optString("id"));
                // optString gives "" for missing keys and trim removes the stray space. For
                // example, sort_name "Jam" and an empty address give "Jam", a newline, then the
                // content. When both fields are empty, only the content is shown.
                String head = (obj.optString("sort_name") + " " + obj.optString("address")).trim();
                adapter.add(TextUtils.isEmpty(head) ? obj.optString("content") : head + "\n" + obj.optString("content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.notifyDataSetChanged();
            emptyView.setText(R.string.road_list_failure);
            return;
        }
        adapter.notifyDataSetChanged();
        // Reset after a good parse too, so an empty array shows the empty message rather than the
        // loading text.
        emptyView.setText(R.string.road_list_empty);
    }
}
