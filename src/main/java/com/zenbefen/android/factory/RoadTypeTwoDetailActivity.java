/*
 * Shows the detail of one road report, looked up by the "id" string read from the bundle in
 * onCreate. getRoadDetailFromNet appends that id to the configured "road_detail" URL, parses the
 * JSON array reply into detailList and calls setDataToView, which fills the address, category icon
 * and label, description, time, color and photo strip from the first element. Tapping the failure
 * layout runs the same request again. The share menu item is added only when the module's
 * isOpenShare setting is "1". It reads the same first element, so it has no effect until a load
 * has filled detailList.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.RoadDetailBean;
import com.zenbefen.android.factory.bean.RoadIndexPicBean;
import com.zenbefen.android.factory.constants.RoadApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.DataConvertUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.share.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.viewstyle.CompassView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class RoadTypeTwoDetailActivity extends BaseSimpleActivity {

	@InjectByName
	private LinearLayout roadTypeTwoDetailImgLayout;
	@InjectByName
	private ImageView roadTypeTwoDetailMarkImg;
	@InjectByName
	private TextView roadTypeTwoDetailPlace, roadTypeTwoDetailMark, roadTypeTwoDetailBreif, roadTypeTwoDetailTime;
	@InjectByName
	private ScrollView detail_srcoll;
	/**
	 * Parsed reply; only element 0 is ever shown or shared. Null until the first parse succeeds.
	 */
	private ArrayList<RoadDetailBean> detailList;
	private String id_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_type_two_detail_layout);
		// Read before the request starts because the request URL and the share link both append
		// id_2.
		id_2 = bundle.getString("id");
		// Called before the first request, so the annotated view fields used by setDataToView are
		// set before a reply can arrive.
		Injection.init(this);
		initBaseViews();
		setLisents();
		getRoadDetailFromNet();
	}

	private void setLisents() {
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// detailList is still empty on a retry, so getRoadDetailFromNet shows the progress
				// view again before requesting.
				getRoadDetailFromNet();
			}
		});
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("路况详情");
		ImageView iv = new ImageView(mContext);
		iv.setPadding(Util.toDip(8), Util.toDip(8), Util.toDip(12), Util.toDip(8));
		ThemeUtil.setImageResource(mContext, iv, R.drawable.road_condition_share);
		// The icon is added only for the exact value "1"; with the empty default the share menu
		// stays hidden.
		if (TextUtils.equals("1", ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", ""))) {
			actionBar.addMenu(3, iv);
		}
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
		case 3:
			// 分享
			if (null != detailList && detailList.size() > 0) {
				RoadDetailBean detailBean = detailList.get(0);
				if (!Util.isEmpty(detailBean.getContent_url())) {
					String outlink = "";
					// Example: a content_url of "a/b?x=1" gets "&_hgOutLink=road/roadDetail&id="
					// plus id_2, and one without '?' gets the same parameters after '?', so the
					// query string stays well formed.
					if (detailBean.getContent_url().contains("?")) {
						outlink = "&_hgOutLink=road/roadDetail&id=" + id_2;
					} else {
						outlink = "?_hgOutLink=road/roadDetail&id=" + id_2;
					}
					Bundle bundle = new Bundle();
					// The share bundle always carries pic_url, set to an empty string when there
					// is no picture or no URL.
					if (detailBean.getPic() != null && detailBean.getPic().getUrl() != null) {
						bundle.putString("pic_url", detailBean.getPic().getUrl());
					} else {
						bundle.putString("pic_url", "");
					}
					bundle.putString("content", ShareUtils.getShareContent(detailBean.getContent()));
					bundle.putString("content_url", detailBean.getContent_url() + outlink);
					Go2Util.goShareActivity(mContext, sign, bundle, null);
				}
			}
			break;
		default:
			break;
		}
	}

	public void setTagImg(String snt_name, ImageView roadTypeTwoDetailMarkImg) {
		// Null, the free-moving name and any unrecognised name all get the free-moving icon. Each
		// of the five other names has its own drawable.
		if (snt_name == null || snt_name.equals("畅行")) {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_free_moving);
		} else if (snt_name.equals("事故")) {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_accident_2x);
		} else if (snt_name.equals("拥堵")) {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_jam_2x);
		} else if (snt_name.equals("施工")) {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_construction_2x);
		} else if (snt_name.equals("管制")) {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_control_2x);
		} else if (snt_name.equals("故障")) {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_breakdown_2x);
		} else {
			ThemeUtil.setImageResource(mContext, roadTypeTwoDetailMarkImg, R.drawable.road_free_moving);
		}
	}

	private void setDataToView() {
		if (null != detailList && detailList.size() != 0) {
			RoadDetailBean detailBean = detailList.get(0);

			showContentView(false, detail_srcoll); // 数据

			roadTypeTwoDetailPlace.setText(detailBean.getAddress());
			setTagImg(detailBean.getSort_name(), roadTypeTwoDetailMarkImg);
			roadTypeTwoDetailMark.setText(detailBean.getSort_name());
			roadTypeTwoDetailBreif.setText(detailBean.getContent());
			try {
				// create_time holds seconds, and the multiplication turns it into milliseconds:
				// "1500000000" becomes 1500000000000. A non-numeric value is caught here, and the
				// time text keeps whatever it showed before.
				roadTypeTwoDetailTime.setText(DataConvertUtil
						.getRefrshRoadTime(Long.parseLong(detailBean.getCreate_time()) * 1000l));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Color.parseColor throws on a malformed string. That is caught, so the label keeps
			// its previous color.
			if (!Util.isEmpty(detailBean.getColor())) {
				try {
					roadTypeTwoDetailMark.setTextColor(Color.parseColor(detailBean.getColor()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (detailBean.getPics() != null && detailBean.getPics().size() > 0) {
				// Clearing first keeps a reload from stacking a second copy of the photos.
				roadTypeTwoDetailImgLayout.removeAllViews();
				roadTypeTwoDetailImgLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < detailBean.getPics().size(); i++) {
					RoadIndexPicBean picBean = detailBean.getPics().get(i);
					View v = LayoutInflater.from(mContext).inflate(R.layout.road_typedetail_pics_layout, null);
					ImageView roadTypeTwoDetailImg = (ImageView) v.findViewById(R.id.roadTypeTwoDetailImg);
					CompassView roadTypeTwoDetailCompass = (CompassView) v.findViewById(R.id.roadTypeTwoDetailCompass);
					// A null picture or one with an empty URL is skipped: its inflated row is
					// never added. Each kept row's compass is turned to the picture's angle.
					if (picBean != null && (!Util.isEmpty(picBean.getUrl()))) {
						RoadApi.setImgView(picBean, Variable.WIDTH, mContext, sign, roadTypeTwoDetailImg, true);
						float currentDegree = ConvertUtils.toFloat(picBean.getAngle());
						roadTypeTwoDetailCompass.updateDirection(currentDegree);
						roadTypeTwoDetailImgLayout.addView(v);
					}
				}
			} else {
				roadTypeTwoDetailImgLayout.setVisibility(View.GONE);
			}
		} else {
			// 暂无数据
			showProgressView(false, detail_srcoll);
		}
	}

	private void getRoadDetailFromNet() {
		// The progress view appears only while nothing has been loaded yet.
		if (null == detailList || detailList.size() == 0) {
			// 加载中
			showProgressView(false, detail_srcoll);
		}
		// For an id of "42" the request is the configured road_detail URL followed by
		// "&road_id=42".
		String url = ConfigureUtils.getUrl(api_data, "road_detail") + "&road_id=" + id_2;
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String json) {
				// A reply that fails validation shows the failure layout, whose click handler
				// retries.
				if (!ValidateHelper.isHogeValidData(mContext, json, false)) {
					showLoadingFailureContainer(false, detail_srcoll);
				} else {
					try {
						// If parsing throws, detailList keeps its old value. On a first load that
						// value is null, so setDataToView takes its empty branch and shows the
						// progress view.
						detailList = JSON.parseObject(json, new TypeReference<ArrayList<RoadDetailBean>>() {
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
					setDataToView();
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String errorStr) {
				// A network error shows the same retryable failure layout.
				showLoadingFailureContainer(false, detail_srcoll);
			}
		});
	}
}
