/*
 * Shows a two-pane list: the left RecyclerView lists the titles of the GDLiangWeiBean entries, and
 * the right RecyclerView lists the ListsBean items of the selected entry. Data arrives through
 * setData, which creates both adapters on the first call and only refreshes them on later calls.
 * Both adapters read the outer fields gdLiangWeiBean and selectedPosition directly. Tapping a left
 * row changes selectedPosition and rebinds the left list, and binding that row copies its items
 * into the right adapter. Loading is requested through the DataLoadListener on firstLoad and
 * onRefresh; most other DataListView methods do nothing here.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modguangdian.R;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GDLiangWeiView extends LinearLayout implements DataListView , IXListViewListener {
    private Context mContext;
    private View view;
    private RecyclerView rlv_liangwei_left;
    private LeftAdapter leftAdapter;
    /**
     * The list that setData received, read directly by LeftAdapter. It stays null until setData
     * runs, and firstLoad uses that null to decide whether a load is still needed.
     */
    private ArrayList<GDLiangWeiBean> gdLiangWeiBean;
    private RecyclerView rlv_liangwei_right;
    private RightAdapter rightAdapter;
    /**
     * Index into gdLiangWeiBean of the highlighted left row. LeftAdapter compares each bound
     * position with it to choose the row's style and the items shown on the right.
     */
    private int selectedPosition = 0;
    private DataLoadListener listLoadCall;
    private TabData tabData;
    private Map<String, String> module_data;

    /**
     * Both constructors inflate the layout and find both RecyclerViews. setData needs those
     * fields to be set.
     */
    public GDLiangWeiView(Context context) {
        super(context);
        this.mContext = context;
        // With a null root the layout's own root layout params are dropped, so addView gives the
        // inflated view this LinearLayout's default params.
        view = LayoutInflater.from(mContext).inflate(R.layout.guangdian_view_liangwei,null);
        initLayout();
        addView(view);
    }

    /**
     * Inflates the same layout as the one-argument constructor.
     */
    public GDLiangWeiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.guangdian_view_liangwei,null);
        initLayout();
        addView(view);
    }

    /**
     * Both RecyclerViews must exist before setData, which sets their layout managers and adapters.
     */
    private void initLayout() {
        rlv_liangwei_left = view.findViewById(R.id.rlv_liangwei_left);
        rlv_liangwei_right = view.findViewById(R.id.rlv_liangwei_right);
    }

    /**
     * Stores the list by reference rather than copying it, so later changes to the caller's list
     * show up on the next rebind. A null argument throws NullPointerException at the size check.
     */
    public void setData(ArrayList<GDLiangWeiBean> gdLiangWeiBean) {
        this.gdLiangWeiBean = gdLiangWeiBean;
        // Keeps the selection inside the new data: a selection of 3 with a new list of size 2
        // becomes 0.
        if (selectedPosition >= gdLiangWeiBean.size()) {
            selectedPosition = 0;
        }

        // rightAdapter is null only before the first call, so the adapters and layout managers are
        // set up once and reused after that.
        if (rightAdapter == null) {
            rightAdapter = new RightAdapter();
            //创建一个线性布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            rlv_liangwei_right.setLayoutManager(layoutManager);
            //设置适配器
            rlv_liangwei_right.setAdapter(rightAdapter);

            leftAdapter = new LeftAdapter();
            //创建一个线性布局管理器
            LinearLayoutManager leftLayoutManager = new LinearLayoutManager(mContext);
            rlv_liangwei_left.setLayoutManager(leftLayoutManager);
            //设置适配器
            rlv_liangwei_left.setAdapter(leftAdapter);
        }else {
            // On later calls, the left rebind fills the right list again from the selected entry's
            // items.
            rightAdapter.notifyDataSetChanged();
            leftAdapter.notifyDataSetChanged();
        }
        // With no entries no left row is bound as selected, so nothing else would clear the
        // previous right-hand items.
        if (gdLiangWeiBean.isEmpty()) {
            rightAdapter.setMlist(new ArrayList<GDLiangWeiBean.ListsBean>());
        }
        // Replaced on every call, and set in the same call that creates the adapter, so a bound
        // row always has a listener to call.
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the left list is notified, and rebinding the newly selected row pushes that
                // entry's items into rightAdapter.
                selectedPosition = position;
                leftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Methods from here on that return null, false or 0, or have empty bodies, keep no state. Only
     * setTabData/getTab, setListLoadCall, setModule_data, firstLoad and onRefresh store or use
     * fields.
     */
    @Override
    public View getView() {
        return null;
    }

    @Override
    public View getListView() {
        return null;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean getNewMsg() {
        return false;
    }

    @Override
    public void setNewMsg(boolean hascache) {

    }

    @Override
    public void setSelection(int pos) {

    }

    @Override
    public TagBean getSubTag() {
        return null;
    }

    @Override
    public void setEmptyText(String text) {

    }

    @Override
    public void setEmptyImage(int resId) {

    }

    @Override
    public void setAdapter(DataListAdapter adapter) {

    }

    @Override
    public DataListAdapter getAdapter() {
        return null;
    }

    @Override
    public void setRefreshTime(String refreshTime) {

    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {

    }

    @Override
    public void setPullLoadEnable(boolean pullLoadEnable, boolean footer) {

    }

    @Override
    public void setPullLoadEnable(boolean pullLoadEnable) {

    }

    @Override
    public void setHeaderView(View v) {

    }

    @Override
    public void setSecondHeaderView(View v) {

    }

    @Override
    public View getSecondHeaderView() {
        return null;
    }

    @Override
    public void removeSecondHeaderView() {

    }

    @Override
    public void setMarQHeaderView(View v, boolean glow) {

    }

    @Override
    public void setCardHeaderView(View v, boolean isGlow) {

    }

    @Override
    public void setColumnHeaderView(View v, HogeActionBar bar, String title, int tSize, String color) {

    }

    @Override
    public View getCardView() {
        return null;
    }

    @Override
    public View getMarqueeView() {
        return null;
    }

    @Override
    public View getColumnHeaderView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void showRefreshProgress(int state) {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void showFailure() {

    }

    @Override
    public void showData(boolean isGetMoreData) {

    }

    @Override
    public TabData getTab() {
        // Returns whatever setTabData last stored, or null before that.
        return tabData;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public void setLocal(boolean local) {

    }

    @Override
    public void setSubTagDates(List<TabData> subTagDates, int t, int m) {

    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }

    /**
     * Requests a load only while no data has been set and a listener exists. Once setData has run,
     * even with an empty list, later calls do nothing.
     */
    @Override
    public void firstLoad() {
        if (listLoadCall != null && gdLiangWeiBean == null) {
            listLoadCall.onLoadMore(this, true);
        }
    }

    @Override
    public void setColumnCount(int columnCount) {

    }

    @Override
    public void setListLoadCall(DataLoadListener listLoadCall) {
        this.listLoadCall = listLoadCall;
    }

    @Override
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    @Override
    public void setMixTitleHScrollView(View mixTitle) {

    }

    @Override
    public View getMixTitleHScrollView() {
        return null;
    }

    @Override
    public void updateRefreshTime() {

    }

    /**
     * Unlike firstLoad, this asks for a load whenever a listener is set, whether or not data is
     * already present.
     */
    @Override
    public void onRefresh() {
        if (listLoadCall != null) {
            listLoadCall.onLoadMore(this, true);
        }
    }


    /**
     * 左侧的适配器
     */
    public class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.VH> {
        /**
         * Set by setData through setOnItemClickListener and called from each row's click handler.
         */
        private OnItemClickListener mListener;

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            //填充自定义单个的布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_liangwei_left, parent, false);
            return new LeftAdapter.VH(view);
        }

        @Override
        public void onBindViewHolder(LeftAdapter.VH holder, final int position) {
            //绑定数据
            holder.tv_liangwei_left_name.setText(gdLiangWeiBean.get(position).getTitle());
            // Binding the selected row is the only place the right list gets filled.
            // setData moves selectedPosition back to 0 when the new data has no row at that index,
            // and empties the right list when the new data has no rows.
            if (position == selectedPosition) {
                // The selected row gets a white background, red text and a visible marker line.
                // Other rows get a grey background, dark text and no marker, which resets recycled
                // holders.
                holder.rl_liangwei_left_content.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.rl_liangwei_left_line.setVisibility(RelativeLayout.VISIBLE);
                holder.tv_liangwei_left_name.setTextColor(Color.parseColor("#E10C00"));
                rightAdapter.setMlist(gdLiangWeiBean.get(position).getLists());
            }else {
                holder.rl_liangwei_left_content.setBackgroundColor(Color.parseColor("#F8F8F8"));
                holder.rl_liangwei_left_line.setVisibility(RelativeLayout.GONE);
                holder.tv_liangwei_left_name.setTextColor(Color.parseColor("#222222"));
            }
            // A new listener is attached on each bind, so the captured position matches the latest
            // binding of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is attached only inside setData, after gdLiangWeiBean has been assigned,
            // so this list is not null by the time it is read.
            return gdLiangWeiBean.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            public RelativeLayout rl_liangwei_left_content;
            public RelativeLayout rl_liangwei_left_line;
            public TextView tv_liangwei_left_name;

            public VH(View itemView) {
                super(itemView);
                rl_liangwei_left_content = itemView.findViewById(R.id.rl_liangwei_left_content);
                rl_liangwei_left_line = itemView.findViewById(R.id.rl_liangwei_left_line);
                tv_liangwei_left_name = itemView.findViewById(R.id.tv_liangwei_left_name);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }
    }

    /**
     * Passes the clicked row's view and adapter position from LeftAdapter back to GDLiangWeiView.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 右侧的适配器
     */
    public class RightAdapter extends RecyclerView.Adapter<RightAdapter.VH> {
        /**
         * The adapter keeps its own list, and setMlist copies elements into it, so the caller's
         * list is never modified here.
         */
        ArrayList<GDLiangWeiBean.ListsBean> lists = new ArrayList<>();

        /**
         * Replaces the whole content and redraws it. LeftAdapter calls this while binding its
         * selected row, and setData calls it with an empty list when there are no entries.
         */
        public void setMlist(List<GDLiangWeiBean.ListsBean> list){
            lists.clear();
            lists.addAll(list);
            notifyDataSetChanged();
        }
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            //填充自定义单个的布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_liangwei_right, parent, false);
            return new RightAdapter.VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            //绑定数据
            // Requests the image at 102 x 78 dp, converted to pixels by Util.toDip.
            ImageLoaderUtil.loadingImgWithOutAnim(mContext,lists.get(position).getImg(),holder.iv_liangwei_right_icon, Util.toDip(102), Util.toDip(78));
            holder.tv_liangwei_right_name.setText(lists.get(position).getMsgtitle());
            // The Weibo button opens GDLiangWeiActivity with the URL of the second icon entry.
            holder.iv_liangwei_right_webo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from index 1, so at least two icon entries are needed. With
                    // zero or one entry a toast is shown instead.
                    if (lists.get(position).getIcons().isEmpty() || lists.get(position).getIcons().size() <=1) {
                        Toast.makeText(mContext, "没有配置微博参数", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, GDLiangWeiActivity.class);
                        intent.putExtra("title", "微博");
                        intent.putExtra("url", lists.get(position).getIcons().get(1).getUrl());
                        mContext.startActivity(intent);
                    }
                }
            });
            // The WeChat button opens GDLiangWeiActivity with the icon, title, description and QR
            // image of the first icon entry.
            holder.iv_liangwei_right_weixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only index 0 is read, so one icon entry is enough. The size check here is
                    // the same as the isEmpty check.
                    if (lists.get(position).getIcons().isEmpty() || lists.get(position).getIcons().size() <=0) {
                        Toast.makeText(mContext, "没有配置微信参数", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, GDLiangWeiActivity.class);
                        intent.putExtra("title", "微信");
                        // replaceFirst takes a regex, and "." matches any character, so the first
                        // character of the icon path is dropped before it is appended to the fixed
                        // base address. For "./a.png" that leaves "/a.png".
                        intent.putExtra("icon", "http://www.media.example/app"+lists.get(position).getIcons().get(0).getIcon().replaceFirst(".",""));
                        intent.putExtra("name", lists.get(position).getMsgtitle());
                        intent.putExtra("content", lists.get(position).getIcons().get(0).getDesc());
                        // The QR image path is built the same way as the icon path, by dropping
                        // its first character and prefixing the same base address.
                        intent.putExtra("img", "http://www.media.example/app"+lists.get(position).getIcons().get(0).getQrcode().replaceFirst(".",""));
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the copied list, so it changes only through setMlist.
            return lists.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            public ImageView iv_liangwei_right_icon;
            public TextView tv_liangwei_right_name;
            public ImageView iv_liangwei_right_webo;
            public ImageView iv_liangwei_right_weixing;

            public VH(View itemView) {
                super(itemView);
                iv_liangwei_right_icon = itemView.findViewById(R.id.iv_liangwei_right_icon);
                tv_liangwei_right_name = itemView.findViewById(R.id.tv_liangwei_right_name);
                iv_liangwei_right_webo = itemView.findViewById(R.id.iv_liangwei_right_webo);
                iv_liangwei_right_weixing = itemView.findViewById(R.id.iv_liangwei_right_weixing);
            }
        }
    }
}
