/*
 * Shows one tab page of live channels and recommended on-demand items, and swaps request, failure
 * and empty overlays by changing their visibility. The context-only constructor inflates the
 * layout and wires up the views. Loading is never done here; instead, firstLoad, onRefresh and the
 * retry link ask the DataLoadListener for it, each passing this page and true. setData then
 * supplies the live and VOD lists, which both inner adapters read straight from the fields. Many
 * DataListView methods are empty or return null, false or 0. Item taps post navigation to a
 * handler, which opens live or on-demand detail pages.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modguangdian.R;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuangDianViewLayout extends LinearLayout implements DataListView, IXListViewListener {

    private Context mContext;
    private View view;
    private ScrollView sc_guangdian_live;
    private NoScrollGridView gv_guangdian_recommend;
    private NoScrollListView lv_guangdian_live;
    /**
     * Recommended on-demand items shown in the grid. Null until setData runs.
     */
    private ArrayList<VodBean> newVodItem;
    /**
     * Live channels shown in the list. Null until setData runs, and firstLoad tests that null.
     */
    private ArrayList<LiveBean> liveData;
    private MyGridViewAdapter gridViewAdapter;
    private MyListViewAdapter listViewAdapter;
    private LinearLayout mRequestLayout;// 请求时的界面
    private LinearLayout mFailureLayout;// 请求失败时的界面
    private RelativeLayout mEmptyLayout;// 无数据界面
    private TextView mFailureRetryText;// 重试
    private TextView mFailureSolutionText;
    private TextView solution_text;
    private ImageView emptyView;
    private TextView mEmptyText;
    private Map<String, String> module_data;
    private RecyclerView rlv_gd;
    private RecyclerView.Adapter adapter;

    /**
     * Only this constructor inflates the layout and calls initLayout. The AttributeSet constructor
     * leaves every view field null, so the methods that touch views expect an instance built here.
     */
    public GuangDianViewLayout(Context context) {
        super(context);
        this.mContext = context;
        view = LayoutInflater.from(this.mContext).inflate(R.layout.guangdian_view_layout, null);
        initLayout();
        this.addView(view);

    }

    /**
     * Receives every load request. While it is null, retry, firstLoad and onRefresh request
     * nothing.
     */
    private DataLoadListener listLoadCall;

    public GuangDianViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Runs once from the constructor, after inflation. It leaves the request layout as the only
     * visible overlay, so a new page starts in the loading state.
     */
    private void initLayout() {
        sc_guangdian_live = (ScrollView) view.findViewById(R.id.sc_guangdian_live);
        ImageView iv_guangdian_recommend_more = (ImageView) view.findViewById(R.id.iv_guangdian_recommend_more);
        // The click reads the first element of both newVodItem and liveData, so setData must have
        // supplied non-empty lists before this button is tapped. The first live channel's
        // audio_only chooses the tag passed to the vod route: "0" gives one tag, and any other
        // value, null included, gives the other.
        iv_guangdian_recommend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newVodItem.get(0).getIs_audio();
                Bundle bundle=null;
                if ("0".equals(liveData.get(0).getAudio_only())) {// 电视
                    bundle = new Bundle();
                    bundle.putString("tag", "dianshi");
                    Go2Util.goTo(mContext, "vod", "", "", bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("tag", "guangbo");
                    Go2Util.goTo(mContext, "vod", "", "", bundle);
                }



            }
        });


        gv_guangdian_recommend = (NoScrollGridView) view.findViewById(R.id.gv_guangdian_recommend);
        lv_guangdian_live = (NoScrollListView) view.findViewById(R.id.lv_guangdian_live);

        mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
        mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
        mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mFailureSolutionText = (TextView) mFailureLayout.findViewById(R.id.failure_solution_text);
        solution_text = (TextView) mFailureLayout.findViewById(R.id.solution_text);

        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyView = (ImageView) view.findViewById(R.id.empty_layout_img);
        mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_layout_text);

        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(rlv_gd, View.GONE);
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        setListener();
    }

    private void setListener() {
        // Retry first puts the page back into the loading state, then asks the listener for a
        // fresh load 500 ms later on the context's handler.
        mFailureRetryText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.setVisibility(mEmptyLayout, View.GONE);
                Util.setVisibility(mFailureLayout, View.GONE);
                Util.setVisibility(rlv_gd, View.GONE);
                Util.setVisibility(mRequestLayout, View.VISIBLE);

                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listLoadCall != null) {
                            listLoadCall.onLoadMore(GuangDianViewLayout.this, true);
                        }
                    }
                }, 500);

            }
        });

        // Tapping the solution prompt hides it and shows the explanation text in its place.
        mFailureSolutionText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.setVisibility(mFailureSolutionText, View.GONE);
                Util.setVisibility(solution_text, View.VISIBLE);
            }
        });
    }

    /**
     * Returns the live list adapter, which is null until the first setData call.
     */
    public MyListViewAdapter getGDAdapter() {
        return listViewAdapter;
    }

    /**
     * The adapters read liveData and newVodItem through the enclosing instance, so assigning the
     * fields before notifying is what makes later calls show the new lists. On the first call,
     * both adapters are created and attached and the scroll view is made visible. Both lists must
     * be non-null, because getCount reads their sizes.
     */
    public void setData(ArrayList<LiveBean> liveData, ArrayList<VodBean> newVodItem) {
        this.liveData = liveData;
        this.newVodItem = newVodItem;
        if (listViewAdapter == null) {
            listViewAdapter = new MyListViewAdapter();
            lv_guangdian_live.setAdapter(listViewAdapter);
            gridViewAdapter = new MyGridViewAdapter();
            gv_guangdian_recommend.setAdapter(gridViewAdapter);
            sc_guangdian_live.setVisibility(View.VISIBLE);
        } else {
            listViewAdapter.notifyDataSetChanged();
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getListView() {
        return null;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public void setLocal(boolean isLocal) {

    }

    /**
     * Hides only the empty and failure overlays. The request layout and the scroll view keep
     * whatever visibility they already have.
     */
    @Override
    public void showData(boolean isLocal) {
        Util.setVisibility(mEmptyLayout, View.GONE);
        Util.setVisibility(mFailureLayout, View.GONE);
    }

    @Override
    public void showFailure() {
    }

    /**
     * Shows the empty overlay by itself and also hides the content scroll view.
     */
    public void showEmpty() {
        Util.setVisibility(mEmptyLayout, View.VISIBLE);
        Util.setVisibility(mFailureLayout, View.GONE);
        Util.setVisibility(sc_guangdian_live, View.GONE);
        Util.setVisibility(mRequestLayout, View.GONE);
        // Returning true consumes every touch on the empty overlay, so nothing beneath it reacts.
        // The listener is set again on each call.
        mEmptyLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void setColumnCount(int columanCount) {

    }

    @Override
    public void setListLoadCall(DataLoadListener call) {
        this.listLoadCall = call;
    }

    @Override
    public void setAdapter(DataListAdapter adapter) {

    }

    @Override
    public DataListAdapter getAdapter() {
        return null;
    }

    @Override
    public View getColumnHeaderView() {
        return null;
    }

    @Override
    public void setColumnHeaderView(View columnHeaderView, HogeActionBar actionBar, String appName, int theme, String uniqueID) {

    }

    @Override
    public void setHeaderView(View headerView) {

    }

    @Override
    public void setNewMsg(boolean isNewMsg) {

    }

    @Override
    public boolean getNewMsg() {
        return false;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public TabData getTab() {
        return tabData;
    }

    /**
     * The tab this page was built for. setTabData assigns it and getTab returns it.
     */
    TabData tabData;

    @Override
    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }

    /**
     * liveData stays null until setData runs, so a page is loaded only on its first selection.
     * Selecting it again after its data has arrived sends nothing, and nothing happens when no
     * listener is set.
     */
    @Override
    public void firstLoad() {
        if (listLoadCall != null && liveData == null) {
            listLoadCall.onLoadMore(GuangDianViewLayout.this, true);
        }
    }

    @Override
    public void setCardHeaderView(View headerView, boolean setCard) {
    }

    @Override
    public View getCardView() {
        return null;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setSubTagDates(List<TabData> dates, int theme, int tab_index) {
    }

    @Override
    public void setMixTitleHScrollView(View view) {
    }

    @Override
    public View getMixTitleHScrollView() {
        return null;
    }

    @Override
    public void setPullLoadEnable(boolean enable, boolean Swipe_load) {
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
    }

    @Override
    public void setSelection(int selection) {

    }

    @Override
    public void updateRefreshTime() {

    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void setMarQHeaderView(View headerView, boolean isLeftMar) {
    }

    @Override
    public View getMarqueeView() {
        return null;
    }

    @Override
    public View getSecondHeaderView() {
        return null;
    }

    @Override
    public void setSecondHeaderView(View headerView) {
    }

    @Override
    public void removeSecondHeaderView() {

    }

    /**
     * Pull-to-refresh shows the request layout over the content and asks for a load without
     * clearing the current data.
     */
    @Override
    public void onRefresh() {
        if (listLoadCall != null) {
            Util.setVisibility(mRequestLayout, View.VISIBLE);
            listLoadCall.onLoadMore(GuangDianViewLayout.this, true);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void setRefreshTime(String refreshTime) {

    }

    @Override
    public void setEmptyImage(int resId) {
    }

    @Override
    public void setEmptyText(String text) {
    }

    @Override
    public TagBean getSubTag() {
        return null;
    }

    @Override
    public void showRefreshProgress(int theme) {

    }

    /**
     * Grid of recommended on-demand items backed by newVodItem. getItem and getItemId both return
     * the position itself.
     */
    private class MyGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return newVodItem.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through convertView, so the holder built when a row is first
            // inflated is stored as its tag and reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_guangdian_dianshi_recommend, null);
                holder = new ViewHolder();
                holder.ll_guangdian_dianshi_recommend = (LinearLayout) convertView.findViewById(R.id.ll_guangdian_dianshi_recommend);
                holder.iv_guangdian_dianshi_recommend_icon = (ImageView) convertView.findViewById(R.id.iv_guangdian_dianshi_recommend_icon);
                holder.tv_guangdian_dianshi_recommend_name = (TextView) convertView.findViewById(R.id.tv_guangdian_dianshi_recommend_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final VodBean bean = newVodItem.get(position);
            // A null entry skips binding, but the click listener below is attached either way.
            if (bean != null) {
                ImageLoaderUtil.loadingCircleImage(mContext, bean.getIndexpic(), holder.iv_guangdian_dianshi_recommend_icon, Util.toDip(105), Util.toDip(59), 10, R.drawable.default_logo_50);
                Util.setText(holder.tv_guangdian_dianshi_recommend_name, bean.getName());
            }
            holder.ll_guangdian_dianshi_recommend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation is posted to the handler, so it runs after the current click has
                    // been handled. The vod module's attrs/audioPlayDetailStyle, which defaults to
                    // "0", chooses between two audio detail pages when is_audio is "1". Any other
                    // is_audio opens the video detail page. All three routes are joined to the
                    // module's uniqueid and pass the item's outlink, plus id, name and is_audio in
                    // the bundle.
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> module_data = ConfigureUtils.getModuleData("vod");
                            Boolean isAudioDetailStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/audioPlayDetailStyle", "0"));
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            bundle.putString("name", bean.getName());
                            bundle.putString("Is_audio", bean.getIs_audio());
                            if (bean.getIs_audio().equals("1")) {
                                if (isAudioDetailStyle) {
                                    Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle7AudioDetails2", null), bean.getOutlink(), "", bundle);
                                } else {
                                    Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "VodAudioDetails", null), bean.getOutlink(), "", bundle);
                                }
                            } else {
                                Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModVodStyle7Detail1", null), bean.getOutlink(), "", bundle);
                            }
                        }
                    });


                }
            });
            return convertView;
        }

        private class ViewHolder {
            private LinearLayout ll_guangdian_dianshi_recommend;
            private ImageView iv_guangdian_dianshi_recommend_icon;
            private TextView tv_guangdian_dianshi_recommend_name;
        }
    }

    /**
     * Public so that getGDAdapter can return it. Lists the live channels held in liveData.
     */
    public class MyListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return liveData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Uses the same recycling scheme as the grid adapter, with one holder per inflated
            // row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_guangdian_dianshi_live, null);
                holder = new ViewHolder();
                holder.ll_guangdian_live_item_layout = (LinearLayout) convertView.findViewById(R.id.ll_guangdian_live_item_layout);
                holder.iv_guangdian_live_item_logo = (ImageView) convertView.findViewById(R.id.iv_guangdian_live_item_logo);
                holder.iv_guangdian_live_right = (ImageView) convertView.findViewById(R.id.iv_guangdian_live_right);
                holder.iv_guangdian_gb = (ImageView) convertView.findViewById(R.id.iv_guangdian_gb);
                holder.live_list_item_right_gif = (GifView) convertView.findViewById(R.id.live_list_item_right_gif);
                holder.tv_guangdian_live_item_name = (TextView) convertView.findViewById(R.id.tv_guangdian_live_item_name);
                holder.tv_guangdian_live_time = (TextView) convertView.findViewById(R.id.tv_guangdian_live_time);
                holder.tv_guangdian_live_current = (TextView) convertView.findViewById(R.id.tv_guangdian_live_current);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LiveBean bean = liveData.get(position);
            if (bean != null) {
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getLogo(), holder.iv_guangdian_live_item_logo, Util.toDip(102), Util.toDip(78));
                Util.setText(holder.tv_guangdian_live_item_name, bean.getName());
                // Shows the time slot as the start time and next time joined by a tilde: "08:00"
                // and "09:00" give "08:00~09:00".
                Util.setText(holder.tv_guangdian_live_time, bean.getTime() + "~" + bean.getNexttime());
                Util.setText(holder.tv_guangdian_live_current, bean.getProgram());
                // The bean is stored on the row so that goDetail can read it back from the clicked
                // view instead of from the list.
                holder.ll_guangdian_live_item_layout.setTag(bean);
            }
            // position is final so that the posted runnable can pass it to goDetail.
            holder.ll_guangdian_live_item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            goDetail(v, position);
                        }
                    });
                }
            });

            // TextUtils.equals accepts null, so a missing audio_only falls to the else branch,
            // which hides iv_guangdian_gb and shows iv_guangdian_live_right. Only "1" swaps them.
            if (TextUtils.equals(liveData.get(position).getAudio_only(), "1")) {
                holder.iv_guangdian_gb.setVisibility(View.VISIBLE);
                Util.setVisibility(holder.iv_guangdian_live_right, View.GONE);
            } else {
                holder.iv_guangdian_gb.setVisibility(View.GONE);
                Util.setVisibility(holder.iv_guangdian_live_right, View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Returns without doing anything when the row carries no bean. For an audio-only channel,
         * the row index is stored in the static play_position before the detail page opens. The
         * live_list module's attrs/isInteract, which defaults to "0", is converted to an int and
         * passed with the bean to LiveUtil.goLiveDetail.
         */
        private void goDetail(View v, int position) {
            LiveBean bean = (LiveBean) v.getTag();
            if (null == bean) return;
            if (bean.getAudio_only().equals("1")) {
                play_position = position;
            }

           Map<String, String> module = ConfigureUtils.getModuleData("live_list");
            int isInteract = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module, "attrs/isInteract", "0"));
            LiveUtil.goLiveDetail(mContext, module, isInteract, bean);
        }

        private class ViewHolder {
            private LinearLayout ll_guangdian_live_item_layout;
            private ImageView iv_guangdian_live_item_logo;
            private ImageView iv_guangdian_live_right;
            private ImageView iv_guangdian_gb;
            private GifView live_list_item_right_gif;
            private TextView tv_guangdian_live_item_name;
            private TextView tv_guangdian_live_time;
            private TextView tv_guangdian_live_current;
        }
    }

    /**
     * Shared by every instance of this class. It is -1 until an audio-only channel is opened from
     * any live list, and then holds that row's index.
     */
    public static int play_position = -1;
}
