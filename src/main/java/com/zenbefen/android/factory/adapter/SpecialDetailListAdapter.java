/*
 * A list adapter for ItemBaseBean rows, each drawn by a BaseItemView. When specialType is
 * "SpecialDetail", rows are ItemView5 for the "tuji" module and SpecialDetailOldItemView for any
 * other module. Otherwise the cssid picks ItemView<cssid> by reflection, falling back to ItemView5
 * or ItemView9. getItemViewType returns the cssid as a number, so the ListView recycles a row only
 * into positions of the same type, and getView reuses convertView without checking it.
 * setModuleData must run before rows are created, because new rows take module_data and list_data
 * from it.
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
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.factory.views.mixlist.SpecialDetailOldItemView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialDetailListAdapter extends DataListAdapter {
	
	/**
	 * Holds the last value computed by getItemViewType.
	 */
	private int item_Type = 1;
	/**
	 * With 101 types, every value getItemViewType returns must lie in 0..100.
	 */
	private static int MAX_ITEM_COUNT = 101;
	private Context mContext;
	private FinalDb fdb;
	private Map<String, String> module_data;
	private Map<String, String> list_data;
	/**
	 * The default is replaced by the constructor argument.
	 */
	private String specialType = "SpecialDetail";
	
	public SpecialDetailListAdapter(Context mContext, ItemViewCallBack itemViewCallBack, FinalDb fdb,String specialType) {
		super(itemViewCallBack);
		this.mContext = mContext;
		this.fdb = fdb;
		this.specialType=specialType;

	}

	public void setModuleData(Map<String, String> module_data) {
		this.module_data = module_data;
		// The list style arrives as one string under attrs/_listStyleSet and is parsed into a map;
		// a missing value gives "".
		String _list_data = ConfigureUtils.getMultiValue(module_data, "attrs/_listStyleSet", "");
		list_data = ConfigureUtils.toMap(_list_data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemBaseBean bean = (ItemBaseBean) items.get(position);

		ListViewHolder h;
		BaseItemView obj = (BaseItemView) convertView;
		// A new row gets its holder, view setup, configuration and image size once, and the holder
		// is stored as its tag for later reuse.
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
			// Reuse is safe because the recycler only passes back rows of the same view type, that
			// is, the same cssid number.
			h = (ListViewHolder) obj.getTag();
		}
		obj.setData(h, bean);
		// Position is refreshed on each bind, after the data.
		obj.setPosition(position);
		return obj;
	}

	public BaseItemView getViewByCssid(String cssid,String moduleId){
		BaseItemView mView = null;
		// In this mode the cssid is ignored, and setCssid is not called on the returned view.
		if(TextUtils.equals(specialType,"SpecialDetail")){
			if(TextUtils.equals("tuji", moduleId)){
				mView = ItemView5.getInstance(mContext);
			}else{
				mView = SpecialDetailOldItemView.getInstance(mContext);
			}
			return mView;
		}

		if (!TextUtils.isEmpty(cssid)) {
			String clazz = "com.zenbefen.android.factory.views.mixlist.ItemView" + cssid;
			Class[] parameterTypes = new Class[]{Context.class};
			Object[] parameterValues = new Object[]{mContext};

			mView = (BaseItemView) ReflectUtil.invokeByConstructor(clazz, parameterTypes, parameterValues,"getInstance", new Class[]{Context.class},new Object[]{mContext});
		}

		if (mView == null) {
			if(TextUtils.equals("tuji", moduleId)){
				cssid = "5";
				mView = ItemView5.getInstance(mContext);
			}else{
				cssid = "9";
				mView = ItemView9.getInstance(mContext);
			}
		}

		// Records the cssid actually used, which is "5" or "9" when a fallback was taken.
		mView.setCssid(cssid);

		return mView;
	}

	/**
	 * An empty cssid or "100" maps to 5 for "tuji" and 9 otherwise, the same numbers
	 * getViewByCssid falls back to. A cssid that is not numeric maps to the same fallback numbers.
	 */
	@Override
	public int getItemViewType(int position) {
		ItemBaseBean bean = (ItemBaseBean) items.get(position);
		String cssid = bean.getCssid();
		if(TextUtils.isEmpty(cssid) || TextUtils.equals("100",bean.getCssid())){
			if(TextUtils.equals("tuji", bean.getModule_id())){
				cssid = "5";
			}else{
				cssid = "9";
			}
		}

		// For example, cssid "12" gives type 12.
		item_Type = ConvertUtils.toInt(cssid, TextUtils.equals("tuji", bean.getModule_id()) ? 5 : 9);
		return item_Type;
	}

	@Override
	public int getViewTypeCount() {
		return MAX_ITEM_COUNT;
	}

}
