/*
 * Shows saved search keywords in a ListView backed directly by the keywords list. refreshHistory
 * refills that list from the database, newest savetime first, then notifies the adapter if one
 * exists. A tap asks the owning search fragment to search the keyword again. A long press asks it
 * to delete the keyword.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史: the saved keywords, newest first. A tap searches the keyword again, a long press
 * deletes it.
 */
public class SearchHistoryFragment extends Fragment {
    /**
     * Null after the no-argument constructor; taps and long presses then do nothing.
     */
    private ModSearchStyle1Fragment searchFragment;
    private final List<String> keywords = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Used when the system recreates the fragment; no search fragment is attached then.
     */
    public SearchHistoryFragment() {
    }

    public SearchHistoryFragment(ModSearchStyle1Fragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // The adapter shares the keywords list, so refreshHistory changes it in place and only has
        // to notify.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, keywords);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchFragment != null) {
                    searchFragment.goSearchList(keywords.get(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchFragment != null) {
                    // Deletion is left to the search fragment. This list keeps the row until
                    // refreshHistory runs again.
                    searchFragment.deleteFormHistory(keywords.get(position));
                }
                // Returning true consumes the long press, so a tap isn't also fired.
                return true;
            }
        });
        refreshHistory();
        return listView;
    }

    /** Reloads the keywords from the database. */
    public void refreshHistory() {
        keywords.clear();
        // A null where clause loads every saved row.
        List<SearchHistoryBean> list = Util.getFinalDb().findAllByWhere(SearchHistoryBean.class, null, "savetime", "desc");
        for (SearchHistoryBean bean : list) {
            keywords.add(bean.getKeyword());
        }
        // Before the view exists there is no adapter; the loaded keywords show once onCreateView
        // builds one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
