/*
 * Loads a list of column tags from the "channel_node" API, turns them into tabs of a paged data
 * list, and fills each tab's page when that list asks for data. Tag loading starts in loadTab,
 * which hands tab_handler to loadData with message code 0. Code 0 parses the tags and shows the
 * list, and code 1 shows the failure view with a retry that calls loadTab again. For each page,
 * onLoadMore first shows any response cached in the local database under the request URL, then
 * requests fresh data, shows it and saves it under that same URL. A broadcast receiver, registered
 * in getContentView and unregistered in onDestroy, refreshes the adapter of the most recently
 * loaded channel page.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modguangdian.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModGuangDianFragment extends BaseSimpleFragment implements DataLoadListener {

    private DataListView xListLayout = null;
    private BaseDataList dataView;
    /**
     * Column tags parsed from the channel_node response; null or empty means tag loading failed,
     * and message 1 uses this to choose between the failure view and showing the list.
     */
    private ArrayList<TagBean> tag_list;
    private AudioStateReceiver receiver;
    /**
     * Assigned in onLoadMore for the tab with the fixed special title; the success callback writes
     * to this field, so it is set before the request is sent.
     */
    GDLiangWeiView gDLiangWeiView;
    /**
     * The page most recently passed to onLoadMore for any other tab; the audio receiver refreshes
     * only this one.
     */
    GuangDianViewLayout guangDianViewLayout;

    Handler tab_handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        tag_list = JsonUtil.getTagBeanList(msg.obj.toString());
                        if (tag_list != null && tag_list.size() != 0) {
                            // Tags become tabs only when the openColumn attribute converts to
                            // true, the same flag given to GuangDianDataList in getContentView;
                            // the list is shown either way.
                            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", ""))) {  //设置了显示tab，才调用
                                ArrayList<TabData> data = new ArrayList<>();
                                for (int i = 0; i < tag_list.size(); i++) {
                                    data.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
                                }
                                dataView.setTabs(data);
                            }
                            dataView.show(false);
                            // Selects the page read from the "columnIndex" argument, 0 by default.
                            dataView.getViewPager().setCurrentItem(columnIndex);
                        } else {
                            showToast(getString(R.string.live_no_column_data),0);
                        }
                    } catch (Exception e) {
                        // Clearing the list makes message 1 take the failure branch instead of
                        // just showing the list.
                        tag_list = null;
                        tab_handler.sendEmptyMessage(1);
                    } finally {
                        // Runs whether parsing succeeded or threw. A throw shows the failure view
                        // again through message 1.
                        mLoadingFailureLayout.setVisibility(View.GONE);
                    }

                    break;
                case 1:

                    if (tag_list == null || tag_list.size() == 0) {
                        mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        // Each failure replaces the retry listener; a retry hides the failure
                        // view, shows the request layout and starts tag loading again.
                        mFailureRetryText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mLoadingFailureLayout.setVisibility(View.GONE);
                                mRequestLayout.setVisibility(View.VISIBLE);
                                loadTab();
                            }
                        });
                    } else {
                        dataView.show(false);
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler's
            // does nothing.
            return false;
        }
    });

    /**
     * Set in the finally of every success callback, even for invalid data or a parse failure;
     * while false, onStart loads the tags again.
     */
    private boolean dataIsInView;

    @Override
    protected View getContentView(final LayoutInflater mInflater) {
        View parentView = mInflater.inflate(R.layout.fragment_guangdian_main, null);
        RelativeLayout main_layout = (RelativeLayout) parentView;
        initBaseViews(main_layout);
        final String sign = getArguments().getString("sign");
        // Module data is looked up by the "sign" argument only when api_data is not already set;
        // api_data becomes the module's "api" map, or null without module data.
        if (api_data == null) {
            module_data = ConfigureUtils.getModuleData(sign);
            api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
        }

        dataView = new GuangDianDataList(mContext, module_data, actionBar,
                ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "")));
        dataView.setDataLoadListener(this);
        // Index 0 makes the list the first child of main_layout, so the other children of that
        // layout draw over it.
        main_layout.addView(dataView.getView(), 0);


        main_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
        receiver = new AudioStateReceiver();
        // The action is the app's package name plus ".media.state"; the receiver stays registered
        // until onDestroy.
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(receiver, filter);

        try {
            // A missing argument gives "0", so "2" selects the third page; a non-numeric value
            // throws and is ignored, leaving columnIndex at 0 for a new fragment.
            columnIndex = Integer.valueOf(getArguments().getString("columnIndex", "0"));
        } catch (Exception e) {
        }

        // fdb serves as a response cache keyed by request URL, read and written in onLoadMore.
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(getActivity());


        return parentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Hidden after base setup; GuangDianDataList already holds the actionBar reference passed
        // to it.
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tags load 500 ms after each start until some page request has succeeded; after that,
        // returning to the fragment does not reload them.
        if (!dataIsInView) {
            Handler handler = Util.getHandler(mContext);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTab();
                }
            }, 500);

        }


    }

    private int columnIndex;

    @Override
    public void onLoadMore(final DataListView dataListView, boolean cache) {
        // Shown until cached or fresh data is set, or fresh data fails to parse. On a request error it is not hidden here.
        if (mRequestLayout.getVisibility() != View.VISIBLE) {
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        final TabData tab = dataListView.getTab();
        String url = "";

        // The tab title picks the page kind: the fixed title uses the "liangwei" API key, with a
        // default address, and a GDLiangWeiView, while any other title uses a GuangDianViewLayout.
        // The cast throws if the page has the other type.
        if ("两微".equals(tab.getTitle())) {
            gDLiangWeiView = (GDLiangWeiView) dataListView;
            url = ConfigureUtils.getMultiValue(api_data, "liangwei", "http://www.media-portal.example/zswhtj/liangwei/liangwei_normal.json");
            final DBDetailBean dbDetailBean = Util.find(fdb, DBDetailBean.class, url);
            if (dbDetailBean != null) {
                ArrayList<GDLiangWeiBean> beans = getGDLiangWeiBean(dbDetailBean.getData());
                String img = beans.get(0).getLists().get(0).getImg();
                mRequestLayout.setVisibility(View.GONE);
                gDLiangWeiView.setData(beans);
            }

        } else {
            guangDianViewLayout = (GuangDianViewLayout) dataListView;
            String str = "&node_id=";
            // For a tag with id 15 the URL is the channel URL plus "&offset=0&node_id=15"; the
            // title "NO" drops the node part and leaves only "&offset=0".
            if (!"NO".equals(tab.getTitle())) {
                str = str + ((TagBean) tab.getTag()).getId();
            } else {
                str = "";
            }
            url = ConfigureUtils.getUrl(api_data, "channel") + "&offset=0" + str;
            // The full URL is the cache key, so each tag has its own cached entry.
            final DBDetailBean dbDetailBean = Util.find(fdb, DBDetailBean.class, url);
            if (dbDetailBean != null) {
                try {
                    JSONObject jsonObject = new JSONObject(dbDetailBean.getData());
                    final JSONArray diaboArray = jsonObject.getJSONArray("diabo");
                    final JSONArray showListArray = jsonObject.getJSONArray("show_list");
                    // Cached JSON must hold both "diabo" and "show_list" arrays; if either is
                    // missing the exception is only printed and the request layout stays visible
                    // until fresh data arrives.
                    final ArrayList<LiveBean> item = LiveJsonParse.getLiveData(showListArray.toString()); //直播实体
                    final ArrayList<VodBean> itemData = LiveJsonParse.getVodList(diaboArray.toString()); //直播互动话题实体
                    mRequestLayout.setVisibility(View.GONE);
                    guangDianViewLayout.setData(item, itemData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A final copy of url, which is reassigned above, so the callback can use it as the cache
        // key.
        final String finalUrl = url;
        DataRequestUtil.getInstance(getContext()).request(url, new DataRequestUtil.SuccessResponseListener() {
                    private ArrayList<LiveBean> item;
                    private ArrayList<VodBean> items;

                    @Override
                    public void successResponse(String response) {
                        try {
                            // An invalid response returns early without caching; the finally still
                            // sets dataIsInView and the request layout stays visible.
                            if (!ValidateHelper.isValidData(mActivity, response))
                                return;

                            if ("两微".equals(tab.getTitle())) {
                                ArrayList<GDLiangWeiBean> beans = getGDLiangWeiBean(response);
                                String img = beans.get(0).getLists().get(0).getImg();
                                mRequestLayout.setVisibility(View.GONE);
                                gDLiangWeiView.setData(beans);
                                // Saved only after display, so a response that fails to parse is
                                // never cached for this tab.
                                Util.save(fdb, DBDetailBean.class, response, finalUrl);
                            } else {
                                JSONObject jsonObject = new JSONObject(response);
                                final JSONArray diaboArray = jsonObject.getJSONArray("diabo");
                                final JSONArray showListArray = jsonObject.getJSONArray("show_list");

                                // Saved once both arrays are found, before LiveJsonParse builds
                                // the beans, so a failure there still leaves this response cached.
                                Util.save(fdb, DBDetailBean.class, response, finalUrl);

                                item = LiveJsonParse.getLiveData(showListArray.toString()); //直播实体
                                items = LiveJsonParse.getVodList(diaboArray.toString()); //直播互动话题实体
                                mRequestLayout.setVisibility(View.GONE);
                                ((GuangDianViewLayout) dataListView).setData(item, items);
                            }


                        } catch (Exception e) {
                            // Any failure while parsing or displaying hides the request layout and
                            // shows the connection error toast.
                            mRequestLayout.setVisibility(View.GONE);
                            showToast(R.string.error_connection, 100);
                        } finally {
                            dataIsInView = true;
                        }


                    }
                },
                new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The toast appears only while connected; offline, nothing is shown and
                        // any cached data already on the page stays.
                        if (Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        }
                    }
                });
    }


    public void loadTab() {
        // Code 0 routes the response to the parsing branch of tab_handler.
        loadData(ConfigureUtils.getUrl(api_data, "channel_node"), tab_handler, 0);

        Handler handler = Util.getHandler(mContext);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the request starts, possibly before the tags arrive; message 0
                // also selects this page once the list is shown.
                dataView.getViewPager().setCurrentItem(columnIndex);

            }
        }, 500);
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset mean a repeated onDestroy does not unregister the same receiver
        // twice.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }


    private class AudioStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null until a channel page has been loaded, so broadcasts before that are ignored.
            if (guangDianViewLayout != null) {
                guangDianViewLayout.getGDAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Parses a top-level JSON array; each object gives a title and a "lists" array, each list
     * entry gives msgtitle, img, channel and an "icons" array, and each icon's type is read from
     * its "img" key. Any parse error empties the result, so callers get either all entries or
     * none.
     */
    public static ArrayList<GDLiangWeiBean> getGDLiangWeiBean(String data) {
        ArrayList<GDLiangWeiBean> gdLiangWeiBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, j = array.length(); i < j; i++) {
                GDLiangWeiBean gdLiangWeiBean = new GDLiangWeiBean();
                JSONObject object = array.getJSONObject(i);
                gdLiangWeiBean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                JSONArray list_array = object.getJSONArray("lists");
                ArrayList<GDLiangWeiBean.ListsBean> listsBeans = new ArrayList<>();
                //lists
                for (int m = 0, n = list_array.length(); m < n; m++) {
                    GDLiangWeiBean.ListsBean listsBean = new GDLiangWeiBean.ListsBean();
                    ArrayList<GDLiangWeiBean.ListsBean.IconsBean> iconsBeans = new ArrayList<>();
                    JSONObject list_object = list_array.getJSONObject(m);
                    listsBean.setMsgtitle(JsonUtil.parseJsonBykey(list_object, "msgtitle"));
                    // replaceFirst takes a regular expression, so "." matches any character and
                    // the first character of the path is removed before the fixed base address is
                    // put in front; "./a.png" becomes "/a.png".
                    listsBean.setImg("http://www.media-portal.example/zswhtj" + JsonUtil.parseJsonBykey(list_object, "img").replaceFirst(".",""));
                    listsBean.setChannel(JsonUtil.parseIntJsonBykey(list_object, "channel"));
                    //icons
                    JSONArray icon_array = list_object.getJSONArray("icons");
                    for (int q = 0, r = icon_array.length(); q < r; q++) {
                        GDLiangWeiBean.ListsBean.IconsBean iconsBean = new GDLiangWeiBean.ListsBean.IconsBean();
                        JSONObject icon_object = icon_array.getJSONObject(q);
                        iconsBean.setType(JsonUtil.parseJsonBykey(icon_object, "img"));
                        iconsBean.setUrl(JsonUtil.parseJsonBykey(icon_object, "url"));
                        iconsBean.setIcon(JsonUtil.parseJsonBykey(icon_object, "icon"));
                        iconsBean.setDesc(JsonUtil.parseJsonBykey(icon_object, "desc"));
                        iconsBean.setQrcode(JsonUtil.parseJsonBykey(icon_object, "qrcode"));
                        iconsBeans.add(iconsBean);
                    }
                    listsBean.setIcons(iconsBeans);
                    listsBeans.add(listsBean);
                }
                gdLiangWeiBean.setLists(listsBeans);
                gdLiangWeiBeans.add(gdLiangWeiBean);
            }
        } catch (Exception ex) {
            gdLiangWeiBeans.clear();
        }

        return gdLiangWeiBeans;
    }
}
