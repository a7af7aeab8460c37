/*
 * Shows a bottom picker of three linked wheels for province, city and district and returns the
 * chosen combination to the caller. The data comes from initProvinceDatas and from maps kept in
 * the base activity. A province change rebuilds the city wheel, which then rebuilds the district
 * wheel, and the selected names live in the inherited fields mCurrentProviceName, mCurrentCityName
 * and mCurrentDistrictName. Submit joins those three names with commas into the "address" extra
 * with RESULT_OK. Cancel finishes with no result set.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zenbefen.android.factory.address.SelectAddressBaseActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factory.wheel.WheelView2;
import com.zenbefen.android.factory.wheel.secondary.ArrayWheelAdapter;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;

public class UpdateInfoSelectAddressActivity extends SelectAddressBaseActivity implements OnWheelChangedListener {

	private WheelView3 address_province;
	private WheelView3 address_city;
	private WheelView3 address_district;
	private Button btnCancel;
	private Button btnSubmit;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The enter transition is zeroed, so the visible effect is the AnimBottom window animation
		// set on the layout params just below.
		overridePendingTransition(0, 0);
		//添加动画
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.windowAnimations = R.style.AnimBottom;
		getWindow().setAttributes(lp);
		
		setContentView(R.layout.usercenter0_update_select_address_layout);
		
		// Views must be assigned before listeners and data are set up, and setUpData reads the
		// wheels' current items.
		assignViews();
		setFullScreen();
		setUpListener();
		setUpData();
	}
	
	private void assignViews() {
		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		address_province = (WheelView3) findViewById(R.id.address_province);
		address_city = (WheelView3) findViewById(R.id.address_city);
		address_district = (WheelView3) findViewById(R.id.address_district);
	}
	
	private void setFullScreen() {
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Only the width is forced to the full display width; the height stays as the layout gives
		// it.
		params.width = dm.widthPixels;
		getWindow().setAttributes(params);
	}

	private void setUpListener() {
		// 添加change事件
		address_province.addChangingListener(this);
		// 添加change事件
		address_city.addChangingListener(this);
		// 添加change事件
		address_district.addChangingListener(this);
		// 添加onclick事件
		btnSubmit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// For province P, city C and district D the extra is "P,C,D". Empty names still
				// keep their commas, so a province with no cities gives "P,,".
				String address = mCurrentProviceName + "," + mCurrentCityName + "," + mCurrentDistrictName;
				Intent i = new Intent();
				i.putExtra("address",address);
				setResult(Activity.RESULT_OK, i);
				finish();
			}
			
		});
		btnCancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
	}
	
	private void setUpData() {
		initProvinceDatas();
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				mContext, mProvinceDatas);
		address_province.setViewAdapter(adapter);
		adapter.setTextColor(0xFF333333);
		address_province.setVisibleItems(6);
		//设置city,distict默认显示6行
		address_city.setVisibleItems(6);
		address_district.setVisibleItems(6);
		// updateCities already ends by calling updateAreas, so this second call rebuilds the
		// district wheel from the same state.
		updateCities();
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// This index is applied to the city array of mCurrentProviceName, so updateCities must set
		// the province name before calling here.
		int pCurrent = address_city.getCurrentItem();
		String areas[] = new String[]{""};
		// If the province has no cities, the city name becomes "" and the district wheel shows the
		// single blank entry.
		if(mCitisDatasMap.get(mCurrentProviceName) != null && mCitisDatasMap.get(mCurrentProviceName).length > 0){
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
			areas = mDistrictDatasMap.get(mCurrentCityName);
			// 如果不在指定的市列表，区显示的地方名为空
			if (areas == null || areas.length == 0) {
				// A one-element blank array keeps the wheel non-empty and makes the district name
				// "".
				areas = new String[] { "" };
			}
			if(areas != null && areas.length > 0){
				mCurrentDistrictName = areas[0];
			}
		}else {
			mCurrentCityName = "";
			if(areas.length > 0){
				mCurrentDistrictName = areas[0];
			}
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, areas);
		adapter.setTextColor(0xFF333333);
		address_district.setViewAdapter(adapter);
		// Resetting to the first row keeps the wheel in step with mCurrentDistrictName = areas[0].
		address_district.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = address_province.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null || cities.length == 0) {
			// This placeholder keeps the city wheel non-empty; updateAreas then takes its branch
			// for a province with no cities.
			cities = new String[] { "" };
		}
		// 设置默认选择项目
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, cities);
		adapter.setTextColor(0xFF333333);
		address_city.setViewAdapter(adapter);
		// The city wheel is reset to 0 before updateAreas reads getCurrentItem, so the city index
		// always fits the new array.
		address_city.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onChanged(WheelView3 wheel, int oldValue, int newValue) {
		if (wheel == address_province) {
			updateCities();
		} else if (wheel == address_city) {
			updateAreas();
		} else if (wheel == address_district) {
			// Only district changes are read directly, indexing the current city's district array
			// by the new position.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
		}
	}

	/**
	 * Only WheelView3 wheels are registered in this activity, so the other two callback overloads
	 * do nothing.
	 */
	@Override
	public void onChanged(WheelView2 wheel, int oldValue, int newValue) {
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
	
	@Override
	public void finish() {
		super.finish();
		// Zeroes the exit transition after finishing, for both submit and cancel.
		overridePendingTransition(0, 0);//退出动画
	}
	
}
