/*
 * Binds submission items to item views whose layout is chosen by the cssid and by whether the list
 * shows the user's own submissions. A view type is picked, set up and given its holder only when a
 * row is first created; each bind then passes it the SubmitBean and a click target. setName
 * supplies the name used in that click target and should be called before rows are shown.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SubmitBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.views.ContributeBaseItemView;
import com.zenbefen.android.factory.views.ContributeItemView1;
import com.zenbefen.android.factory.views.ContributeItemView2;
import com.zenbefen.android.factory.views.ContributeItemView3;
import com.zenbefen.android.factory.views.ContributeItemView4;
import com.zenbefen.android.factory.views.ContributeItemViewHolder;

import java.util.Map;

public class SubmitAdapter extends DataListAdapter {

	private Context mContext;
	private boolean isMySubmit = false;
	/**
	 * allName is passed to item listeners in the all-submissions list, mineName in the
	 * own-submissions list.
	 */
	private String allName, mineName, cssid;
    private Map<String, String> module_data;

	public SubmitAdapter(Context c, String sign, boolean isMySubmit, String cssid) {
		this.isMySubmit = isMySubmit;
		this.mContext = c;
		this.cssid = cssid;

        module_data = ConfigureUtils.getModuleData(sign);
	}

	public void setName(String allName, String mineName) {
		this.allName = allName;
		this.mineName = mineName;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ContributeBaseItemView itemView = (ContributeBaseItemView) contentView;
		ContributeItemViewHolder viewHolder = null;
		// Set-up happens in a fixed order: module data first, then the view's child lookups into
		// the holder, then the reset to its default state.
		if (contentView == null) {
			viewHolder = new ContributeItemViewHolder();
			itemView = getViewByCssid();
            itemView.setModuleData(module_data);
			itemView.initView(viewHolder, itemView);
			itemView.resetView(viewHolder);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ContributeItemViewHolder) itemView.getTag();
		}
		// Data and listener are rebound on every call, since recycled views still hold the
		// previous item.
		SubmitBean bean = (SubmitBean) items.get(position);
		itemView.setData(viewHolder, bean);
		itemView.setListener(viewHolder, bean.getId(), isMySubmit?mineName:allName);
		return itemView;
	}

	private ContributeBaseItemView getViewByCssid() {
		// The cssid string is turned into an int with 0 as the default, and that value picks the
		// layout.
		int cssid_ = ConvertUtils.toInt(cssid, 0);
		ContributeBaseItemView itemView = null;
		// Own-submission lists always use the second style, whatever the cssid is.
		if (isMySubmit) {
			itemView = ContributeItemView2.getInstance(mContext);
		} else {
			switch (cssid_) {
			case 30:
				itemView = ContributeItemView3.getInstance(mContext);
				break;
			case 40:
				itemView = ContributeItemView4.getInstance(mContext);
				break;
			// Any value other than 30 or 40 falls back to the first style, which also receives the
			// raw cssid string.
			default:
				itemView = ContributeItemView1.getInstance(mContext);
				itemView.setCssid(cssid);
				break;
			}
		}
		return itemView;
	}

}
