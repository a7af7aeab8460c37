/*
 * Builds a list-container screen: a tabbed pager of column fragments, a floating button that opens
 * a configured link, and bottom padding kept free for the app menu. Loading starts in
 * initLocalNavigator, which fetches an optional location tab; initNavigator then fetches the
 * column list. The result is kept twice: tag_list is displayed and sorted, and net_list keeps
 * network order for the pager. setTagsToView decides whether the tab bar shows, then
 * showInPagerView builds the pages and swaps the progress view for the content after a short
 * delay. Video-play events and system-back events adjust the padding, the tab bar and the sort
 * panel.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.IColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

/**
 * Feeds the column list to a ModListContainerStyle1PagerView; the pager's sort panel reports back
 * through the listener field, which rebuilds the tabs.
 */
public class ModListContainerStyle1Fragment extends BaseSimpleFragment {

    private int currentIndex = -1;
    private IColumnSortUtil sortUtil;
    private String subscribeSign;
    /**
     * Read from the module's CompColumnBar config; 0 turns column sorting off and lets a single
     * column hide the tab bar.
     */
    private int openColumnSort;
    private ModListContainerStyle1PagerView dataView;
    private String linkBaoliao;
    private View btnBaoliao;
    protected final int READNEWS_COLUMN = 6;
    protected final int DOWNLOAD_COLUMN = 7;
    private ArrayList<TagBean> tag_list, net_list; // net_list is kept for column sorting
    private ActionbarSearchLayout groupbuy_search_ll;
    protected final int SEARCHLINK_NAVABAR = 4641;
    /**
     * Bottom inset, passed through Util.toDip wherever padding is set; reapplied when a video
     * event with a value other than 2 undoes the cleared padding.
     */
    int menuHight;
    private boolean canReadNews = true;
    /**
     * Starts at 1 and becomes 0 once setTagsToView hides the tab bar; the video event handler
     * checks it so it never reveals a tab bar hidden for a lone column.
     */
    private int openColumn = 1;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.list_container_layout, null);
        initBaseViews(mContentView);
        initModuleData();
        // The pager gets the sort callback and the inherited index before any column list exists;
        // tags arrive later through setTagsToView.
        dataView = new ModListContainerStyle1PagerView(mActivity, module_data, actionBar, getChildFragmentManager(), fdb);
        dataView.setTabListener(listener);
        dataView.setDynamicChangeTabIndex(index);
        ((ViewGroup) mContentView).addView(dataView);
        // Floating button pinned to the bottom-right, 130 by 48 dp, with an 80 dp bottom margin.
        btnBaoliao = inflater.inflate(R.layout.view_btn_baoliao, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(130), Util.dip2px(48.0f));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = Util.dip2px(80);
        ((ViewGroup) mContentView).addView(btnBaoliao, lp);

        // An empty value leaves the button visible but inert, because the click handler skips
        // empty links.
        linkBaoliao = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
        // A zero height from the arguments falls back to menuActualHeight, then menuHeight, then
        // 0, but only when ConfigureUtils.isMoreModule(sign) is false.
        menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
        sortUtil = new ColumnSortUtil(fdb, sign);

        // Must run after btnBaoliao is inflated, because it attaches a click listener to it.
        setlistener();
        showProgressView(false, dataView);
        // Starts the column load; the progress view stays until showInPagerView or the failure
        // layout replaces it.
        initLocalNavigator();
        GuideDialog.checkNeedGuide(module_data, mContext, "guide_1080_1920_mixlistcontainer_style1");
        return mContentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; events arrive in onEventMainThread.
        EventUtil.getInstance().register(this);
    }


    @Override
    protected void initActionBar() {
        // The pager's own column bar replaces the action bar.
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    public void onMenuClick(int index, View v) {
        super.onMenuClick(index, v);
        switch (index) {
            case READNEWS_COLUMN:

                break;
            case DOWNLOAD_COLUMN:

                break;
            case SEARCHLINK_NAVABAR:
                if (groupbuy_search_ll != null) {
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", null);
                }
                break;
            default:
                break;
        }
    }

    private void setlistener() {
        // A tap on the failure layout restarts loading from the location-tab step, not just the
        // column request.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View v) {
                initLocalNavigator();
            }
        });

        btnBaoliao.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(linkBaoliao)) {
                    Go2Util.goTo(mContext, "", linkBaoliao, "", null);
                }
            }
        });

    }

    private void initModuleData() {
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
    }


    private void initLocalNavigator() {
        NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
            @Override
            public void doNext(TagBean tagBeen) {
                initNavigator(tagBeen);
            }
        });
    }


    private void initNavigator(final TagBean localTag) {
        // Without a column bar nothing is requested, so the progress view shown in getContentView
        // stays up.
        if (dataView.getCompColumnBarBase() == null) {
            return;
        }
        dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
            @Override
            public void success(NavBean navBean, String json) {
                // With no NavBean the raw JSON is parsed instead; both lists are filled by
                // separate calls on the same input.
                if (navBean == null) {
                    tag_list = JsonUtil.getTagBeanList(json);
                    net_list = JsonUtil.getTagBeanList(json);
                } else {
                    tag_list = JsonUtil.convertNavList2TagList(navBean);
                    net_list = JsonUtil.convertNavList2TagList(navBean);
                }
                // A null localTag adds nothing; otherwise the location tab goes last, with a clone
                // in net_list so the two lists do not hold the same object.
                if (localTag != null) {
                    tag_list.add(localTag);
                    net_list.add(localTag.clone());
                }
                // Handed over before sorting, so the pager keeps the network order for its sort
                // panel.
                dataView.setNetList(net_list);
                // The sorted result replaces tag_list; openColumnSort and subscribeSign are passed
                // into the comparison.
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, null, subscribeSign);
                setTagsToView();
                // isKeepSort is false here, so the pager sets up column sorting after this first
                // build.
                showInPagerView(false, false);
            }

            @Override
            public void error() {
                // A tap on the failure layout retries (see setlistener).
                showLoadingFailureContainer(false, dataView);
            }
        });
    }

    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }

        // Without columns, fall back to a single column for the module itself
        if (tag_list.size() == 0) {
            openColumn = 0;
            TagBean tagBean = new TagBean();
            tagBean.setName(module_data.get("name"));
            tagBean.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
            tag_list.add(tagBean);
        }

        // A single column without column sorting hides the tab bar
        if (tag_list.size() == 1 && openColumnSort == 0) {
            openColumn = 0;
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            dataView.enableTabBar(false);
        }

        if (currentIndex != -1) {
            dataView.setIndex(currentIndex);
            currentIndex = -1;
        }

        // Only the list is replaced here; pages are rebuilt later by showInPagerView.
        dataView.setTabList(tag_list);
        dynamicChangeTab();
    }


    /**
     * Receives the reordered tags and the selected index from the pager's sort panel; a null or
     * empty result is ignored so the current tabs stay.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {
        @Override
        public void callBack(ArrayList<TagBean> tags, int index, boolean isChange) {
            if (tags == null || tags.isEmpty()) {
                return;
            }

            tag_list = tags;
            dataView.setIndex(index);
            setTagsToView();
            // isKeepSort true skips initColumnSort so the sort panel is not set up again; isChange
            // is passed through to the adapter.
            showInPagerView(true, isChange);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (dataView.getCompColumnBarBase() != null) {
            // Refreshes the sort icon on the column bar each time the screen resumes.
            dataView.getCompColumnBarBase().refreshSortLogo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed showContentView so it cannot run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventUtil.getInstance().unregister(this);
    }

    private void showInPagerView(boolean isKeepSort, boolean isChange) {
        dataView.show(isKeepSort, isChange);
        // showContentView runs 100 ms after the pages are handed to the pager.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentView(false, dataView);
            }
        }, 100);
    }

    @Override
    public void setDynamicBundle(Bundle data) {
        super.setDynamicBundle(data);
        // The value must be a decimal integer; anything else makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.getString("change_position", ""))) {
            String position = data.getString("change_position", "");
            dataView.setCurrentIndex(Integer.parseInt(position));
        }
    }

    @Override
    protected void dynamicChangeTab() {
        super.dynamicChangeTab();
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * Field initializers run at construction, so it exists before getContentView or onDestroy use
     * it even though it is declared below them.
     */
    private Handler handler = new Handler();

    @Override
    public void goBack() {
        // Delegates only while the first tab is selected; on any other tab this override does
        // nothing.
        if (dataView.getCurrentIndex() == 0) {
            super.goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataView != null) {
            dataView.onPause();
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // event.object must be an Integer; a value of 2 clears the bottom padding, hides the
        // action bar and tab bar and locks paging, and any other value restores them.
        if (EventUtil.isEvent(event, "video_play_sign", "video_play_action")) {
            if (((Integer) event.object).intValue() == 2) {
                mContentView.setPadding(0, 0, 0, 0);
                Util.setVisibility(actionBar, View.GONE);
                if (openColumn == 1) {
                    dataView.enableTabBar(false);
                }
                dataView.setCanScroll(false);
            } else {
                mContentView.setPadding(0, 0, 0, Util.toDip(menuHight));
                // The action bar comes back only if the column bar reports it as visible.
                if (dataView.getCompColumnBarBase() != null && dataView.getCompColumnBarBase().getActionBarVisibility()) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                }
                if (openColumn == 1) {
                    dataView.enableTabBar(true);
                }
                dataView.setCanScroll(true);
            }
        } else if (EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // A system-back event closes the column sort panel when a column bar exists.
            if (dataView.getCompColumnBarBase() != null) {
                dataView.getCompColumnBarBase().closeColumnSort();
            }
        }
    }
}
