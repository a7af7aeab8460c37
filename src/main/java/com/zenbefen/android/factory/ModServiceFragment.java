/*
 * Shows the inherited items as a vertical list of service groups, each row holding a titled grid
 * of module icons. getContentView stores the inflater, reads preferences and builds the list view
 * with an AppsListAdapter over the inherited items. Tapping an icon stores the module name, moves
 * its id to the front of a comma-joined recent-use history in OthersSharedPreference, navigates
 * through Go2Util and hands the module to the list view. The adapter computes grid spacing and
 * icon size from screen width and the inherited column count appLines.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.modservice.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.OthersSharedPreference;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModServiceFragment extends ModServiceBaseFragment {

    private AppsListAdapter adapter;
    private OthersSharedPreference mSp;
    private LayoutInflater mInflater;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Kept because getView inflates rows with it long after this call returns.
        mInflater = inflater;
        super.getContentView(inflater);

        // This runs before initListView, and the AppsListAdapter constructor reads appLines only
        // once to compute its width.
        setAppLinesDefault("3");

        mSp=OthersSharedPreference.getInstance(mContext);

        initListView();
        return mContentView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListView() {
        listViewLayout = new ModServiceListView(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setListLoadCall(this);

        adapter = new AppsListAdapter(items);
        listViewLayout.setAdapter(adapter);

        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        listViewLayout.getListView().setPullLoadEnable(false);
        // Index 0 places the list beneath any views already in mContentView.
        mContentView.addView(listViewLayout, 0);
    }

    /**
     * 保存最近使用历史
     */
    private void saveService(String id) {
        // History is one comma-joined string, newest id first, under the key serviceID.
        String joinedIds=mSp.getString("serviceID",null);
        if(joinedIds==null){
            mSp.putString("serviceID",id);//最近使用历史为空，直接存入
        }else{
            // Example: stored "a,b,c" and id b gives [a,b,c]; b is removed and reinserted at the
            // front, giving [b,a,c].
            String savedIds[] = joinedIds.split(",");
            List<String> ids=new ArrayList<>(Arrays.asList(savedIds));
            if (ids.contains(id)){
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).equals(id)) {
                        ids.remove(i);
                    }
                }
                //将该应用置于首位
                ids.add(0,id);
            }else{//如果当前记录不存在，数量未满10则直接添加，已满10则删去末尾元素
                // The cap is applied only when a new id is added; an id already present just moves
                // to the front, so the count stays the same.
                if(ids.size() == 10) {//最近使用历史已满10，则删去最早的应用（末尾元素），添加到首位
                    ids.remove(ids.size() - 1);
                    ids.add(0,id);
                }else{
                    ids.add(0,id);
                }
            }

            // Rejoins without a trailing comma, so [b,a,c] becomes "b,a,c" and a later split
            // returns the same three ids.
            joinedIds="";
            for (int i = 0; i < ids.size(); i++) {//用逗号拼接所有历史记录
                if(i==ids.size()-1){
                    joinedIds+=ids.get(i);
                }else{
                    joinedIds+=ids.get(i)+",";
                }

            }
            //将新的最近使用历史记录，重新存入
            mSp.putString("serviceID",joinedIds);
        }
    }

    /**
     * Each row is one LifeModuleBean group whose modules fill a NoScrollGridView; the backing list
     * is the one passed in, so appendData and clearData change it directly.
     */
    private class AppsListAdapter extends DataListAdapter {
        private List<LifeModuleBean> list;
        private float width;

        public AppsListAdapter(List<LifeModuleBean> list) {
            this.list = list;
            // Example: WIDTH 1080 and DESITY 3 give 1080 - 612 = 468, and with 3 columns width is
            // 156. getView then uses 78 for horizontal spacing and 39 for side padding.
            width = (Variable.WIDTH - Variable.DESITY * 204) / appLines;

        }

        public void appendData(ArrayList data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        public void clearData() {
            super.clearData();
            list.clear();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recomputed in every getView and read by the SimpleAdapter's setViewImage, so icons take
         * the most recent value.
         */
        private int imgWidth;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.service_list_item, null);
                holder.mList = (NoScrollGridView) convertView.findViewById(R.id.item_list);
                holder.mName = (TextView) convertView.findViewById(R.id.item_name);
                holder.rl_item_tc = (RelativeLayout) convertView.findViewById(R.id.rl_item_tc);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mList.setNumColumns(appLines);
            holder.mList.setHorizontalSpacing((int) width / 2);
            holder.mList.setPadding((int) width / 4, Util.toDip(10), (int) width / 4, Util.toDip(10));
            imgWidth = (int) (Variable.WIDTH / appLines * moduleIconPercent);
            // This visibility is overwritten further down by the position check, which runs last
            // and decides the result.
            if (!showModuleSort.equals("1")) {
                holder.mName.setVisibility(View.GONE);
            } else {
                holder.mName.setVisibility(View.VISIBLE);
            }
            LifeModuleBean bean = list.get(position);
            holder.mName.setText(bean.getName());

            final List<ModuleBean> subs = bean.getModules();
            if (subs != null && subs.size() > 0) {
                holder.mList.setVisibility(View.VISIBLE);
                List<Map<String, Object>> datas = new ArrayList<>();
                for (ModuleBean module : subs) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("name", module.getName());
                    // hasModuleCustomization selects getIcon2 instead of getIcon as the image URL
                    // bound to item_img.
                    if (hasModuleCustomization) {
                        item.put("img", module.getIcon2());
                    } else {
                        item.put("img", module.getIcon());
                    }

                    datas.add(item);
                }
                holder.mList.setAdapter(new SimpleAdapter(mContext, datas,
                        R.layout.life_sub_list_item, new String[]{"name", "img"}, new int[]{
                        R.id.item_name, R.id.item_img}) {
                    @Override
                    public void setViewImage(ImageView v, String value) {

                        // The cast needs the icon's parent in life_sub_list_item to be a
                        // LinearLayout; the icon is forced square at imgWidth before the image
                        // loads at that size.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                        params.width = imgWidth;
                        params.height = imgWidth;
                        v.setLayoutParams(params);
                        ImageLoaderUtil.loadingImg(mContext, value, v, params.width, params.width);
                    }
                });
                holder.mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position here is the tapped cell in the grid, so it indexes this
                        // group's subs and not the outer list.
                        ModuleBean data = subs.get(position);
                        mSp.putString("ServuceTitle",data.getName());

                        // Records the history before navigating.
                        saveService(data.getId());

                        Go2Util.goTo(mContext, Go2Util.join(data.getModule_id(),"",null), data.getOutlink(), "", null);
                        listViewLayout.zJUiChange(data);
                    }
                });
            } else {
                holder.mList.setVisibility(View.GONE);
            }

            // The first group never shows its title, whatever showModuleSort says.
            if (position == 0) {
                holder.mName.setVisibility(View.GONE);
            } else {
                holder.mName.setVisibility(View.VISIBLE);
            }

            // Only the last group gets filler of screen height minus 282 dip. Every other row
            // resets it to 0, because recycled rows would otherwise keep the last row's height.
            if (position == list.size() - 1) {
                int relHeight = Variable.HEIGHT - Util.dip2px(282);
                ViewGroup.LayoutParams params = holder.rl_item_tc.getLayoutParams();
                params.height = relHeight;
                holder.rl_item_tc.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = holder.rl_item_tc.getLayoutParams();
                params.height = 0;
                holder.rl_item_tc.setLayoutParams(params);
            }

            return convertView;
        }
    }

    /**
     * Caches the three views of one inflated row and is stored as the row's tag, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        TextView mName;
        NoScrollGridView mList;
        RelativeLayout rl_item_tc;
    }
}
