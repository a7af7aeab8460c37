/*
 * Starts an Alipay payment for one order. getAlipayOrderFromNet fetches the order and merchant
 * keys from the server, parseJsonDate copies them into this object's fields and the static
 * AlipayKeys, and goAlipay builds, RSA-signs and submits the order string through the Alipay SDK
 * on a worker thread. handlerPayResult then returns to the UI thread, reads the SDK result and
 * reports success, cancel or failure through a toast and the OrderPayCallBack.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.comppayunion.R;
import com.zenbefen.android.factory.constants.AlipayKeys;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Result;
import com.zenbefen.android.factory.util.SignUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AliPayUtil {
	private Activity activity;
	private String title;//商品名称，参数必传
	private String brief;//商品详情，参数必传
	private String order_id;//根据网站实际情况生成，参数必传
	private String price;//订单价格，参数必传
	private String callback;//服务器回调函数地址，参数必传，成功结果服务器会主动调用的地址
	private SharedPreferenceService mSharedPreferenceService; 
	//app跳转成功后根据返回结果所调用的函数，用于客户端显示。
	private String alipay_failed_callback;//支付失败后跳转url,参数需要
	private String alipay_success_callback;//支付成功后跳转的url,参数需要
	private String alipay_cancel_callback;//支付取消后跳转的url,参数需要

	public AliPayUtil(Activity mContext) {
		this.activity = mContext;
	}

	/**
	 * 如果需要跳转到支付宝客户端去支付，就需要输入相应的支付宝商家Id，账号以及密钥等。
	 * 因此需要定义支付宝钱包密钥及支付宝账号
	 */
	public void goAlipay(final String title, String brief, String price, String order_id, String callback, final OrderPayCallBack mOrderPayCallBack) {
		// An empty description falls back to the title, so the body pair repeats the subject.
		if (TextUtils.isEmpty(brief)) {
			brief = title;
		}
		// 订单
		String orderInfo = getOrderInfo(title, brief, price, order_id, callback);

		// 根据商户私钥，对待签名串进行签名
		String signTemp = sign(orderInfo);

		// An empty signature ends here with a toast; no payment starts and the OrderPayCallBack is
		// not called.
		if (TextUtils.isEmpty(signTemp)) {
			showToast("缺少支付宝参数", 100);
			return;
		}

		String sign = signTemp;

		// 对签名进行URL编码
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Result shape: the key="value" pairs from getOrderInfo, then &sign="<encoded
		// signature>"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		LogUtil.d(payInfo);
		// PayTask.pay waits while the user completes payment, so it runs on a new thread and
		// handlerPayResult posts the outcome back to the UI thread.
		Runnable payRunnable = new Runnable() {

			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, false);

				handlerPayResult(result, mOrderPayCallBack);
			}
		};
		// 在新线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 从网上获取支付宝数据pid,private_key,public_key,callback
	 */
	public void getAlipayOrderFromNet(String orderId, final String sign, final DataRequestUtil mDataRequestUtil, final OrderPayCallBack mOrderPayCallBack) {
		final ProgressDialog mDialog = MMProgress.showProgressDlg(activity, "", "正在唤起支付...", true, true, null);
		// The configured order detail URL gets the id appended, e.g. id 123 adds &order_id=123.
		String order_url = (String) ConfigureUtils.baseset_map.get("baseset/orderDetailAlipay") + "&order_id=" + orderId;
		LogUtil.d(order_url);
		// Must be assigned before the response arrives, because parseJsonDate writes the result
		// URLs through this service.
		mSharedPreferenceService = SharedPreferenceService.getInstance(activity); 
		mDataRequestUtil.request(order_url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String result) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				if (ValidateHelper.isHogeValidData(activity, result)) {
					// A parse failure or a non-numeric price throws into the empty catch below,
					// ending the handler with no payment and no callback.
					try {
						parseJsonDate(result);
						// A price of zero or less skips Alipay: if a success URL came with the
						// order, its web page opens using the sign value, and the method returns
						// without calling the OrderPayCallBack. E.g. price "0.00" parses to 0 and
						// takes this branch.
						if(!TextUtils.isEmpty(price) && Double.parseDouble(price) <= 0){
							if(!Util.isEmpty(alipay_success_callback)){
								Bundle bundle = new Bundle();
								bundle.putString("url", alipay_success_callback);
								Go2Util.goTo(activity, Go2Util.join(sign,"Web",null),null,null,bundle);
							}
							return;
						}
						
						// Payment starts only when the static keys and all five order fields are
						// non-empty; otherwise the handler ends with no toast and no callback.
						if (!Util.isEmpty(AlipayKeys.DEFAULT_PARTNER) && !Util.isEmpty(AlipayKeys.DEFAULT_SELLER) && !Util.isEmpty(AlipayKeys.PRIVATE) && !Util.isEmpty(AlipayKeys.PUBLIC) && !Util.isEmpty(callback) && !Util.isEmpty(title) && !Util.isEmpty(brief) && !Util.isEmpty(order_id) && !Util.isEmpty(price)) {
							goAlipay(title, brief, price, order_id, callback, mOrderPayCallBack);
						}
					} catch (Exception e) {
					}
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String result) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// The connection error toast appears only while a connection exists; offline
				// failures show nothing here.
				if (Util.isConnected()) {
					CustomToast.showToast(activity, R.string.error_connection, 100);
				}
			}
		});
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price, String order_id, String callback) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + AlipayKeys.DEFAULT_PARTNER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + order_id + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + URLEncoder.encode(callback) + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=" + "\"UTF-8\"";

		 // Like notify_url, this value is encoded with the one-argument URLEncoder.encode, which
		 // uses the platform default charset.
		 orderInfo += "&return_url=" + "\"" +URLEncoder.encode("http://m.alipay.com")+ "\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=" + "\"1\"";
		orderInfo += "&seller_id=" + "\"" + AlipayKeys.DEFAULT_SELLER + "\"";
		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=" + "\"" + "30m" + "\"";

		// Example: order 88, subject Tea, empty brief and price 0.01 give
		// partner="<pid>"&out_trade_no="88"&subject="Tea"&body="Tea"&total_fee="0.01"... before
		// goAlipay appends the signature.
		return new String(orderInfo);
	}

	/**
	 * 得到签名类型
	 * 
	 */
	private String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	private String sign(String content) {
		// Signs the whole order string with the private key last loaded into AlipayKeys.
		return SignUtils.sign(content, AlipayKeys.PRIVATE);
	}

	/**
	 * 将网上获取得到的支付宝数据解析成需要的形式
	 * 
	 * @param result
	 */
	private void parseJsonDate(String result) throws Exception {
		JSONObject mJSONObject = new JSONObject(result);
		// Keys are replaced only when the response carries a non-empty private_key; otherwise the
		// static keys from an earlier order stay in effect. Partner and seller both take the pid
		// value.
		if (!Util.isEmpty(JsonUtil.parseJsonBykey(mJSONObject, "private_key"))) {
			AlipayKeys.DEFAULT_PARTNER = JsonUtil.parseJsonBykey(mJSONObject, "pid");
			AlipayKeys.DEFAULT_SELLER = JsonUtil.parseJsonBykey(mJSONObject, "pid");
			AlipayKeys.PRIVATE = JsonUtil.parseJsonBykey(mJSONObject, "private_key");
			AlipayKeys.PUBLIC = JsonUtil.parseJsonBykey(mJSONObject, "public_key");
		}
		callback = JsonUtil.parseJsonBykey(mJSONObject, "callback");
		title = JsonUtil.parseJsonBykey(mJSONObject, "title");
		brief = JsonUtil.parseJsonBykey(mJSONObject, "brief");
		order_id = JsonUtil.parseJsonBykey(mJSONObject, "order_id");
		price = JsonUtil.parseJsonBykey(mJSONObject, "price");

		alipay_success_callback = JsonUtil.parseJsonBykey(mJSONObject, "success_callback");
		alipay_cancel_callback = JsonUtil.parseJsonBykey(mJSONObject, "cancel_callback");
		alipay_failed_callback = JsonUtil.parseJsonBykey(mJSONObject, "fail_callback");
		
		// The three result URLs are also persisted in shared preferences under successUrl,
		// cancelUrl and errorUrl.
		mSharedPreferenceService.put("successUrl", JsonUtil.parseJsonBykey(mJSONObject, "success_callback"));
		mSharedPreferenceService.put("cancelUrl", JsonUtil.parseJsonBykey(mJSONObject, "cancel_callback"));
		mSharedPreferenceService.put("errorUrl", JsonUtil.parseJsonBykey(mJSONObject, "fail_callback"));
	}

	private void handlerPayResult(final String result, final OrderPayCallBack mOrderPayCallBack) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The SDK result is turned into JSON with ";" as the pair separator, then
				// resultStatus and the "&"-separated pieces of result are read from it.
				JSONObject jsonObject = Result.string2JSON(result, ";");
				String resultStatus = JsonUtil.parseJsonBykey(jsonObject, "resultStatus");
				String[] pp = JsonUtil.parseJsonBykey(jsonObject, "result").split("&");
				String success = "";
				// Keeps the first piece containing "success", e.g. success="true"; if none exists,
				// success stays empty and the payment cannot count as successful.
				for (String str : pp) {
					if (str.contains("success")) {
						success = str;
						break;
					}
				}
				// 判断resultStatus 为9000则代表支付成功
				if (resultStatus.contains("9000") && success.contains("true")) {
					showToast("支付成功", 102);
					if (mOrderPayCallBack != null) {
						mOrderPayCallBack.paySuccessListener();
					}
				} else if (resultStatus.contains("6001")) {
					showToast("取消操作", 100);
					if (mOrderPayCallBack != null) {
						mOrderPayCallBack.payCancleListener();
					}
				} else {
					// 支付失败
					showToast("支付失败", 101);
					if (mOrderPayCallBack != null) {
						mOrderPayCallBack.payFailListener();
					}
				}
			}
		});
	}

	/**
	 * The type goes straight to CustomToast; this class passes 102 for success, 101 for failure
	 * and 100 for cancel or missing data.
	 */
	public void showToast(String string, int type) {
		CustomToast.showToast(activity, string, 0, type);
	}
}
