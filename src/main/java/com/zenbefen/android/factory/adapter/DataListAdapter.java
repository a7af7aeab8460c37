/*
 * Keeps rows in items and serves count, item and position-as-id from it; appendData and clearData
 * change items and refresh the list. The default getView defers to the ItemViewCallBack given to
 * the constructor, so a subclass must override getView or be built with a callback. The selected
 * position is stored here for subclasses to read while drawing rows, and setSelected refreshes the
 * list.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表数据Adapter基类：数据保存在items中，appendData追加一页，clearData清空。
 * 子类实现getView；传入ItemViewCallBack时，未重写getView的子类由回调生成行视图。
 */
public abstract class DataListAdapter extends BaseAdapter {

    /**
     * 生成列表行视图的回调
     */
    public interface ItemViewCallBack {
        View getItemView(int position, View convertView, ViewGroup parent, Object item);
    }

    /**
     * getItems returns this same instance, so changes made through it skip notifyDataSetChanged
     * until something else refreshes.
     */
    protected ArrayList<Object> items = new ArrayList<Object>();

    /**
     * 额外插入的数据（如广告），由子类在appendData时按位置插入；null表示没有。
     */
    protected ArrayList exData;

    /**
     * 显示本Adapter的列表布局（ListViewLayout等），由其setAdapter设置。
     */
    protected View listView;

    protected ItemViewCallBack itemViewCallBack;

    /**
     * 选中行的位置，-1表示没有选中
     */
    private int selected = -1;

    public DataListAdapter() {
    }

    public DataListAdapter(ItemViewCallBack itemViewCallBack) {
        this.itemViewCallBack = itemViewCallBack;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setExData(ArrayList exData) {
        this.exData = exData;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * 记录选中行并刷新列表
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setListView(View listView) {
        this.listView = listView;
    }

    /**
     * 追加一页数据并刷新列表，null不做处理
     */
    public void appendData(ArrayList data) {
        if (data != null) {
            items.addAll(data);
        }
        // Notifies even for a null page, so the list still redraws.
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows shift; for example, after clearData and a
        // new page, id 0 is a different item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fails at the first row rather than hand the list a null view.
        if (itemViewCallBack == null) {
            throw new IllegalStateException(getClass().getName() + " must override getView or pass an ItemViewCallBack");
        }
        return itemViewCallBack.getItemView(position, convertView, parent, items.get(position));
    }
}
