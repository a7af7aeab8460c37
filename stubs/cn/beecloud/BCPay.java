// Stand-in for the BeeCloud payment SDK (cn.beecloud.BCPay). No payment channel exists here:
// every payment request answers FAIL (never paid), and WeChat pay is reported as not available.
package cn.beecloud;

import android.content.Context;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {
    private static BCPay sInstance;

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BCPay();
        }
        return sInstance;
    }

    /** Returns an error text, as the SDK does when WeChat pay cannot be set up. */
    public static String initWechatPay(Context context, String wechatAppId) {
        return "no WeChat pay available";
    }

    public static boolean isWXAppInstalledAndSupported() {
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public static void clear() {
        sInstance = null;
    }

    public static void detachWechat() {
    }

    public void reqWXPaymentAsync(String title, Integer price, String billNum, Map<String, String> optional, BCCallback callback) {
        fail(callback);
    }

    public void reqAliPaymentAsync(String title, Integer price, String billNum, Map<String, String> optional, BCCallback callback) {
        fail(callback);
    }

    public void reqUnionPaymentAsync(String title, Integer price, String billNum, Map<String, String> optional, BCCallback callback) {
        fail(callback);
    }

    private static void fail(final BCCallback callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCPayResult(BCPayResult.RESULT_FAIL, "no payment channel"));
            }
        }).start();
    }
}
