/*
 * Shows an order's name and price, lets the user pick one payment method, and starts payment
 * through helper classes loaded by reflection. onCreate reads order data and optional extras from
 * the base class's bundle. It fills the method list either from the passed list or by fetching
 * pay_url, and setPayLL builds one row per method while keeping the chosen uniqueid and is_bc in
 * fields. The pay button dispatches on that choice to AliPayUtil or BeeCloudUtil. A success
 * callback returns result code 1 with the order number, finishes, and posts an event.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.OrderPayBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoPayActivity extends BaseSimpleActivity {

	private TextView gopayTitle,gopayPrice,gopayPaybut;
	private LinearLayout gopayPaytypeLayout;//支付方式列表
	/**
	 * Holds one checkmark per row built by setPayLL, so a tap can reset all of them before
	 * checking its own.
	 */
	private ArrayList<ImageView> checkmarks = new ArrayList<ImageView>();
	/**
	 * The selected row's uniqueid, defaulted to the first row. It stays "" until rows exist, and a
	 * pay tap then matches no branch.
	 */
	private String pay_way = "";
	private String title ,info,orderPrice,orderNumber,pay_url,is_bc;
	private ArrayList<OrderPayBean> payList;
	/**
	 * Extra parameters for BeeCloudUtil. It is built only when the bundle has a non-empty
	 * Constants.Type value; otherwise it stays null and null is passed on.
	 */
	private Map<String, String> mapOptional;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWechatPay();
		getParams_2();
		// Views must be assigned before initView and getPayList, because both write into them;
		// getParams_2 has already set the action bar title before this.
		setContentView(R.layout.gopay_pay_layout);
		assignViews();
		initView();
		getPayList();
	}

	/**
	 * 初始化微信支付
	 */
	private void initWechatPay()  {
		// Builds a BeeCloudUtil bound to this activity and calls its initWechatPay. Any failure,
		// including a missing class, is swallowed so the page still opens.
		try {
			Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
			Object beeCloudUtil = cls.getConstructor(Activity.class).newInstance(this);
			Method method = cls.getMethod("initWechatPay");
			method.invoke(beeCloudUtil);
		} catch (Exception e) {
		}
	}
	private void getParams_2() {
		// Absent keys leave these fields null, and string concatenation in setDateToView then
		// shows the text "null".
		title = bundle.getString("ORDER_PAY_TITLE");//支付中心title
		actionBar.setTitle(title);
		info = bundle.getString("ORDER_INFO");//订单标题
		orderPrice = bundle.getString("ORDER_PRICE");//订单价格
		orderNumber = bundle.getString("ORDER_NUMBER");//订单编号
		pay_url = bundle.getString("ORDER_PAY_URL");
		// If this extra is missing, payList is null and getPayList falls back to pay_url.
		payList = (ArrayList<OrderPayBean>) bundle.getSerializable("ORDER_PAY_TYPE_LIST");
		if (!Util.isEmpty(bundle.getString(Constants.Type, ""))) {
			mapOptional = new HashMap<String, String>();
			// The token is copied from Variable at this moment, not when payment starts.
			mapOptional.put("access_token", Variable.SETTING_USER_TOKEN);
			mapOptional.put("bundle_id", bundle.getString("bundle_id", ""));
			mapOptional.put("module_id", bundle.getString("module_id", ""));
			mapOptional.put("id", bundle.getString("id", ""));
			mapOptional.put("mark", bundle.getString("mark", ""));
			mapOptional.put(Constants.Type, bundle.getString(Constants.Type, ""));
			mapOptional.put("validity_period", bundle.getString("validity_period", ""));
		}
	}

	private void getPayList() {
		// A non-empty list from the bundle is used as is. Otherwise pay_url is required, and
		// without it the activity shows a toast and closes.
		if (payList == null || payList.size() == 0) {
			if (TextUtils.isEmpty(pay_url)) {
				showToast("缺少支付方式接口");
				finish();
				return;
			}
			getPayWay();
		} else {
			setPayLL();
		}
	}

	private void assignViews() {
		gopayTitle = (TextView) findViewById(R.id.gopay_title);
		gopayPrice = (TextView) findViewById(R.id.gopay_price);
		gopayPaytypeLayout = (LinearLayout) findViewById(R.id.gopay_paytype_layout);
		gopayPaybut = (TextView) findViewById(R.id.gopay_paybut);
	}
	
	private void initView() {
		setDateToView();
		setListener();
	}

	private void setDateToView() {
		gopayTitle.setText("订单名称： "+info);
		
		String price = "订单价格： ¥"+orderPrice;//价格部分标色
		SpannableString style = new SpannableString(price);
		// Index 6 is where "¥" starts after the six-character label. For orderPrice "9.90" the
		// string has 11 characters, and the span 6 to 11 colours "¥9.90".
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gopay_orange)), 6, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		gopayPrice.setText(style);
	}

	private void setListener() {
		gopayPaybut.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				if("unionpay".equals(pay_way)){
					//银联不做处理
				}else if("alipay".equals(pay_way)){
					// "alipay" goes through BeeCloudUtil with type 1 when is_bc is non-empty and
					// "1" ends with it, as with is_bc "1". Any other value, such as "0", uses
					// AliPayUtil.
					if (!Util.isEmpty(is_bc) && "1".endsWith(is_bc)) {
						bcAliPayorWinXinInvoke(1);
					} else {
						aliPayInvoke();//支付宝支付
					}
				}else if("weixin".equals(pay_way)){
					bcAliPayorWinXinInvoke(2);//微信支付
				}
			}
		});		
	}
	private void getPayWay() {
		// The response must pass ValidateHelper.isHogeValidData. A parse exception leaves payList
		// null or empty, since this runs only in that case, so the toast below fires. The error
		// listener does nothing, leaving the list empty with no message.
		mDataRequestUtil.request(pay_url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isHogeValidData(mActivity, response)) {
					showToast("获取支付平台失败");
					return;
				}
				try{
					payList = JSON.parseObject(response, new TypeReference<ArrayList<OrderPayBean>>() {});
				}catch(Exception e){}
				if(payList == null || payList.size() == 0){//没有数据的时候
					showToast("获取支付平台失败");
					return;
				}
				setPayLL();
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String errorMessage) {
			}
		});
	}

	/**
	 * 设置支付方式
	 */
	protected void setPayLL() {
		// Clearing both the layout and checkmarks lets the list be rebuilt without leftover rows
		// or stale checkmarks.
		gopayPaytypeLayout.removeAllViews();
		checkmarks.clear();
		int len = payList.size();
		for(int i=0;i<len;i++){
			final OrderPayBean bean = payList.get(i);
			View layout = LayoutInflater.from(mContext).inflate(R.layout.gopay_pay_layout_item, null);
			final ImageView gopay_paytype_checkmark = (ImageView) layout.findViewById(R.id.gopay_paytype_checkmark);
			ImageView gopay_paytype_image = (ImageView) layout.findViewById(R.id.gopay_paytype_image);
			TextView gopay_paytype_name = (TextView) layout.findViewById(R.id.gopay_paytype_name);
			TextView gopay_paytype_brief = (TextView) layout.findViewById(R.id.gopay_paytype_brief);
			if("unionpay".equals(bean.getUniqueid())){
				gopay_paytype_image.setImageResource(R.drawable.gopay_paytype_unionpay_icon);
			}else if("alipay".equals(bean.getUniqueid())){
				gopay_paytype_image.setImageResource(R.drawable.gopay_paytype_alipay_icon);
			}else if("weixin".equals(bean.getUniqueid())){
				gopay_paytype_image.setImageResource(R.drawable.gopay_paytype_wxpay_icon);
			}
			gopay_paytype_name.setText(bean.getTitle());
			gopay_paytype_brief.setText(bean.getBrief());
			
			// The bean is kept as the row's tag so the click handler reads that row's own uniqueid
			// and is_bc.
			layout.setTag(bean);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pay_way = ((OrderPayBean)v.getTag()).getUniqueid();
					is_bc = ((OrderPayBean)v.getTag()).getIS_BC();
					for(ImageView view:checkmarks){
						view.setImageResource(R.drawable.gopay_pay_uncheck);
					}
					gopay_paytype_checkmark.setImageResource(R.drawable.gopay_pay_check);
				}
			});
			checkmarks.add(gopay_paytype_checkmark);
			// Rows are inflated without a parent and given full-width, 40 dp high layout params
			// when added.
			gopayPaytypeLayout.addView(layout, new LinearLayout.LayoutParams(Variable.WIDTH, Util.toDip(40)));
			// Preselecting the first row sets pay_way even if the user never taps a row.
			if(i==0){//默认选择第一项
				pay_way = bean.getUniqueid();
				is_bc = bean.getIS_BC();
				gopay_paytype_checkmark.setImageResource(R.drawable.gopay_pay_check);
			}
		}
	}
	
	/**
	 * alipayurl is the notify_url of the first "alipay" entry, or "" if none exists. Subject and
	 * body both use title, the pay-centre title, while price and trade number come from the
	 * bundle. Only the success callback acts; reflection errors are printed.
	 */
	protected void aliPayInvoke() {
		String alipayurl = "";
		for(OrderPayBean bean:payList){
			if(TextUtils.equals("alipay", bean.getUniqueid())){
				alipayurl = bean.getNotify_url();
				break;
			}
		}
		String subject = "",body = "",price = "",out_trade_no = "";
		try {
			subject = title;
			body = title;
			price = orderPrice;
			out_trade_no = orderNumber;
		} catch (Exception e1) {
		}

		try {
			Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
			Object aliPay = cls.getConstructor(Activity.class).newInstance(this);
			Method method = cls.getMethod("goAlipay",String.class,String.class,String.class,String.class,String.class,OrderPayCallBack.class);
			method.invoke(aliPay, subject, body, price, out_trade_no, alipayurl, new OrderPayCallBack(){
				@Override
				public void paySuccessListener() {
					paySuccess(1);
				}
				@Override
				public void payFailListener() {
				}
				@Override
				public void payCancleListener() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Type为1支付宝,Type为2微信
	protected void bcAliPayorWinXinInvoke(int Type) {
		// Unlike aliPayInvoke, this uses info, the order title. Type 1 calls goAlipay and any
		// other Type calls goWeiXinPay, both receiving mapOptional, which may be null.
		String title="",price="",out_trade_no="";
		try{
			title = info;
			price=orderPrice;
			out_trade_no = orderNumber;
		}catch(Exception e){
		}
		try {
			Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
			Object beeCloudUtil = cls.getConstructor(Activity.class).newInstance(this);
			Method method = null;
			if (Type == 1) {
				method = cls.getMethod("goAlipay",String.class,String.class,String.class,Map.class,OrderPayCallBack.class);
			} else {
				method = cls.getMethod("goWeiXinPay",String.class,String.class,String.class,Map.class,OrderPayCallBack.class);
			}
			method.invoke(beeCloudUtil, title, price, out_trade_no, mapOptional, new OrderPayCallBack() {
				@Override
				public void paySuccessListener() {
					paySuccess(1);
				}
				@Override
				public void payFailListener() {
				}
				@Override
				public void payCancleListener() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both callers pass 1, which becomes the activity result along with the ORDER_NUMBER extra.
	 * The event is posted after finish() with the base class's sign and "1".
	 */
	protected void paySuccess(int resultCode) {
		Intent intent = new Intent();
		intent.putExtra("ORDER_NUMBER", orderNumber);
		setResult(resultCode, intent);
		finish();
		EventUtil.getInstance().post(sign,"1",null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Creates a new BeeCloudUtil bound to this activity and calls destroy on it; errors are
		// ignored.
		try {
			Class<?> cls = Class.forName("com.zenbefen.android.factory.util.pay.BeeCloudUtil");
			Object beeCloudUtil = cls.getConstructor(Activity.class).newInstance(this);
			Method method = cls.getMethod("destroy");
			method.invoke(beeCloudUtil);
		} catch (Exception e) {
		}
	}

}
