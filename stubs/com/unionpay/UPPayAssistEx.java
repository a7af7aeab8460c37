/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay mobile payment control (not served by any
 * registry). startPay opens the control's payment screen (the stand-in com.unionpay.uppay.PayActivity)
 * for a result, as the real control does; that screen pays nothing and answers pay_result "fail".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** startPay's answer when the payment screen was opened. */
    public static final int PLUGIN_VALID = 0;
    /** The request code the payment screen's result comes back with. */
    public static final int REQUEST_CODE = 10;

    /** Opens the payment screen for the order's transaction number (tn); mode "00" live, "01" test. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, orderInfo);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
