package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * 简单列表适配器的基类：子类只需实现 getCount 和 getView，可直接用 inflater 加载条目布局。
 */
public abstract class BaseSimpleAdapter extends BaseAdapter {
	protected LayoutInflater inflater;

	public BaseSimpleAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * This base holds no item list; a subclass that keeps its items returns them here.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
