package com.zenbefen.android.factory.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目的子控件缓存：子控件按 id 保存在条目 View 的 tag 中，复用条目时不再重复 findViewById。
 */
public class ViewHolder {

	/**
	 * 取条目中的子控件
	 * 
	 * @param convertView
	 *            条目 View，其 tag 被本类占用
	 * @param id
	 *            子控件 id
	 * @return 子控件，条目中没有该 id 时为 null
	 */
	@SuppressWarnings("unchecked")
	public static View getView(View convertView, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			viewHolder.put(id, childView);
		}
		return childView;
	}
}
