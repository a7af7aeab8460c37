/*
 * Plain holder of public view references for one list row. It has no methods, so whatever fills it
 * decides which fields are set, and any field can be null.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目（BaseItemView）的控件缓存，由 initView 填充，缺少的控件保持 null。
 */
public class ListViewHolder {
    public View itemView;
    public View index_layout;
    public ImageView index_pic;
    public TextView title_tv;
    public TextView brief_tv;
    public TextView time_tv;
    public TextView comment_tv;
    public TextView comment_num_tv;
    public TextView item_tag_tv;
    public TextView tuji_num;
    public ImageView action_more;
    public View list_item_bottom_layout;
    public View list_item_new_bottom_layout;
    public TextView list_item_bottom_source;
    public ImageView pic_1;
    public ImageView pic_2;
    public ImageView pic_3;
}
