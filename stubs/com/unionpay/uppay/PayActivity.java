/*
 * Stand-in for the UnionPay payment control's screen (com.unionpay.uppay.PayActivity). No card can be
 * charged here: whatever order (tn) it is given, it finishes at once with the result extra
 * pay_result = "fail" (the control's answers are "success", "fail" and "cancel"), so nothing is paid.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {
    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("UPPay", "order " + getIntent().getStringExtra(EXTRA_TN) + " mode " + getIntent().getStringExtra(EXTRA_MODE) + " not paid");
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
