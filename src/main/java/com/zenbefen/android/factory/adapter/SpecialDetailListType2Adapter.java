/*
 * A list adapter for ItemBaseBean rows, each drawn by a BaseItemView whose class is
 * ItemView<cssid>, created by reflection. If that fails, it falls back to ItemView5 for the "tuji"
 * module and ItemView10 otherwise. getItemViewType turns the cssid into the view type, so getView
 * reuses a recycled row without checking its class. setModuleData must run before rows are
 * created, because new rows take module_data and list_data from it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailListType2Adapter extends DataListAdapter {
	
	private int item_Type = 1;
	/**
	 * With 101 types, every value getItemViewType returns must lie in 0..100.
	 */
	private static int MAX_ITEM_COUNT = 101;
	private Context mContext;
	private FinalDb fdb;
	private Map<String, String> module_data;
	private Map<String, String> list_data;
	
	public SpecialDetailListType2Adapter (Context mContext, ItemViewCallBack itemViewCallBack, FinalDb fdb) {
		super(itemViewCallBack);
		this.mContext = mContext;
		this.fdb = fdb;
	}

	public void setModuleData(Map<String, String> module_data) {
		this.module_data = module_data;
		// The list style string under attrs/_listStyleSet, "" if absent, is parsed into the map
		// handed to each new row.
		String _list_data = ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", "");
		list_data = ConfigureUtils.toMap(_list_data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemBaseBean bean = (ItemBaseBean) items.get(position);

		ListViewHolder h;
		BaseItemView obj = (BaseItemView) convertView;
		// Setup runs only for new rows, and the holder is stored as the tag so recycled rows skip
		// it.
		if (convertView == null) {
			 h = new ListViewHolder();
			obj = getViewByCssid(bean.getCssid(),bean.getModule_id());
			obj.initView(h, obj, fdb);
			obj.setModuleData(module_data, list_data);
			obj.setImageSize();
			obj.resetView(h, obj);
			obj.setTag(h);
		} else {
			obj = (BaseItemView) convertView;
			h = (ListViewHolder) obj.getTag();
		}
		// Data and position are rebound on every call, whether the row is new or recycled.
		obj.setData(h, bean);
		obj.setPosition(position);
		return obj;
	}

	public BaseItemView getViewByCssid(String cssid,String moduleId){
		BaseItemView obj = null;
		if (!TextUtils.isEmpty(cssid)) {
			String clazz = "com.zenbefen.android.factory.views.mixlist.ItemView" + cssid;
			Class[] parameterTypes = new Class[]{Context.class};
			Object[] parameterValues = new Object[]{mContext};

			// The class is created through its static getInstance(Context); a null result drops to
			// the fallback below.
			obj = (BaseItemView) ReflectUtil.invokeByConstructor(clazz, parameterTypes, parameterValues,"getInstance", new Class[]{Context.class},new Object[]{mContext});
		}
		if (obj == null) {
			if(TextUtils.equals("tuji", moduleId)){
				cssid = "5";
				obj = ItemView5.getInstance(mContext);
			}else{
				cssid = "10";
				obj = ItemView10.getInstance(mContext);
			}
		}
		// Stores the cssid actually used, which is "5" or "10" after a fallback.
		obj.setCssid(cssid);

		return obj;
	}

	@Override
	public int getItemViewType(int position) {
		ItemBaseBean bean = (ItemBaseBean) items.get(position);
		String cssid = bean.getCssid();
		// An empty cssid or "100" maps to 5 for "tuji" and 10 otherwise, the same classes
		// getViewByCssid falls back to.
		if(TextUtils.isEmpty(cssid) || TextUtils.equals("100",cssid)){
			if(TextUtils.equals("tuji", bean.getModule_id())){
				cssid = "5";
			}else{
				cssid = "10";
			}
		}
		// A numeric cssid such as "7" gives type 7; a cssid that cannot be parsed gives 1.
		item_Type = ConvertUtils.toInt(cssid,1);
		return item_Type;
	}

	@Override
	public int getViewTypeCount() {
		return MAX_ITEM_COUNT;
	}

}
