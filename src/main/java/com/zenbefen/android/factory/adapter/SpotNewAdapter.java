/*
 * Shows spot items as wide picture cards, each with a title, a like count, an optional brief and a
 * live or ended status line. Card sizes are worked out once in the constructor, and a single
 * LayoutParams object is shared by every picture view. The caller's location, stored through
 * setLocation, is read when a card is tapped and sent to the detail screen together with the item
 * id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class SpotNewAdapter extends DataListAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Location fields stay 0.0, and the address stays null, until setLocation is called.
	 */
	private double myLat, myLon;
	private String myAddress;
	private int width = 0;
	private int height = 0;
	private LinearLayout.LayoutParams params;
	private String sign;
    private Map<String, String> module_data;

	public SpotNewAdapter(Context c, String sign) {
		super();
		this.mContext = c;
		this.sign = sign;
		// The card picture is the screen width minus 40 pixels, with a height of one third of that
		// in integer division; for example, 1080 gives 1040 by 346.
		width = Variable.WIDTH - 40;
		height = width * 1 / 3;
		// This one LayoutParams instance is given to every picture view, so changing it would
		// resize all cards.
		params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(0, Util.toDip(10), 0, 0);
		mInflater = LayoutInflater.from(mContext);

        module_data = ConfigureUtils.getModuleData(sign);
	}

	/**
	 * The click listeners read these fields when the tap happens, so a later call also changes
	 * where cards that are already bound navigate.
	 */
	public void setLocation(double lat, double lon, String address) {
		this.myAddress = address;
		this.myLat = lat;
		this.myLon = lon;
	}

    @Override
    public void appendData(ArrayList data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

	@Override
	public void clearData() {
		items.clear();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.spot_newspot_list_item, null);
			holder.mTitle = (TextView) convertView.findViewById(R.id.spot_list_item_title);
			holder.mDescribe = (TextView) convertView.findViewById(R.id.spot_list_item_describe);
			holder.mStatus = (TextView) convertView.findViewById(R.id.spot_list_item_statu);
			holder.mPic = (ImageView) convertView.findViewById(R.id.spot_list_item_pic);
			holder.mList = (RelativeLayout) convertView.findViewById(R.id.spot_list_item_layout);
			holder.mZannum = (TextView) convertView.findViewById(R.id.spot_list_item_zannum);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

        // Card spacing is read from the module settings on every bind, with a default of "0" for
        // each.
        int card_horizontal_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_horizontal_space", "0"));
        int card_vertical_space = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/card_vertical_space", "0"));

        // Custom margins and the card colour are applied only when at least one spacing is
        // positive; the bottom margin is always 0, and each spacing is scaled by
        // Util.parseSize320.
        if (card_horizontal_space > 0 || card_vertical_space > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Util.parseSize320(card_horizontal_space), Util.parseSize320(card_vertical_space), Util.parseSize320(card_horizontal_space), 0);

            holder.mList.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/card_color", "#ffffff"));
            holder.mList.setLayoutParams(layoutParams);
        }

		// Re-applied on each bind so that recycled rows keep the fixed picture size.
		holder.mPic.setLayoutParams(params);
		final SpotBean bean = (SpotBean) items.get(position);
		holder.mTitle.setText(bean.getTitle());
		holder.mZannum.setText(bean.getDingCount());
		SpotUtil.loadImage(mContext, bean.getIndexPic(), holder.mPic, width, height, 0);
		if(!TextUtils.isEmpty(bean.getBrief())){
			holder.mDescribe.setVisibility(View.VISIBLE);
			holder.mDescribe.setText(bean.getBrief());
		}else{
			holder.mDescribe.setVisibility(View.GONE);
		}
		// Only a status of exactly "1" counts as live ("正在直播"); an empty value or any other value
		// shows the ended label ("直播结束").
		if(!TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")){
			holder.mStatus.setText("正在直播");
		}else{
			holder.mStatus.setText("直播结束");
		}
		// The listener sits on the card layout rather than the whole row view, and captures the
		// bean for this position.
		holder.mList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Coordinates are sent as strings, made by joining with the empty string.
				bundle.putString("lat", myLat + "");
				bundle.putString("lon", myLon + "");
				bundle.putString("address", myAddress);
				bundle.putString("id", bean.getId());
				Go2Util.goTo(mContext,
						Go2Util.join(sign, "SpotDetails", null),
						"", "", bundle);
			}
		});
		return convertView;
	}
	
	static class ViewHolder{
		TextView mTitle, mDescribe, mStatus, mZannum;
		ImageView mPic;
		RelativeLayout mList;
	}
}
