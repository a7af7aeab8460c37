/*
 * Runs a keyword search and lists the result titles. startSearch builds the search url, or stores
 * the key in pendingKey until the view exists. show refills two parallel lists: results holds the
 * beans, titles the adapter's text. The list shows the empty view while the adapter is empty, with
 * "..." while loading and a message when nothing was found.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果: asks the server (app api "search", "&key=...&offset=0&count=20") for the keyword and
 * lists the titles; a tap opens the item.
 */
public class SearchResultFragment extends Fragment {
    /**
     * Kept in step with titles index by index, so a tapped position picks the same bean.
     */
    private final List<NewsBean> results = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;
    /**
     * Only the latest key before the view exists is kept; onCreateView runs it.
     */
    private String pendingKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.widget.FrameLayout root = new android.widget.FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        emptyView = new TextView(getActivity());
        emptyView.setGravity(android.view.Gravity.CENTER);
        emptyView.setTextColor(0xff333333);
        root.addView(listView);
        root.addView(emptyView);
        // The ListView shows emptyView whenever the adapter has no rows, so its text doubles as
        // the loading and no-results state.
        listView.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean bean = results.get(position);
                Map<String, String> values = new HashMap<String, String>();
                values.put("id", bean.getId());
                values.put("title", bean.getTitle());
                values.put("content_fromid", bean.getContent_fromid());
                // The id, title and content_fromid go with the bean's module id to Go2Util.join;
                // the bean's outlink is passed separately.
                Go2Util.goTo(getActivity(), Go2Util.join(bean.getModule_id(), "", values), bean.getOutlink(), "", null);
            }
        });
        if (pendingKey != null) {
            startSearch(pendingKey);
        }
        return root;
    }

    /** Requests the results of key; before the view exists the search runs when it is created. */
    public void startSearch(String key) {
        if (adapter == null) {
            pendingKey = key;
            return;
        }
        // Cleared first so a stored key is not run twice.
        pendingKey = null;
        if (TextUtils.isEmpty(key)) {
            // An empty key requests nothing and keeps the current results.
            return;
        }
        String encoded = key;
        try {
            // If UTF-8 encoding fails, the raw key is sent.
            encoded = Util.enCodeUtf8(key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the first 20 results are requested, offset 0 and count 20.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "search") + "&key=" + encoded + "&offset=0&count=20";
        emptyView.setText("...");
        DataRequestUtil.getInstance(getActivity()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                show(NewsJsonUtil.getNewsList(Util.getFinalDb(), s, 0, ""));
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A failed request is shown like an empty answer, so the no-results message
                // appears.
                show(new ArrayList<NewsBean>());
            }
        });
    }

    private void show(List<NewsBean> list) {
        results.clear();
        titles.clear();
        // A null list is treated as no results.
        if (list != null) {
            results.addAll(list);
            for (NewsBean bean : list) {
                titles.add(bean.getTitle());
            }
        }
        if (emptyView != null) {
            // For example an answer of 3 items clears the text and shows 3 titles, while 0 items
            // shows the no-results message.
            emptyView.setText(results.isEmpty() ? "没有找到相关内容" : "");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
