/*
 * Renders tab names in a grid for drag sorting, using the list and drag state kept by
 * DragBaseAdapter. Each cell is a quarter of Variable.WIDTH wide. Position 0 is drawn in the
 * scheme color with no background and no delete icon, and positions 0 and 1 are disabled. Cells
 * can be blanked: the held cell while a change is flagged, the next-to-last cell while isVisible
 * is false, and the cell marked for removal.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.drag.DragBaseAdapter;
import com.zenbefen.android.factory.views.drag.DragGridView;

import java.util.List;

/**
 * @Description:Tab拖动排序Adapter
 */
public class TabDragAdapter extends DragBaseAdapter {

	/**
	 * A quarter of the screen width, e.g. 270 for a width of 1080.
	 */
	private AbsListView.LayoutParams grid_par = new AbsListView.LayoutParams(Variable.WIDTH / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

	private boolean showDelete;// 是否显示删除按钮

	public TabDragAdapter(Context context, List<TagBean> list) {
		super(context, list);
	}

	public void setShowDelete(boolean showDelete) {
		// Redraws at once so every delete icon follows the new flag.
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.tag_sort_drag_item, null);
		TextView titleTv = (TextView) convertView.findViewById(R.id.life_sort_drag_item_title);
		ImageView deleteImg = (ImageView) convertView.findViewById(R.id.life_sort_drag_item_delete);
		TagBean item = (TagBean) getItem(position);
		titleTv.setText(item.getName());
		
		
		

		if(position==0){
			titleTv.setBackgroundColor(0);
			// Falls back to #666666 when the config map has no scheme color.
			titleTv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#666666"));
		}
		
		if(position == 0 || position == 1){
			titleTv.setEnabled(false);
		}

		// The held cell is blanked on one pass, then isChanged is cleared, so later getView calls
		// draw it normally until the flag is set again.
		if (isChanged && (position == holdPosition) && !isItemShow) {
			titleTv.setText("");
			titleTv.setBackgroundColor(0);
			titleTv.setSelected(true);
			titleTv.setEnabled(true);
			isChanged = false;
		}

		// The cell before the last is blanked; with 6 tabs that is position 4.
		if (!isVisible && (position == -2 + tabsList.size())) {
			titleTv.setText("");
			titleTv.setBackgroundColor(0);
			titleTv.setSelected(true);
			titleTv.setEnabled(true);
		}

		if (remove_position == position) {
			titleTv.setText("");
			titleTv.setBackgroundColor(0);
		}
		convertView.setLayoutParams(grid_par);

		if(position == 0 || !showDelete){
			Util.setVisibility(deleteImg, View.GONE);
		}else{
			Util.setVisibility(deleteImg, View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 添加频道
	 */
	@Override
	public void addItem(Object item) {
		// No refresh happens here. The new size is stored in DragGridView.lastpoition, e.g. 7
		// after adding to 6 tabs.
		tabsList.add(item);
		DragGridView.lastpoition = tabsList.size();
	}

}
