/*
 * Wraps the BeeCloud SDK to start WeChat, Alipay or UnionPay payments from an activity. Each
 * payment method checks the title and order number with checkParams, which also stores the
 * caller's OrderPayCallBack, then shortens the title, converts the amount to fen and hands the
 * request to BCPay with the shared bcCallback. That callback moves to the UI thread and maps
 * SUCCESS, CANCEL and FAIL to a toast and the stored listener. getInstance keeps one shared object
 * and swaps in the newest activity on each call.
 */
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;
import android.widget.Toast;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Map;

public class BeeCloudUtil {

	private Activity activity;
	/**
	 * Holds the listener from the latest request that supplied one; bcCallback reports to whatever
	 * is stored when a result arrives.
	 */
	private OrderPayCallBack mPayCallBack;
	private static BeeCloudUtil mInstance;
	private static String TAG = "BeeCloudUtil";

	public BeeCloudUtil(Activity activity) {
		this.activity = activity;
	}

	public static synchronized BeeCloudUtil getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new BeeCloudUtil(activity);
		} else {
			mInstance.activity = activity;
		}
		return mInstance;
	}

	public void initWechatPay() {
		String wechatInit = BCPay.initWechatPay(activity, Variable.WEIXIN_APP_ID);
		// A non-null return is the SDK's initialization error text, shown in a long toast.
		if (wechatInit != null) {
			Toast.makeText(activity, "微信初始化失败：" + wechatInit, Toast.LENGTH_LONG).show();
		}
	}

	public void destroy() {
		BCPay.clear();
		BCPay.detachWechat();
	}

	BCCallback bcCallback = new BCCallback() {
		@Override
		public void done(BCResult bcResult) {
			final BCPayResult bcPayResult = (BCPayResult) bcResult;

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String result = bcPayResult.getResult();
					// Any result other than these three strings shows no toast and calls no
					// listener.
					if (result.equals("SUCCESS")) {
						CustomToast.showToast(activity, "支付成功", 102);
						if (mPayCallBack != null) {
							mPayCallBack.paySuccessListener();
						}
					} else if (result.equals("CANCEL")) {
						CustomToast.showToast(activity, "取消支付", 100);
						if (mPayCallBack != null) {
							mPayCallBack.payCancleListener();
						}
					} else if (result.equals("FAIL")) {
						CustomToast.showToast(activity, "支付失败", 101);
						if (mPayCallBack != null) {
							mPayCallBack.payFailListener();
						}
					}
				}
			});
		}
	};

	/**
	 * 微信支付接入
	 */
	public void goWeiXinPay(String title, String money, String out_trade_no,Map<String, String> optional, OrderPayCallBack payCallBack) {
		// isWXAppInstalledAndSupported：判断用户手机上是否安装了微信app，并且当前所安装的
		// 微信app支持微信支付功能。
		// isWXPaySupported：判断当前手机所安装的微信app版本是否支持微信支付功能
		if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {

			if (checkParams(title, out_trade_no, payCallBack)) {
				BCPay.getInstance(activity).reqWXPaymentAsync(mySubstring(title, 32),
						// 订单标题，显示给用户看的。按GBK截取32个字节，中文占2个字节，最多16个汉字
						getOrderPrice(money),// 订单价格，单位分
						out_trade_no,// 商户自定义的单号
						optional,// 特定渠道所需要的额外参数
						bcCallback);// 支付完成后回调入口
			}
		} else {
			CustomToast.showToast(activity, "您尚未安装微信或者安装的微信版本不支持", 0);
		}
	}

	public void goAlipay(String title, String money, String out_trade_no, Map<String, String> optional,
			OrderPayCallBack payCallBack) {
		if (checkParams(title, out_trade_no, payCallBack)) {
			BCPay.getInstance(activity).reqAliPaymentAsync(mySubstring(title, 32),
					getOrderPrice(money),
					out_trade_no, optional, bcCallback);
		}
	}

	public void goUnionPay(String title, String money, String out_trade_no, Map<String, String> optional,
			 OrderPayCallBack payCallBack) {
		if (checkParams(title, out_trade_no, payCallBack)) {
			BCPay.getInstance(activity).reqUnionPaymentAsync(mySubstring(title, 32), getOrderPrice(money),
					out_trade_no, optional, bcCallback);
		}
	}

	private boolean checkParams(String title, String out_trade_no, OrderPayCallBack mPayCallBack) {

		if (Util.isEmpty(title)) {
			CustomToast.showToast(activity, "缺少订单标题", 100);
			return false;
		}
		if (Util.isEmpty(out_trade_no)) {
			CustomToast.showToast(activity, "缺少订单号", 100);
			return false;
		}
		// A null callback leaves the previously stored one in place, so it receives this payment's
		// result.
		if (mPayCallBack != null) {
			this.mPayCallBack = mPayCallBack;
		}

		return true;
	}

	private int getOrderPrice(String money) {

		// Rounds to two decimals before converting to fen, e.g. "12.345" becomes 12.35 and then
		// 1235.
		BigDecimal bigDecimal = new BigDecimal(money).setScale(2,
				BigDecimal.ROUND_HALF_UP);

		// 转为分时用十进制计算，避免浮点误差
		return bigDecimal.multiply(new BigDecimal(100)).intValue();
	}

	/**
	 * Walks the GBK bytes, stepping 2 over a byte with the high bit set (the first byte of a
	 * two-byte character) and 1 otherwise; ending past f means the cut would split a character.
	 * E.g. "a" plus 16 Chinese characters is 33 bytes, and the walk ends at 33 > 32.
	 */
	private boolean cutsCharacter(byte[] bytes, int f) {
		int i = 0;
		while (i < f) {
			i += bytes[i] < 0 ? 2 : 1;
		}
		return i > f;
	}

	private String mySubstring(String str, int f) {
		byte[] byte_s = null;
		try {
			byte_s = str.getBytes("GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (f < 0) {
			throw new RuntimeException("获取字节个数为负数，错误！");
		}
		try {
			// A limit above the byte length returns the string unchanged; a cut inside a two-byte
			// character drops one more byte, so the example keeps 31 bytes, "a" plus 15
			// characters.
			if (f > str.getBytes("GBK").length) {

				return str;
			} else if (0 < f && cutsCharacter(byte_s, f)) {
				f--;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The kept bytes are decoded back from GBK, so the result ends on a whole character.
		byte[] byte_result = new byte[f];
		for (int i = 0; i < f; i++) {
			byte_result[i] = byte_s[i];
		}
		String str_result = null;
		try {
			str_result = new String(byte_result, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str_result;
	}
}
