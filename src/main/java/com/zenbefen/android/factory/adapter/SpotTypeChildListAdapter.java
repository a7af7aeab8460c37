/*
 * Lists named tabs or categories, showing the selected name in the configured accent colour and
 * the others in grey. update changes the selection, and updateRedPoint turns the marker on the
 * last item on or off; both redraw the list at once.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.SpotHeaderBean;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;
import java.util.Map;

public class SpotTypeChildListAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<SpotHeaderBean> list;
	/**
	 * Compared by equals with each item's name, so every item with a matching name is highlighted,
	 * including duplicates.
	 */
	private String selectName;
	/**
	 * When true, the indicator image is shown on the last row only.
	 */
	private boolean hasMsg = false;
	private Map<String, String> module_data;


	public SpotTypeChildListAdapter(Context c, ArrayList<SpotHeaderBean> list, String selectName, String sign) {
		this.mContext = c;
		this.list = list;
		this.selectName = selectName;
		this.module_data = ConfigureUtils.getModuleData(sign);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void update(String selectName) {
		this.selectName = selectName;
		notifyDataSetChanged();
	}

	public void updateRedPoint(boolean hasMsg){
		this.hasMsg = hasMsg;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		SpotHeaderBean bean = list.get(position);
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(R.layout.spot_circle_map_custom_item, null);
			holder = new ViewHolder();
			holder.mName = (TextView) contentView.findViewById(R.id.circle_map_custom_name);
			holder.mView = (ImageView) contentView.findViewById(R.id.circle_select_up);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		
		if(bean.getName().equals(selectName)){
            // The colour comes from the module's button colour, then the template's main colour,
            // then white, tried in that order.
            holder.mName.setTextColor(ConfigureUtils.getMultiColor(module_data,
                    "attrs/button_backgroundcolor",ConfigureUtils.getMultiValue(ConfigureUtils.template_map,"colorScheme/main", "#ffffff")));
		}else{
			 holder.mName.setTextColor(Color.parseColor("#666666"));
		}
		holder.mName.setText(bean.getName());
		// Only the final position can show the indicator; every other row hides it explicitly so
		// that recycled views do not keep it.
		if(position ==list.size()-1 && hasMsg){
			holder.mView.setVisibility(View.VISIBLE);
		}else{
			holder.mView.setVisibility(View.GONE);
		}
		return contentView;
	}
	private class ViewHolder{
		TextView mName;
		ImageView mView;
	}
}
