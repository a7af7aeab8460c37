/*
 * Backs a grid or list of tag names for custom tab sorting. Each call to getView inflates a new
 * cell showing its TagBean name. Two cells can be blanked: the last one while isVisible is false,
 * and the one marked by setRemove. Removal takes two steps: setRemove marks an index without
 * redrawing, then remove deletes that entry, clears the mark and refreshes.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

/**
 * @Description:Tab自定义排序adapter
 */

public class TabCustomAdapter extends BaseAdapter {
    private Context context; // 上下文
    public List<TagBean> channelList; // 数据列表

    boolean isVisible = true;

    /**
     * Index of the entry marked for removal; -1 means none.
     */
    public int remove_position = -1;
    private int width;
    private LinearLayout.LayoutParams par;

    public TabCustomAdapter(Context context, List<TagBean> channelList) {
        this.context = context;
        this.channelList = channelList;
        // The item side is 12% of Variable.WIDTH, truncated, so a width of 1080 gives 129.
        width = (int)(Variable.WIDTH*0.12);
        par = new LinearLayout.LayoutParams(width,width);
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public TagBean getItem(int position) {
        // An empty or null list returns null instead of reading an index.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new cell.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_sort_hide_item,null);
        TextView item_text = (TextView)view.findViewById(R.id.sort_hide_item);
        item_text.setText(getItem(position).getName());

        // With isVisible false the last cell shows no text and no background; with 5 items that is
        // position 4.
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
            item_text.setBackgroundColor(0);
        }

        if (remove_position == position) {
            item_text.setText("");
            item_text.setBackgroundColor(0);
        }

        return view;
    }

    /** 获取频道列表 */
    public List<TagBean> getChannnelLst() {
        return channelList;
    }

    public void addItem(TagBean channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
    }

    public void remove() {
        // With nothing marked, nothing is removed and no refresh happens.
        if (remove_position < 0) {
            return;
        }
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /** 设置频道列表 */
    public void setListDate(List<TagBean> list) {
        // Does not refresh; callers must call notifyDataSetChanged themselves.
        channelList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
