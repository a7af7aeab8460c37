/*
 * Runs a search screen: a top bar with an input field, a clear icon and a cancel/return button
 * sits above a container that swaps between a history child fragment and a results child fragment.
 * getContentView builds the views, wires the listeners and shows history first. If the arguments
 * carry a non-empty "search_text", it then searches for it straight away. goSearchList is the
 * single entry to a search: it fills the field, records the keyword in the fdb-backed history,
 * switches to the results page and tells that page to start searching.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;

public class ModSearchStyle1Fragment extends BaseSimpleFragment {

    private RelativeLayout mContentView;
    private ModSearchStyle1Fragment mSearchFragment = null;
    private SearchHistoryFragment mSearchHistoryFragment = null;
    private SearchResultFragment mSearchResultFragment = null;
    private EditText search_edittext;
    private ImageView search_clear;
    private TextView search_cancle;
    /**
     * True until history has been shown once, so that first display is not animated.
     */
    private boolean isFirst = true;
    private boolean isHistory;
    /**
     * Caches each child fragment under key "0" (history) or "1" (results), so each is created once
     * and reused on later switches.
     */
    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
    private int keyIndex = 0;
    /**
     * Starts at -1 so the first showHistory call never matches keyIndex and always installs a
     * page.
     */
    private int olderIndex = -1;

    protected String search_default_text;//"取消"或"返回"按钮上的默认文字内容
    private RelativeLayout search_fragment_layout;
    private RelativeLayout search_top;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Must be set before showHistory(true) below, because the history fragment is constructed
        // with this reference.
        mSearchFragment = this;
        mContentView = (RelativeLayout) inflater.inflate(R.layout.search_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        actionBar.setVisibility(View.GONE);
        initView();
        setListener();
        // History is installed first, unanimated; a search from the arguments then replaces it
        // with the results page.
        showHistory(true);

        if (getArguments() != null) {
            String searchText = getArguments().getString("search_text");
            if (!TextUtils.isEmpty(searchText)) {
                goSearchList(searchText);
            }
        }

        return mContentView;
    }

    private void initView() {
        search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
        search_fragment_layout = (RelativeLayout) mContentView.findViewById(R.id.search_fragment_layout);
        search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#448aff"));
        search_top = (RelativeLayout) mContentView.findViewById(R.id.search_top);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) search_top.getLayoutParams();
        // Pushes the top bar down by barHeight so it sits below that offset instead of at the very
        // top.
        params.setMargins(0, barHeight, 0, 0);

        Util.setCompoundDrawables(search_edittext, Util.toDip(17), Util.toDip(17), 0);

        search_default_text = ResourceUtils.getString(R.string.search_return);
        search_cancle.setText(search_default_text);

        //非更多模块时隐藏返回按钮
        if(!ConfigureUtils.isMoreModule(sign)){
            search_cancle.getLayoutParams().width = 0;
        }
    }

    private void replaceFragment(Fragment fragment) {
        // keyIndex is 1 only when switching to results, so the keyboard is hidden only after a
        // search, not when returning to history.
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        // Each replace gives the child a fresh arguments bundle holding only this module's sign.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Results slide in from the right; history slides back in from the left, except on its
        // first display.
        if (fragment instanceof SearchResultFragment) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            isFirst = false;
        }
        transaction.replace(R.id.search_fragment_layout, fragment);
        transaction.commitAllowingStateLoss();
    }

    //切换历史记录页(true)或搜索结果页(false)
    private void showHistory(boolean historyPage) {
        // isHistory is updated even when the early return below skips the switch.
        isHistory = historyPage;
        if (historyPage) {
            keyIndex = 0;
        } else {
            keyIndex = 1;
        }
        // Example: showHistory(false) on the history page sets keyIndex 1, sees olderIndex 0,
        // proceeds and sets olderIndex 1; a second showHistory(false) then returns here without
        // touching fragments.
        if (olderIndex == keyIndex) {
            return;
        }

        olderIndex = keyIndex;
        if (fmap.get(keyIndex + "") != null) {
            replaceFragment(fmap.get(keyIndex + ""));
            return;
        }
        if (historyPage) {
            mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
            fmap.put(keyIndex + "", mSearchHistoryFragment);
            replaceFragment(mSearchHistoryFragment);
        } else {

            mSearchResultFragment = new SearchResultFragment();
            fmap.put(keyIndex + "", mSearchResultFragment);
            replaceFragment(mSearchResultFragment);
        }
    }

    private void setListener() {
        search_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which restores the default button
                // label and hides the clear icon.
                search_edittext.setText("");
                showHistory(true);
            }
        });
        search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the button's mode: the default label means go back, while
                // the search label (shown whenever the field has text) means search for the typed
                // text.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    goSearchList(search_edittext.getText().toString());
                }
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.INVISIBLE);
                } else {
                    Util.setVisibility(search_clear, View.VISIBLE);
                    search_cancle.setText(R.string.search_search);
                }
            }
        });

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key; event is null for
                // editor actions that come without a key event. Returning true consumes the
                // action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    String searchText = v.getText().toString();
                    goSearchList(searchText);
                    return true;
                }
                return false;
            }
        });

        search_edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field while results are shown switches back to the history page.
                if (!isHistory) {
                    showHistory(true);
                }
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    /*
     * 进行搜索
     */
    public void goSearchList(String searchText) {
        // A null or empty query returns without changing the field, the history or the page.
        if (TextUtils.isEmpty(searchText))
            return;
        search_edittext.setText(searchText);
        search_edittext.setSelection(searchText.length());//光标放到文本末尾
        saveToHistory(searchText);
        showHistory(false);
        // mSearchResultFragment is non-null here because showHistory(false) has just created or
        // reused it.
        mSearchResultFragment.startSearch(searchText);
        // setText above triggered afterTextChanged, which switched the label to "search". This
        // puts the default label back so the next tap goes back.
        mSearchFragment.search_cancle.setText(search_default_text);
    }

    /*
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, e.g. it's becomes it''s, so the keyword stays one quoted
        // literal inside the where clauses below.
        return value == null ? null : value.replace("'", "''");
    }

    /*
     * 保存到数据库，如果已经存在则先删除再保存
     */
    private void saveToHistory(String searchText) {
        SearchHistoryBean shb = new SearchHistoryBean();
        shb.setKeyword(searchText);
        shb.setSavetime(System.currentTimeMillis() + "");
        // An existing keyword is deleted and re-saved rather than duplicated. Searching "news"
        // twice leaves one row carrying the later savetime.
        List<SearchHistoryBean> list = fdb.findAllByWhere(SearchHistoryBean.class, "keyword='" + escapeSql(searchText) + "'");
        if (list == null || list.size() == 0) {
            fdb.save(shb);
        } else {
            fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + escapeSql(searchText) + "'");
            fdb.save(shb);
        }
    }

    /*
     * 删除一条历史记录并刷新历史列表
     */
    public void deleteFormHistory(String keyword) {
        fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + escapeSql(keyword) + "'");
        // Relies on mSearchHistoryFragment, which getContentView creates through
        // showHistory(true).
        mSearchHistoryFragment.refreshHistory();
    }
}
