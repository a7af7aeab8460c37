/*
 * Shows groups of app modules as a list, where each row is a group name above a non-scrolling grid
 * of module icons. getContentView calls setAppLinesDefault("3") and then builds a ListViewLayout,
 * with pull-load turned off, whose adapter is AppsListAdapter over the inherited items list. Each
 * row turns its group's modules into name/icon maps for a SimpleAdapter, and tapping a cell opens
 * that module through Go2Util. Grid spacing and icon size come from Variable.WIDTH, appLines and
 * moduleIconPercent.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modappsstyle2.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModAppsStyle2Fragment extends AppsBaseFragment {
    private LayoutInflater mInflater;
    private AppsListAdapter adapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mInflater = inflater;
        // mContentView is used below but is never assigned in this class, so the super call comes
        // before initListView.
        super.getContentView(inflater);
        // setAppLinesDefault is called before initListView because the adapter constructor reads
        // appLines only once.
        setAppLinesDefault("3");

        initListView();

        return mContentView;
    }

    private void initListView() {
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setListLoadCall(this);
        // The adapter keeps the inherited items list itself, not a copy, so appendData and
        // clearData change items directly.
        adapter = new AppsListAdapter(items);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.getListView().setPullLoadEnable(false);
        // Adding at index 0 places the list before any children mContentView already has.
        mContentView.addView(listViewLayout, 0);
    }

    /**
     * Holds the four child views of a life_list_item row. It is stored with setTag so recycled
     * rows skip findViewById.
     */
    class ViewHolder {
        // 文字
        TextView mName;
        // 网格
        NoScrollGridView mList;
        // 上线段
        View mLine1;
        // 下线段
        View mLine2;
    }

    private class AppsListAdapter extends DataListAdapter {
        private List<LifeModuleBean> list;
        private float width;
        private int imgWidth;

        public AppsListAdapter(List<LifeModuleBean> listBean) {
            this.list = listBean;
            // This is the horizontal space left per column after 204dp is taken off the screen
            // width. With WIDTH 1080, DESITY 3 and appLines 3, it is (1080 - 612) / 3 = 156.
            // getView then uses 78 as the column spacing and 39 as each side padding.
            width = (Variable.WIDTH - Variable.DESITY * 204.0F) / (float) appLines;
        }

        @Override
        public void appendData(ArrayList items) {
            list.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            super.clearData();
            list.clear();
        }

        @Override
        public int getCount() {
            return null == list ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (null == convertView) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.life_list_item, null);
                mHolder.mList = (NoScrollGridView) convertView.findViewById(R.id.item_list);
                mHolder.mName = (TextView) convertView.findViewById(R.id.item_name);
                mHolder.mLine1 = convertView.findViewById(R.id.item_list_line1);
                mHolder.mLine2 = convertView.findViewById(R.id.item_list_line2);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.mList.setNumColumns(appLines);
            mHolder.mList.setHorizontalSpacing((int) width / 2);
            mHolder.mList.setPadding((int) width / 4, Util.toDip(10.0F), (int) width / 4, Util.toDip(10.0F));
            // Stored in a field so that setViewImage below can read it, and every row computes the
            // same value. With WIDTH 1080, appLines 3 and moduleIconPercent 0.5, icons are 180
            // pixels wide.
            imgWidth = (int) (Variable.WIDTH / appLines * moduleIconPercent);
            // The group name and both lines are hidden unless showModuleSort is "1". When it is
            // "1", the name gets the listBackground colour, which defaults to #eeeeee.
            if (!showModuleSort.equals("1")) {
                mHolder.mName.setVisibility(View.GONE);
                mHolder.mLine1.setVisibility(View.GONE);
                mHolder.mLine2.setVisibility(View.GONE);
            } else {
                mHolder.mName.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#eeeeee"));
            }
            mHolder.mList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            LifeModuleBean bean = list.get(position);
            mHolder.mName.setText(bean.getName());
            final List<ModuleBean> modules = bean.getModules();
            // Groups whose module list is null or empty hide the grid and keep only the name row.
            if (null != modules && modules.size() > 0) {
                mHolder.mList.setVisibility(View.VISIBLE);
                ArrayList<Map<String, Object>> items = new ArrayList<>();
                Map<String, Object> map;
                for (ModuleBean moduleBean : modules) {
                    map = new HashMap<>();
                    map.put("name", moduleBean.getName());
                    // hasModuleCustomization picks getIcon2 over getIcon. The key and id arrays
                    // below bind "name" to item_name and "img" to item_img in that order.
                    if (hasModuleCustomization) {
                        map.put("img", moduleBean.getIcon2());
                    } else {
                        map.put("img", moduleBean.getIcon());
                    }
                    items.add(map);
                }
                mHolder.mList.setAdapter(new SimpleAdapter(mContext, items, R.layout.life_sub_list_item,
                        new String[]{"name", "img"}, new int[]{R.id.item_name, R.id.item_img}) {
                    @Override
                    public void setViewImage(ImageView v, String value) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                        params.width = imgWidth;
                        params.height = imgWidth;
                        v.setLayoutParams(params);
                        ImageLoaderUtil.loadingImg(mContext, value, v, params.width, params.width);
                    }

                });
                mHolder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // modules is captured for each row, so a cell index always refers to the
                        // group of the row that set this listener.
                        ModuleBean moduleBean = modules.get(position);
                        Go2Util.goTo(mContext, Go2Util.join(moduleBean.getModule_id(), "", null), moduleBean.getOutlink(), "", null);
                    }

                });
            } else {
                // An empty group still shows its name, because only the grid is hidden.
                mHolder.mList.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
