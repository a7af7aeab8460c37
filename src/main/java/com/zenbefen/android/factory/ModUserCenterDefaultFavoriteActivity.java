/*
 * Shows the user's saved favorites as tabbed pages (articles, photo sets, videos, and a fourth tab
 * when both config flags allow it), each page with its own recycler list and adapter. onLoadMore
 * picks the data source. With cloud collection on it pages through a server endpoint, which needs
 * a login token; otherwise it reads the local favorites database in one pass. The shared adapter
 * field holds the adapter of the page loaded last, and currentPosition maps the tab index to the
 * module key used for loading and deleting. An action-bar toggle enters edit mode, where items can
 * be marked per tab, all selected at once, and removed with the delete button before the page
 * reloads.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.tab.SimplePagerViewOfTabLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the load callback for every page's RecyclerViewLayout, so all page loads come
 * back through onLoadMore.
 */
public class ModUserCenterDefaultFavoriteActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private SimplePagerViewOfTabLayout simplePagerViewOfTabLayout;
    /**
     * Read from global config in initConfigure; when true, loading and deleting go through the
     * cloud API instead of the local database.
     */
    private boolean isCloudCollection = false;
    /**
     * Only matters together with isCloudCollection: when both are true a fourth tab is added.
     */
    private boolean spotIsSupportCollect = false;
    private TextView user_center_favor_delete_tv;
    /**
     * Menu id of the "select all" text that replaces the back icon on the left while in edit mode.
     */
    private static final int LEFT_SELECT_ALL = 11102;
    /**
     * Menu id of the right-hand text that toggles edit mode; resetActionBar removes and re-adds it
     * under this id.
     */
    private static final int RIGHT_EDIT = 11103;
    /**
     * Edit mode flag, flipped by the RIGHT_EDIT menu and pushed to the current adapter on each
     * load.
     */
    private boolean isEdit = false;
    private LinearLayout user_center_favor_content_ll;
    /**
     * Last list fetched, from the cloud or the local database; it is overwritten on every load.
     */
    private ArrayList<FavorBean> favorList;
    /**
     * One RecyclerViewLayout per tab, in tab order, so the index here equals the pager position
     * and currentPosition.
     */
    private List<View> recyclerViews;
    /**
     * Not one fixed adapter: onLoadMore rebinds it to the adapter of the page being loaded, so
     * menu and delete actions act on that page. It stays null until the first load.
     */
    private UserCenterFavorAdapter adapter;
    private TextView user_center_favor_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must find the content container before initTagList adds the
        // pager to it. initConfigure must set the flags before initTagList counts tabs.
        // setListener needs both the pager and the delete button to exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter0_favor_layout);
        initView();
        initConfigure();
        initTagList();
        setListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.info_myfavor_text));
        actionBar.removeAllLeftView();
        // This TextView is kept in a field and reused by resetActionBar, which changes its text
        // between edit and finish.
        user_center_favor_edit = Util.getNewTextView(mContext);
        user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
        // The back icon is re-added explicitly because removeAllLeftView above cleared the left
        // side.
        actionBar.addLeftView(HogeActionBar.ACTIONBAR_ICON, actionBar.getBackView());
        user_center_favor_edit.setTextSize(16);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        // Color comes from the module's navBarTitleColor, falling back to the global config value
        // and then to white.
        user_center_favor_edit.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.addMenu(RIGHT_EDIT, user_center_favor_edit, false);
        actionBar.setDividerVisible(true);
    }

    /**
     * Rebuilds both sides of the action bar from isEdit. Call it after every change to isEdit so
     * the buttons and the delete bar match the mode.
     */
    protected void resetActionBar() {
        actionBar.removeAllLeftView();
        // The edit menu is removed here and added again at the end with the same TextView, so it
        // is not duplicated.
        actionBar.removeMenu(RIGHT_EDIT);
        if (isEdit) {
            TextView textView = Util.getNewTextView(mContext);
            textView.setText(getResources().getString(R.string.user_choose_all));
            textView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
            actionBar.addLeftView(LEFT_SELECT_ALL, textView, false);
            user_center_favor_edit.setText(getResources().getString(R.string.user_finish));
            // In edit mode the delete bar shows only when the current page's adapter has items, so
            // an empty page gets no delete button.
            if (adapter != null && adapter.getAdapterItemCount() > 0) {
                user_center_favor_delete_tv.setVisibility(View.VISIBLE);
            } else {
                user_center_favor_delete_tv.setVisibility(View.GONE);
            }
        } else {
            actionBar.removeAllLeftView();
            user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
            actionBar.addLeftView(HogeActionBar.ACTIONBAR_ICON, actionBar.getBackView());
            user_center_favor_delete_tv.setVisibility(View.GONE);
        }
        user_center_favor_edit.setTextSize(16);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.addMenu(RIGHT_EDIT, user_center_favor_edit, false);
    }

    private int currentPosition = 0;

    @Override
    public void onMenuClick(int menuId, View v) {
        // Until some page has loaded, adapter is null and every menu click returns here.
        if (adapter == null) {
            return;
        }
        switch (menuId) {

            // Selects every item on the current tab. If the adapter holds items with ids a, b and
            // c, the selection for currentPosition becomes [a, b, c] and replaces any earlier
            // partial selection for that tab.
            case LEFT_SELECT_ALL:
                ArrayList mDatas = adapter.getItems();
                Map<Integer, List<String>> delete_state = adapter.getDelete_state();
                if (mDatas != null) {
                    List<String> deleteList = new ArrayList<String>();
                    for (int i = 0; i < mDatas.size(); i++) {
                        deleteList.add(((FavorBean) mDatas.get(i)).getContent_id());
                    }
                    // Writes into the map the adapter returned, then hands it back so the adapter
                    // can refresh its check states.
                    delete_state.put(currentPosition, deleteList);
                    adapter.setDelete_state(delete_state);
                }
                break;
            case RIGHT_EDIT:
                // Toggles edit mode, pushes it to the current adapter, and then rebuilds the bar
                // for the new mode.
                if (isEdit) {
                    isEdit = false;
                } else {
                    isEdit = true;
                }
                if (adapter != null) {
                    adapter.setEdit(isEdit);
                }
                resetActionBar();
                break;
            default:
                super.onMenuClick(menuId, v);
                break;
        }
    }

    @Override
    protected void left2Right() {
        // The base left-to-right gesture runs only when the first tab is showing; on other tabs it
        // is ignored here.
        if (simplePagerViewOfTabLayout != null && simplePagerViewOfTabLayout.getCurrentIndex() == 0) {
            super.left2Right();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab with refresh each time the activity resumes, including the first
        // show after onCreate. deleteFavor also triggers this reload.
        if (recyclerViews != null && recyclerViews.size() > 0) {
            onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
        }
    }

    private void initView() {
        user_center_favor_content_ll = (LinearLayout) findViewById(R.id.user_center_favor_content_ll);
        user_center_favor_delete_tv = (TextView) findViewById(R.id.user_center_favor_delete_tv);
        // The delete bar uses the module's button background color (white by default) and starts
        // hidden until edit mode applies.
        user_center_favor_delete_tv.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ffffff"));
        user_center_favor_delete_tv.setVisibility(View.GONE);

    }

    private void initConfigure() {
        // Both flags are false when their config key is missing, because the default string is
        // "0".
        isCloudCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0"), false);
        spotIsSupportCollect = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/spotIsSupportCollect", "0"), false);
    }

    private void initTagList() {
        ArrayList<TagBean> tagList = new ArrayList<>();
        // Tag ids "0" to "3" follow the same order as the module keys in getModUniqueId, so tab
        // index and module key stay aligned.
        tagList.add(new TagBean("0", ResourceUtils.getString(R.string.user_collect_article)));
        tagList.add(new TagBean("1", ResourceUtils.getString(R.string.user_store_tuji)));
        tagList.add(new TagBean("2", ResourceUtils.getString(R.string.user_store_video)));
        if (isCloudCollection && spotIsSupportCollect) {
            tagList.add(new TagBean("3", ResourceUtils.getString(R.string.user_wzxc_video)));
        }

        // Each page gets top padding equal to the tab bar height (35 dp unless configured),
        // converted to pixels, plus 8 dp at the bottom.
        int tagBarHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);

        recyclerViews = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            RecyclerViewLayout recyclerViewLayout = new RecyclerViewLayout(mContext);
            recyclerViewLayout.setPadding(0, SizeUtils.dp2px(tagBarHeight), 0, SizeUtils.dp2px(8));
            recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
            recyclerViewLayout.setListLoadCall(this);
            UserCenterFavorAdapter mAdapter = new UserCenterFavorAdapter(mContext, sign, module_data);
            // currentPosition is 0 during setup, so every adapter starts with position 0;
            // onPageSelect updates the active adapter later.
            mAdapter.setCurrentPosition(currentPosition);
            recyclerViewLayout.setAdapter(mAdapter);
            // Load-more starts off; a cloud response turns it on only after a full page arrives.
            recyclerViewLayout.setPullLoadEnable(false);
            recyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
            recyclerViews.add(recyclerViewLayout);
        }

        simplePagerViewOfTabLayout = new SimplePagerViewOfTabLayout(mContext, module_data, actionBar);
        simplePagerViewOfTabLayout.setModuleData(module_data);
        simplePagerViewOfTabLayout.setViewPagerAdapter(recyclerViews, tagList, true);
        user_center_favor_content_ll.addView(simplePagerViewOfTabLayout);

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean refresh) {
        // Rebinds the shared adapter to this page's adapter and carries the current edit mode onto
        // it.
        adapter = (UserCenterFavorAdapter) recyclerLayout.getAdapter();
        adapter.setEdit(isEdit);
        // The module key comes from currentPosition, not from recyclerLayout, so callers must
        // update currentPosition before loading a different tab.
        String app_uniqueid = getModUniqueId();
        if (isCloudCollection) {
            cloudCollectionRequest(app_uniqueid, recyclerLayout, refresh);
        } else {
            localFavorRequest(app_uniqueid, recyclerLayout);

        }
    }

    private void setListener() {
        simplePagerViewOfTabLayout.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // currentPosition is set before loading so getModUniqueId returns the key of the
                // newly selected tab.
                currentPosition = position;
                onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
                if (isEdit) {
                    // onLoadMore has just rebound adapter, so this count belongs to the newly
                    // selected page.
                    if (adapter != null && adapter.getAdapterItemCount() > 0) {
                        Util.setVisibility(user_center_favor_delete_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(user_center_favor_delete_tv, View.GONE);
                    }
                } else {
                    Util.setVisibility(user_center_favor_delete_tv, View.GONE);
                }
                adapter.setCurrentPosition(currentPosition);
            }
        });

        //删除操作
        user_center_favor_delete_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (adapter == null || adapter.getDelete_state() == null) {
                    return;
                }

                Map<Integer, List<String>> delete_state = adapter.getDelete_state();
                // Only the selection of the visible tab is deleted; selections kept for other tabs
                // are left alone.
                List<String> delete_state_list = delete_state.get(currentPosition);
                if (delete_state_list != null && delete_state_list.size() > 0) {
                    String mod_unqueid = getModUniqueId();
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < delete_state_list.size(); i++) {
                        builder.append(delete_state_list.get(i));
                        builder.append(",");
                    }
                    // Joins the ids with commas and drops the trailing one: [a, b] builds "a,b,"
                    // and becomes "a,b". The size check above makes sure there is at least one id.
                    String content_id_str = builder.toString().substring(0, builder.toString().length() - 1);

                    if (isCloudCollection) {
                        FavorBean favorBean = new FavorBean();
                        // The same module key is sent as both app_uniqueid and mod_uniqueid.
                        favorBean.setApp_uniqueid(mod_unqueid);
                        favorBean.setMod_uniqueid(mod_unqueid);
                        favorBean.setContent_id(content_id_str);
                        deleteFavor(favorBean);
                    } else {
                        FavoriteUtil.removeFavors(fdb, delete_state_list, mod_unqueid);
                    }

                    // Clears this tab's selection and reloads it at once. On the cloud path a
                    // second reload follows from deleteFavor once the server confirms.
                    delete_state_list.clear();
                    delete_state.put(currentPosition, delete_state_list);
                    onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
                }

            }
        });
    }

    /**
     * 云收藏相关逻辑
     */
    private void cloudCollectionRequest(String moduleId, final RecyclerListener recyclerLayout, final boolean refresh) {
        // Without a login token, no request is made; the user is sent to log in instead.
        // Cancelling or failing the login closes this screen, and a successful login does nothing
        // here.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginCancel(Context fromActivity) {
                    finish();
                }

                @Override
                public void onLoginSuccess(Context fromActivity) {

                }

                @Override
                public void onLoginFailure(Context fromActivity) {
                    finish();
                }
            });
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("app_uniqueid", moduleId);
            params.put("orderby", "update_time");
            // A refresh starts at offset 0; load-more continues from the number of items already
            // shown. For example, with 20 items loaded the next request sends offset "20".
            params.put("offset", String.valueOf(refresh ? "0" : adapter.getAdapterItemCount()));
            params.put("count", String.valueOf(Variable.DEFAULT_COUNT));
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_show", params);
            mDataRequestUtil.request(url,
                    new DataRequestUtil.SuccessResponseListener() {

                        @Override
                        public void successResponse(String result) {
                            // An invalid response empties the page on refresh. On load-more it
                            // stops further loading and shows a no-more-data toast instead.
                            if (!ValidateHelper.isValidData(mActivity, result, false)) {
                                if (refresh) {
                                    adapter.clearData();
                                    recyclerLayout.showData(false);
                                } else {
                                    recyclerLayout.setPullLoadEnable(false);
                                    showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                }
                                return;
                            }
                            favorList = JsonUtil.getJsonList(result, FavorBean.class);
                            if (favorList != null && favorList.size() > 0) {
                                if (refresh) {
                                    // The old items are dropped only on refresh; load-more appends
                                    // to them.
                                    adapter.clearData();
                                }
                                adapter.appendData(favorList);
                                // Load-more stays on only when a full page of DEFAULT_COUNT items
                                // came back. A shorter page means the end was reached.
                                recyclerLayout.setPullLoadEnable(favorList.size() >= Variable.DEFAULT_COUNT ? true : false);
                            } else {
                                // An empty valid result clears the page and shows the empty view
                                // on refresh; on load-more only a toast is shown.
                                if (refresh) {
                                    adapter.clearData();
                                    recyclerLayout.showEmpty();
                                } else {
                                    showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                }
                                recyclerLayout.setPullLoadEnable(false);
                            }
                            recyclerLayout.showData(true);
                        }
                    },
                    new DataRequestUtil.ErrorResponseListener() {

                        @Override
                        public void errorResponse(String error) {
                            // The failure view replaces content only on refresh, so a failed
                            // load-more keeps the items already shown. The offline toast shows
                            // only when there is no connection.
                            if (refresh) {
                                recyclerLayout.showFailure();
                            }
                            recyclerLayout.stopRefresh();
                            if (!Util.isConnected()) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                            }
                        }
                    });
        }
    }

    /**
     * 本地收藏数据处理
     */
    private void localFavorRequest(String moduleId, RecyclerListener recyclerLayout) {
        try {
            // The local database returns the whole module list in one call, so paging is switched
            // off below.
            favorList = new ArrayList<>(FavoriteUtil.getFavorListByModule(fdb, moduleId));

            // The local result replaces the shown items, an empty one too, in and outside edit
            // mode.
            adapter.clearData();
            adapter.appendData(favorList);

            recyclerLayout.setPullLoadEnable(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when reading or binding throws, so the page always leaves its loading
            // state.
            recyclerLayout.showData(true);
        }
    }

    /**
     * 获取当前模块ID
     */
    private String getModUniqueId() {
        String mod_unqueid = "";
        // Maps the tab index to the module key used for requests and deletions. Any index other
        // than 0 to 3 leaves the key as an empty string.
        switch (currentPosition) {
            case 0:
                mod_unqueid = "news";
                break;
            case 1:
                mod_unqueid = "tuji";
                break;
            case 2:
                mod_unqueid = "video";
                break;
            case 3:
                mod_unqueid = "wzxc";
                break;
        }
        return mod_unqueid;
    }

    /**
     * 删除收藏
     */
    private void deleteFavor(FavorBean favorBean) {
        FavoriteUtil.removeNetFavor(mContext, sign, favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                // On success, the current tab reloads through onResume after a 500 ms delay.
                CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                    }
                }, 500);
            }

            @Override
            public void error() {
                // On failure only a toast is shown; the reload already started after the delete
                // still runs.
                CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
            }
        });
    }
}
