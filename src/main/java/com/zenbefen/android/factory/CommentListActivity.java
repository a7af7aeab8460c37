/*
 * Shows the comments of one content item in a RecyclerViewLayout, with hot comments at the head of
 * the adapter followed by pages of regular comments. A hot-comment request always runs first, and
 * its success, invalid-data or error path then starts the regular list at offset 0. The
 * "attrs/commentStyle" setting ("CompCommentStyle2", "CompCommentStyle3", "CompCommentStyle4" or
 * anything else) picks the layouts, the empty-state look and the colours, and the bundle's night
 * flag recolours the views. onCreate needs its order: initData fills the ids and detailApiData
 * used to build the adapter, and initMainLayout assigns views that initHeaderView and
 * changeToNight then use. Every onResume and every pull-to-refresh reruns the whole chain, while
 * load-more appends later pages.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * A page with at least this many comments leaves load-more enabled, and a shorter page ends
     * paging; for example 20 keeps it on and 19 turns it off.
     */
    private final static int DEFAULT_PAGE_SIZE = 20;// 默认获取的评论数量

    private View hotView, foot_layout;
    private RelativeLayout hotLayout;
    private TextView comment_new_hot_title, comment_hint_tv;
    private LinearLayout comment_create_layout;
    private ImageView comment_bottom_left_iv, comment_num_iv3, comment_bottom_share3;// 底部编辑框的背景图
    private View headView;

    /**
     * Filled from the launch bundle in initData and left null when there is no bundle; they go
     * into both request maps and into the adapter.
     */
    private String cmid, contentid, mod_id, app_id, content_title, client_url, column_id, cid;

    private NewCommentListAdapter commentAdapter;
    private RecyclerViewLayout commentListView;
    /**
     * hotCommentList holds the latest hot response and is inserted ahead of the regular comments
     * on offset 0; commentList holds only the page received most recently.
     */
    private ArrayList<CommentBean> hotCommentList, commentList;
    private String commentStyle;
    private boolean isNight, isStyle3;
    /**
     * API map of the module named by moduleSignForApi; when it is non-null, every request URL is
     * built from it instead of the global api_map.
     */
    private Map<String, String> detailApiData;
    private String moduleSignForApi;
    private ArrayList<ReasonBean> report_list;
    /**
     * Only the value 1 triggers the report-reason request; when the setting is missing it defaults
     * to 0.
     */
    private int isExistReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
        // Style 3 uses its own activity and header layouts and skips several of the colour
        // settings below.
        isStyle3 = TextUtils.equals("CompCommentStyle3", commentStyle);
        if (isStyle3) {
            setContentView(R.layout.comment_list_layout_style3);
        } else {
            setContentView(R.layout.comment_list_layout);
        }
        actionBar.setTitle(getString(R.string.comment_));
        isExistReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/isExistReport", 0);
        // Registered with LoginUtil here and unregistered in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
        // initData must come first because the adapter built in initMainLayout takes detailApiData
        // and the ids; initHeaderView then needs comment_bottom_left_iv and commentListView from
        // initMainLayout.
        initData();
        initMainLayout();
        initHeaderView();
        setListener();
        // Runs after initHeaderView because it recolours hotLayout, headView and the hot title.
        if (isNight)
            changeToNight();
        if (isExistReport == 1) {
            getReportReasonList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from offset 0 each time the activity comes to the foreground, and this
        // also performs the first load after onCreate.
        onRefresh();
    }

    private void initHeaderView() {
        if (isStyle3) {
            headView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_head_style3, null);
        } else {
            headView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_head, null);
        }
        hotLayout = headView.findViewById(R.id.comment_new_hot_view_layout);
        hotView = headView.findViewById(R.id.comment_new_hot_view);
        if (!isStyle3) {
            // Outside style 3, hotView gets a shape filled with the "attrs/colorScheme" colour
            // (default "#ef4850") and a 6dp corner value.
            hotView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6.0f), ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"), 0, 0));
        }
        comment_new_hot_title = headView.findViewById(R.id.comment_new_hot_title);
        // Style 2 shows a black hot title on a transparent bar and swaps the bottom edit icon,
        // which initMainLayout has already found.
        if (TextUtils.equals("CompCommentStyle2", commentStyle)) {
            comment_new_hot_title.setTextColor(Color.BLACK);
            hotLayout.setBackgroundColor(Color.TRANSPARENT);
            comment_bottom_left_iv.setImageResource(R.drawable.edit_tab_style2);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        headView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        commentListView.setHeaderView(headView);
    }

    private void initMainLayout() {
        foot_layout = findViewById(R.id.foot_layout);
        comment_bottom_left_iv = findViewById(R.id.comment_bottom_left_iv);
        comment_hint_tv = findViewById(R.id.comment_hint_tv);
        comment_create_layout = findViewById(R.id.comment_create_layout);
        if (!isStyle3) {
            comment_create_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg);
        }
        comment_num_iv3 = findViewById(R.id.comment_num_iv3);
        comment_bottom_share3 = findViewById(R.id.comment_bottom_share3);
        commentListView = findViewById(R.id.comment_list);
        commentListView.setListLoadCall(this);
        // Style 4 shows only an empty image, hides the left edit icon and sets its own hint; style
        // 3 clears the empty tip; every other style shows an image together with a tip text.
        if (TextUtils.equals(commentStyle, "CompCommentStyle4")) {
            commentListView.setEmpty_Img(R.drawable.comment_no_data);
            commentListView.setEmpty_tip("");
            comment_bottom_left_iv.setVisibility(View.GONE);
            comment_hint_tv.setText("我来说两句...");

        } else if (isStyle3) {
            commentListView.setEmpty_tip("");
        } else {
            commentListView.setEmpty_Img(R.drawable.comment_empty);
            commentListView.setEmpty_tip("暂无评论,快来抢沙发吧");
        }
        commentListView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#fff4f4f4"));
        if (!isStyle3) {
            // Outside style 3 this fixed colour replaces the configured listBackground, so only
            // style 3 keeps the "attrs/listBackground" value.
            commentListView.setBackgroundColor(0xfff9f9f9);
        }
        commentAdapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb, detailApiData);
        // Hot support is switched on here, and the hot count is passed later through
        // setHotCommentSize when a first page arrives.
        commentAdapter.setSupportHot(true);
        commentAdapter.setIsNight(isNight);
        commentAdapter.setBundleData(sign, cmid, contentid, mod_id, app_id, column_id, content_title, cid);
        commentListView.setAdapter(commentAdapter);
        // Load-more starts off and is turned on only by a first page of at least DEFAULT_PAGE_SIZE
        // comments.
        commentListView.setPullLoadEnable(false);
    }

    /**
     * hotLayout always gets the night background; style 3 turns the bars black and swaps the
     * bottom icons to white ones, and the other styles apply night colours to the list, header,
     * hot title, create button and bars.
     */
    public void changeToNight() {
        actionBar.setTitleColor(getResources().getColor(R.color.night_text_color));
        actionBar.setDividerColor(getResources().getColor(R.color.night_line_color));
        hotLayout.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
        if (isStyle3) {
            actionBar.setBackgroundResource(R.color.black);
            foot_layout.setBackgroundResource(R.color.black);
            ThemeUtil.setImageResource(mContext, comment_bottom_left_iv, R.drawable.base_comment_edit_white);
            ThemeUtil.setImageResource(mContext, comment_num_iv3, R.drawable.base_item_comment_icon_white);
            ThemeUtil.setImageResource(mContext, comment_bottom_share3, R.drawable.base_item_share_icon_white);
        } else {
            commentListView.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
            comment_new_hot_title.setTextColor(getResources().getColor(R.color.night_text_color));
            headView.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
            comment_create_layout.setBackgroundResource(R.drawable.comment_list_create_comment_btn_bg_night);
            actionBar.setBackgroundResource(R.color.night_bg_color);
            foot_layout.setBackgroundResource(R.color.night_bg_color);
        }
    }


    private void setListener() {
        comment_create_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment entry through Go2Util with this activity's sign and its launch
                // bundle.
                Go2Util.goToComment(mContext, sign, true, bundle);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (bundle == null) {
            // With no bundle every id stays null and isNight stays false, so the requests carry
            // null parameters.
            return;
        }
        contentid = bundle.getString("content_id");
        cmid = bundle.getString("cmid");
        mod_id = bundle.getString("mod_uniqueid");
        app_id = bundle.getString("app_uniqueid");
        content_title = bundle.getString("content_title");
        client_url = bundle.getString("client_url");
        column_id = bundle.getString("column_id");
        cid = bundle.getString("cid");
        isNight = bundle.getBoolean("is_night_mode");
        moduleSignForApi = bundle.getString("moduleSignForApi");
        // detailApiData stays null when moduleSignForApi is empty or has no module data, and the
        // global comment URLs are used instead.
        if (!TextUtils.isEmpty(moduleSignForApi)) {
            Map<String, String> datas = ConfigureUtils.getModuleData(moduleSignForApi);
            detailApiData = datas != null ? ConfigureUtils.toMap(datas.get("api")) : null;
        }
    }

    /**
     * Sends the same parameters as the regular list, minus client_url and offset, plus
     * hot_comment=2.
     */
    private void loadHotCommentList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("contentid", contentid);
        maps.put("content_id", contentid);
        maps.put("mod_uniqueid", mod_id);
        maps.put("app_uniqueid", app_id);
        if (!TextUtils.isEmpty(cmid))
            maps.put("cmid", cmid);
        if (!TextUtils.isEmpty(cid))
            maps.put("cid", cid);
        if (!TextUtils.isEmpty(column_id))
            maps.put("column_id", column_id);
        if (!TextUtils.isEmpty(content_title))
            maps.put("content_title", content_title);
        maps.put("hot_comment", "2");
        String url = detailApiData != null ? ConfigureUtils.getUrl(detailApiData, "comment_url", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", maps);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // The regular list is requested only after this response arrives, so
                // hotCommentList is ready when offset 0 is shown. Any exception thrown before the
                // call below does not load the list.
                if (ValidateHelper.isHogeValidData(CommentListActivity.this, response, false)) {
                    try {
                        ValidateHelper.getHogeValidData(mActivity, response);
                        hotCommentList = JsonUtil.getCommentBeanList(response);
                        // The hot section is hidden when there are no hot comments; in style 3 its
                        // title also shows the count, so for 3 hot comments it reads the hot label
                        // followed by "(3)".
                        if (TextUtils.isEmpty(response) || hotCommentList.size() <= 0) {
                            hotLayout.setVisibility(View.GONE);
                        } else {
                            hotLayout.setVisibility(View.VISIBLE);
                            if (isStyle3) {
                                Util.setText(comment_new_hot_title, Util.getString(R.string.comment_list_hot) + "(" + hotCommentList.size() + ")");
                            }
                        }
                        loadCommentList(0, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An invalid hot response hides the section and still loads the regular list.
                    hotLayout.setVisibility(View.GONE);
                    loadCommentList(0, false);
                }

            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // A failed hot request shows the error, hides the section and still starts the
                // regular list at offset 0.
                ValidateHelper.showFailureError(mActivity, error);
                hotLayout.setVisibility(View.GONE);
                loadCommentList(0, false);
            }
        });
    }


    /**
     * offset counts regular comments only, never hot ones. isLoadMore false rebuilds the adapter
     * from the hot comments plus this page, and true appends this page.
     */
    private void loadCommentList(final int offset, final boolean isLoadMore) {
        Map<String, String> maps = new HashMap<>();
        maps.put("contentid", contentid);
        maps.put("content_id", contentid);
        maps.put("mod_uniqueid", mod_id);
        maps.put("app_uniqueid", app_id);
        if (!TextUtils.isEmpty(cmid))
            maps.put("cmid", cmid);
        if (!TextUtils.isEmpty(cid))
            maps.put("cid", cid);
        if (!TextUtils.isEmpty(column_id))
            maps.put("column_id", column_id);
        if (!TextUtils.isEmpty(content_title))
            maps.put("content_title", content_title);
        if (!TextUtils.isEmpty(client_url))
            maps.put("client_url", client_url);


        // For example, a second page after 20 regular comments is requested with offset=20.
        maps.put("offset", String.valueOf(offset));
        String url = detailApiData != null ? ConfigureUtils.getUrl(detailApiData, "comment_url", maps) : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", maps);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                try {
                    // Any value other than "success" is treated as a server message. It is toasted
                    // when non-empty, and the list shows its empty state; an empty later page keeps the
                    // shown comments.
                    String validData = ValidateHelper.getHogeValidData(mActivity, response);
                    if (!TextUtils.equals("success", validData)) {
                        if (!TextUtils.isEmpty(validData)) {
                            showToast(validData, 102);
                        }
                        showContentView(false, commentListView);
                        if (!isLoadMore) {
                            commentListView.showEmpty();
                        } else if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response)) && offset != 0) {
                            // On a later page, an empty or "[]" body turns off further paging and
                            // the shown comments stay.
                            commentListView.setPullLoadEnable(false);
                            commentListView.showData(true);
                        } else {
                            commentListView.showEmpty();
                        }
                        return;
                    }
                    // This replaces commentList with the current page only; earlier pages live
                    // only in the adapter.
                    commentList = JsonUtil.getCommentBeanList(response);
                    if (TextUtils.isEmpty(response) || commentList.size() <= 0) {
                        // An empty result past the first page is reported as the end of the list.
                        // On a later page, paging turns off and the shown comments stay; otherwise
                        // the empty view is shown.
                        if ((TextUtils.isEmpty(response) || TextUtils.equals("[]", response)) && offset != 0) {
                            showToast(getString(R.string.comment_list_no_more), 0);
                        }
                        if (isLoadMore) {
                            commentListView.setPullLoadEnable(false);
                            commentListView.showData(true);
                        } else {
                            commentListView.showEmpty();
                        }
                    } else {
                        // The adapter is cleared only here, when a first page has comments, so the
                        // hot comments fill positions 0 to n-1 before the regular ones; an empty
                        // first page shows the empty view without clearing.
                        if (!isLoadMore) {
                            commentAdapter.clearData();
                            if (hotCommentList != null && hotCommentList.size() > 0) {
                                commentAdapter.appendData(hotCommentList);
                                commentAdapter.setHotCommentSize(hotCommentList.size());
                            }
                        }
                        commentAdapter.appendData(commentList);
                        commentListView.showData(true);
                        // For example, a page of 20 enables load-more and a page of 7 disables it.
                        commentListView.setPullLoadEnable(commentList.size() >= DEFAULT_PAGE_SIZE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure or other exception shows the empty view.
                    commentListView.showEmpty();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // The empty view is shown and the error reported, and the failure view is shown as
                // well when there is no network connection.
                commentListView.showEmpty();
                ValidateHelper.showFailureError(mActivity, error);
                if (!Util.isConnected()) {
                    commentListView.showFailure();
                }
            }
        });
    }

    /**
     * Both lists are cleared before the reload, but the adapter keeps its rows until a non-empty
     * first page clears it.
     */
    public void onRefresh() {
        if (hotCommentList != null) {
            hotCommentList.clear();
        }
        if (commentList != null) {
            commentList.clear();
        }
        loadHotCommentList();
    }

    public void onLoadMore() {
        // For example, an adapter count of 23 with 3 hot comments gives offset 20, the number of
        // regular comments already shown.
        int hotCmtSize = hotCommentList == null ? 0 : hotCommentList.size();//判断是否含有热评，方便计算页面偏移量
        loadCommentList(commentAdapter.getAdapterItemCount() - hotCmtSize, true);
    }

    private void getReportReasonList() {
        String url;
        // Uses "report_reason" from the module API when it exists, otherwise
        // "comment/report_reason" from the global map.
        url = detailApiData != null ? ConfigureUtils.getUrl(detailApiData, "report_reason") : ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/report_reason");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    report_list = JsonUtil.getCommentReasonList(response);
                    // On success the reason list is handed to the adapter; a failed request is
                    // only logged, and the adapter keeps no report list.
                    if (commentAdapter != null) {
                        commentAdapter.setReportList(report_list);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                LogUtil.e(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh) {
        if (isRefresh) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }
}
