/*
 * Shows a horizontal strip of subscribable columns inside a host list. setModule_data reads the
 * configuration, inflates the layout hidden, then loads the list, first from the FinalDb cache and
 * then from the network. Each result rebuilds the item views, shows or collapses the strip, and
 * notifies the host adapter. A subscribe toggle either sends the user to login or posts a
 * sub/unsub request; on success it refreshes and broadcasts an event that other instances, told
 * apart by hashCode, answer by refreshing. The instance is registered on the event bus from
 * construction and re-registered on attach.
 */
package com.zenbefen.android.factory.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.comp.compsubscribestyle1.R;
import com.zenbefen.android.factory.comp.util.CompSubscribeDataPrase;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CompSubscribeStyle1 extends CompSubscirbeBase {
    private static final String TAG = "CompSubscribeStyle1";
    private LinearLayout subscirbe1_sl_ll_layout;
    private View subscirbe1_sl_top_line;
    private View subscirbe1_sl_bottom_line;
    private String detailLink;
    /**
     * Kept as Object because notifyData accepts either a BaseAdapter or a RecyclerView.Adapter.
     */
    private Object adapter;
    private float topMargin;
    private float bottomMargin;
    private String subscribeTitle;
    private String showTopLine;
    private String showBottomLine;
    private TextView subscirbe1_sl_tv_title;
    /**
     * The module's "uniqueid", handed to the login flow when a logged-out user taps subscribe.
     */
    private String sign;
    /**
     * Set before login starts and cleared in the login callback, so a login refreshes the list at
     * most once per tap.
     */
    private boolean isFirst = false;
    private boolean hasData = false;
    /**
     * Raw config string parsed as the insertion index in setDataList.
     */
    private String subscribeLine;
    private Context context;
    /**
     * Static, so every instance shares it; each constructor reassigns it from Util.getFinalDb().
     */
    private static FinalDb fdb;
    private Map<String, String> module_data;

    public CompSubscribeStyle1(Context contex) {
        super(contex);
        this.context = contex;
        fdb = Util.getFinalDb();
        EventUtil.getInstance().register(this);
    }

    public static CompSubscirbeBase getInstance(Context contex) {
        return new CompSubscribeStyle1(contex);
    }

    /**
     * setModuleData must run before initView, because initView reads the margins, line flags and
     * title it sets and then starts the first fetch, which needs module_data.
     */
    @Override
    public CompSubscirbeBase setModule_data(Map<String, String> moduleData) {
        module_data = moduleData;
        setModuleData();
        initView(context);
        return CompSubscribeStyle1.this;
    }

    /**
     * Inserts the component into the host list at the configured index, clamped to the end. With
     * size 3, subscribeLine "5" appends at index 3 and "1" inserts at index 1. A null list becomes
     * a new empty one, where "0" gives index 0. An empty or non-numeric value makes parseInt
     * throw, and a negative one makes add throw; both are swallowed, so the list comes back
     * unchanged.
     */
    @Override
    public ArrayList setDataList(ArrayList dataList, Object object) {
        if (dataList == null) {
            dataList = new ArrayList();
        }
        try {
            int line = Integer.parseInt(subscribeLine);
            if (line >= dataList.size()) {
                dataList.add(dataList.size(), object);
            } else {
                dataList.add(line, object);
            }
        } catch (Exception e) {
        }
        return dataList;
    }

    @Override
    public CompSubscirbeBase setAdapter(Object adapter) {
        this.adapter = adapter;
        return CompSubscribeStyle1.this;
    }

    /**
     * Re-runs the fetch; it does nothing until module_data has been set.
     */
    @Override
    public CompSubscribeStyle1 refreshData() {
        getSubscribeData();
        return CompSubscribeStyle1.this;
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * Defaults: title "1", both separator lines shown ("1"), margins 0, empty detail link, white
     * list background.
     */
    public void setModuleData() {
        this.sign = ConfigureUtils.getSingleValue(module_data, "uniqueid", "");
        this.subscribeTitle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeTitle", "1");
        this.subscribeLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/subscribeLine", "");
        this.topMargin = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSubscribe/topMargin", 0);
        this.bottomMargin = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSubscribe/bottomMargin", 0);
        this.showTopLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/showTopLine", "1");
        this.showBottomLine = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/showBottomLine", "1");
        this.detailLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompSubscribe/detailLink", "");
        this.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffffff"));
    }

    /**
     * Margins are config values converted with Util.toDip. The lines and title are made visible
     * only when configured; otherwise they keep the layout's own visibility.
     */
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.subscribe1_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Util.toDip(topMargin);
        layoutParams.bottomMargin = Util.toDip(bottomMargin);
        this.addView(view, layoutParams);
        subscirbe1_sl_top_line = view.findViewById(R.id.subscirbe1_sl_top_line);
        subscirbe1_sl_tv_title = (TextView) view.findViewById(R.id.subscirbe1_sl_tv_title);
        subscirbe1_sl_ll_layout = (LinearLayout) view.findViewById(R.id.subscirbe1_sl_ll_layout);
        subscirbe1_sl_bottom_line = view.findViewById(R.id.subscirbe1_sl_bottom_line);
        if (TextUtils.equals("1", showTopLine)) {
            Util.setVisibility(subscirbe1_sl_top_line, View.VISIBLE);
        }
        if (TextUtils.equals("1", showBottomLine)) {
            Util.setVisibility(subscirbe1_sl_bottom_line, View.VISIBLE);
        }
        if (!TextUtils.isEmpty(subscribeTitle)) {
            subscirbe1_sl_tv_title.setText(subscribeTitle);
            Util.setVisibility(subscirbe1_sl_tv_title, View.VISIBLE);
        }
        // Hidden until setListDataToView finds at least one item.
        setVisibility(View.GONE);
        getSubscribeData();
    }

    /**
     * Builds the URL from the "list_subscribe" entry of the module's api map and uses it both as
     * the cache key and as the request target. A cached copy is drawn at once and the network
     * response redraws it, so the strip can be built twice per call. On failure a toast appears
     * only when the device is offline.
     */
    private void getSubscribeData() {
        Log.e("CompSubscribeStyle1", "getSubscribeData:");
        if (module_data == null) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api")), "list_subscribe");
        DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (listBean != null) {
            ArrayList<CompSubscribeBean> subscribeColumnList = CompSubscribeDataPrase.getSubscribeColumnList(listBean.getData());
            setListDataToView(subscribeColumnList);
        }
        Log.e("CompSubscribeStyle1", "DataRequestUtil:");

        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                Log.e("CompSubscribeStyle1", "successResponse:");

                ArrayList<CompSubscribeBean> subscribeColumnList = CompSubscribeDataPrase.getSubscribeColumnList(response);
                setListDataToView(subscribeColumnList);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                Log.e("CompSubscribeStyle1", "errorResponse:");

                if (!Util.isConnected()) {
                    CustomToast.showToast(context, R.string.net_error, 101);
                }
            }
        });
    }

    /**
     * Both adapter types are checked independently. This lets the host list re-measure after the
     * strip changes visibility or height.
     */
    private void notifyData() {
        if (adapter != null) {
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
            if (adapter instanceof RecyclerView.Adapter) {
                ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * Children are removed first so repeated calls never stack duplicate items. An empty or null
     * list collapses the strip to GONE with height 0. Layout params are null until the view has a
     * parent, hence the checks.
     */
    private void setListDataToView(ArrayList<CompSubscribeBean> dataList) {
        subscirbe1_sl_ll_layout.removeAllViews();

        if (dataList == null || dataList.size() == 0) {
            hasData = false;
            setVisibility(View.GONE);
            if(getLayoutParams()!=null){
                getLayoutParams().height = 0;
            }
            notifyData();
            return;
        }
        setVisibility(View.VISIBLE);
        if (getLayoutParams() != null) {
            getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        hasData = true;
        for (int i = 0; i < dataList.size(); i++) {
            final CompSubscribeBean bean = dataList.get(i);
            View subscribe1ItemView = LayoutInflater.from(context).inflate(R.layout.subscribe1_item_layout, null);
            CircleImageView subscribe1_sil_imageurl = (CircleImageView) subscribe1ItemView.findViewById(R.id.subscribe1_sil_imageurl);
            TextView subscribe1_sil_tv_name = (TextView) subscribe1ItemView.findViewById(R.id.subscribe1_sil_tv_name);
            TextView subscribe1_sil_tv_biref = (TextView) subscribe1ItemView.findViewById(R.id.subscribe1_sil_tv_biref);
            TextView subscribe1_sil_tv_num = (TextView) subscribe1ItemView.findViewById(R.id.subscribe1_sil_tv_num);
            final ImageView subscribe1_sil_tv_subscride = (ImageView) subscribe1ItemView.findViewById(R.id.subscribe1_sil_tv_subscride);
            ImageLoaderUtil.loadingImg(context, bean.getIndexpic(), subscribe1_sil_imageurl, R.drawable.default_logo_50, Util.toDip(40.0f), Util.toDip(40.0f));

            subscribe1_sil_tv_name.setText(bean.getName());
            subscribe1_sil_tv_biref.setText(bean.getBrief());
            subscribe1_sil_tv_num.setText(bean.getCurrent_num() + context.getString(R.string.subscribe1_attention));
            // Only is_subscribe "1" shows the unsubscribe icon; any other value, including null,
            // shows the subscribe icon.
            if (TextUtils.equals("1", bean.getIs_subscribe())) {
                subscribe1_sil_tv_subscride.setImageResource(R.drawable.compsubscribe1_icon_unsub);
            } else {
                subscribe1_sil_tv_subscride.setImageResource(R.drawable.compsubscribe1_icon_sub);
            }
            subscribe1_sil_tv_subscride.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no user token the tap only starts login and refreshes the list
                    // afterwards; it does not go on to subscribe.
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        isFirst = true;
                        LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                if (isFirst) {
                                    isFirst = false;
                                    getSubscribeData();
                                }
                            }
                        });
                    } else {
                        doSubscribe(bean, subscribe1_sil_tv_subscride);
                    }
                }
            });

            // Each item takes 27% of Variable.WIDTH, truncated by the int cast: a width of 1080
            // gives 291 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (Variable.WIDTH * 0.27), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first item gets a 12dp left margin and later ones 5dp. The last gets a 12dp
            // right margin, so a single item has 12dp on both sides.
            if (i == 0) {

                params.leftMargin = Util.toDip(12.0f);
            } else {
                params.leftMargin = Util.toDip(5.0f);
            }
            if (i == dataList.size() - 1) {
                params.rightMargin = Util.toDip(12.0f);
            }
            // Opens detailLink, passing the column id in the bundle under "id".
            subscribe1ItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", bean.getId());
                    Go2Util.goTo(context, "", detailLink, "", mBundle);
                }
            });
            subscirbe1_sl_ll_layout.addView(subscribe1ItemView, params);
        }
        notifyData();
    }

    /**
     * The operation is chosen from is_subscribe the same way as the icon: "1" sends "unsub",
     * anything else sends "sub".
     */
    private void doSubscribe(final CompSubscribeBean bean, ImageView subscribe1_sil_tv_subscride) {
        final String operation, progressText;
        if (TextUtils.equals("1", bean.getIs_subscribe())) {
            operation = "unsub";
            progressText = "取消订阅中";
        } else {
            operation = "sub";
            progressText = "订阅中";
        }
        final Dialog progressDialog = MMProgress.showProgress(context, progressText, false);
        Map<String, String> api_data = ConfigureUtils.toMap(module_data.get("api"));

        String baseUrl = ConfigureUtils.getMultiValue(api_data, "har_to_subscribe", "");
        String url;
        // Adds a slash only when the base lacks one: "a/b/" and "a/b" both give "a/b/7" for id 7.
        // An empty base gives "/7".
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.endsWith("/")) {
            url = ConfigureUtils.getUrl(baseUrl + bean.getId());
        } else {
            url = ConfigureUtils.getUrl(baseUrl + "/" + bean.getId());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("operation", operation);
        DataRequestUtil.getInstance(context).post(url, new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // The dialog is dismissed before parsing, so a malformed response, whose
                        // exception is swallowed, still closes it.
                        MMProgress.dismissProgress(progressDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("success_message")) {
                                getSubscribeData();
                                CustomToast.showToast(context, JsonUtil.parseJsonBykey(jsonObject, "success_message"));

                                // This instance's hashCode is sent as the event object so its own
                                // onEventMainThread skips the event, since it has just refreshed.
                                // Other instances refresh.
                                EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", CompSubscribeStyle1.this.hashCode() + "");
                            }
                            // Checked separately from success_message, so a response carrying both
                            // keys shows both toasts.
                            if (jsonObject.has("error_message")) {
                                CustomToast.showToast(context, JsonUtil.parseJsonBykey(jsonObject, "error_message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {
                        // The dialog is closed on every error, but a toast appears only when the
                        // device is offline.
                        MMProgress.dismissProgress(progressDialog);
                        if (!Util.isConnected()) {
                            CustomToast.showToast(context, R.string.net_error, 101);
                        }
                    }
                }, params
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts the view back on the bus after a detach.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Off the bus while the host list holds it detached or has dropped it; back on attach.
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Refreshes on login success, on a permission failure, or on a subscribe-change broadcast
     * whose object differs from this instance's hashCode string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)
                || (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list") && !TextUtils.equals(eventBean.object.toString(), hashCode() + ""))) {
            refreshData();
            Log.e("CompSubscribeStyle1", "onEventMainThread:" + hashCode());
        }
    }
}
