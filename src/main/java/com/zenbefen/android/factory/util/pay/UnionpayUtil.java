/*
 * Starts the payment control with a transaction number, then turns the Intent it returns into a
 * toast and an OrderPayCallBack call. goUnionpay runs first, and the host Activity passes its
 * onActivityResult data to handleUnionpayBack.
 */
package com.zenbefen.android.factory.util.pay;

import android.content.Context;
import android.content.Intent;

import com.unionpay.UPPayAssistEx;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.util.CustomToast;

/**
 * 银联支付：网页（appUnionPay）传来的交易流水号交给银联支付控件，控件在 onActivityResult 里返回 pay_result
 */
public class UnionpayUtil {
	/** 银联支付控件的环境："00" 正式，"01" 测试 */
	private static final String MODE = "00";
	private Context mContext;

	public UnionpayUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * 唤起银联支付控件
	 * 
	 * @param tn
	 *            交易流水号
	 */
	public void goUnionpay(String tn) {
		UPPayAssistEx.startPay(mContext, null, null, tn, MODE);
	}

	/**
	 * 处理支付控件返回的结果：success、fail、cancel；没有 pay_result 的结果不是银联支付的，不处理
	 */
	public void handleUnionpayBack(Intent data, OrderPayCallBack mOrderPayCallBack) {
		if (data == null) {
			return;
		}
		// The match ignores case, so "SUCCESS" counts as success. Any other value, including a
		// missing extra, shows no toast and calls no callback.
		String result = data.getStringExtra("pay_result");
		if ("success".equalsIgnoreCase(result)) {
			CustomToast.showToast(mContext, "支付成功", 102);
			// The toast is shown even when no callback is given.
			if (mOrderPayCallBack != null) {
				mOrderPayCallBack.paySuccessListener();
			}
		} else if ("cancel".equalsIgnoreCase(result)) {
			CustomToast.showToast(mContext, "取消支付", 100);
			if (mOrderPayCallBack != null) {
				mOrderPayCallBack.payCancleListener();
			}
		} else if ("fail".equalsIgnoreCase(result)) {
			CustomToast.showToast(mContext, "支付失败", 101);
			if (mOrderPayCallBack != null) {
				mOrderPayCallBack.payFailListener();
			}
		}
	}
}
