/*
 * Interprets raw server response strings and checks input fields. The isHogeValidData overloads
 * all reach one five-argument method. It treats empty-looking text as failure, inspects
 * ErrorText/ErrorCode keys, shows a toast and may schedule a redirect from a "goto" key.
 * getHogeValidData and isHogeValidDataStyle2 run the same key checks but return strings. A
 * NOT_BIND_MOBILE error in any of them starts LoginUtil's bind flow, and the caller's
 * IValidateListener is told to continue only after binding succeeds. getXXValidData reads a shape
 * keyed by error_code, error_message and result.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateHelper {
    public static final String ValidateHelperTag = "ValidateHelper";

    /**
     * The overloads below delegate to a five-argument checker, passing null for an omitted
     * err_info or listener and true for an omitted showToast.
     */
    public static boolean isValidData(Context context, String str) {
        return isHogeValidData(context, str, null, true, null);
    }

    public static boolean isValidData(Context context, String str, boolean showToast) {
        return isHogeValidData(context, str, null, showToast, null);
    }

    public static String getValidDataStyle2(Context context, String str) {
        return isHogeValidDataStyle2(context, str, null, true, null);
    }

    public static boolean isHogeValidData(Context context, String str) {
        return isHogeValidData(context, str, null, true, null);
    }

    public static boolean isHogeValidData(final Context context, String str, IValidateListener listener) {
        return isHogeValidData(context, str, null, true, listener);
    }

    public static boolean isHogeValidData(Context context, String str, String err_info) {
        return isHogeValidData(context, str, err_info, true, null);
    }

    public static boolean isHogeValidData(Context context, String str, boolean showToast) {
        return isHogeValidData(context, str, null, showToast, null);
    }

    public static boolean isHogeValidData(Context context, String str, String err_info, boolean showToast) {
        return isHogeValidData(context, str, err_info, showToast, null);
    }

    /**
     * Returns true for a usable response, false for empty-looking text or an error body, except
     * that ErrorText "SUCCESS" counts as valid; a null context gives false at once.
     */
    public static boolean isHogeValidData(final Context context, String str, String err_info, boolean showToast, final IValidateListener listener) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(err_info)) {
            // The default message joins two string resources with a full-width comma;
            // server-supplied text replaces it below.
            err_info = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
        }
        // These placeholders count as no data; the toast here appears only in debug builds, even
        // when showToast is true.
        if (TextUtils.isEmpty(str) || str.equals("[]") || str.equals("\"\"") || str.equalsIgnoreCase("null") || str.equals("{}")) {
            if (showToast && Variable.IS_DEBUG) {
                CustomToast.showToast(context, err_info, 101);
            }
            return false;
        }
        // The key check is a plain substring test, so text without either key is accepted without
        // parsing.
        if (str.contains("ErrorText") || str.contains("ErrorCode")) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                final String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                final String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                // A missing-phone error skips the toast and redirect and returns false at once;
                // listener.doNextAction runs later, only from onBindSuccess.
                if(TextUtils.equals("NOT_BIND_MOBILE", ErrorCode) || TextUtils.equals("NOT_BIND_MOBILE", ErrorText)){
                    LoginUtil.getInstance(context).goBind("userinfo", new ILoginListener() {
                        @Override
                        public void onBindSuccess(Context context) {
                            if (listener != null){
                                listener.doNextAction();
                            }
                        }

                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });

                    return false;
                }
                // ErrorText wins over ErrorCode, and the literal "null" in either is ignored:
                // {"ErrorCode":"E1","ErrorText":"null"} yields the message "E1".
                if (!TextUtils.isEmpty(ErrorText) && !TextUtils.equals(ErrorText, "null")) {
                    err_info = ErrorText;
                } else if (!TextUtils.isEmpty(ErrorCode) && !TextUtils.equals(ErrorCode, "null")) {
                    err_info = ErrorCode;
                }

                if (ErrorText.equals("SUCCESS"))
                    return true;

                // NO_ACCESS_TOKEN from either key is swapped for a localized message before
                // display.
                if (err_info.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
                    err_info = context.getString(R.string.no_access_token);
                }
                if (showToast) {
                    CustomToast.showToast(context, err_info, 100);
                }
                final String json = JsonUtil.parseJsonBykey(jsonObject, "goto");
                if (!TextUtils.isEmpty(json)) {
                    long delay = 0;
                    try {
                        // A delay that does not parse as a long stays 0, so the redirect is posted
                        // without waiting; "delay":"3" posts it after 3000 ms.
                        delay = Long.parseLong(JsonUtil.parseJsonBykey(jsonObject, "delay"));
                    } catch (Exception e) {
                    }
                    // delay is given in seconds
                    Util.getHandler(context).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Go2Util.goTo(context, null, json, null, null);
                        }
                    }, delay * 1000);
                }
            } catch (JSONException e) {
                // Text that mentions the keys but is not a JSON object, such as [{"ErrorCode":1}],
                // is treated as valid.
                e.printStackTrace();
                return true;
            }
            // Every error body reaching this point is invalid, whether or not a redirect was
            // scheduled.
            return false;
        } else
            return true;
    }

    public static String getXXValidData(final Context context, String str) {
        return getXXValidData(context, str, null);
    }

    public static String getHogeValidData(final Context context, String str){
        return getHogeValidData(context, str, null);
    }
    /**
     * Returns null for a null context, empty-looking text or an error body with no usable message,
     * and "bind" when the bind flow started. Otherwise it returns the ErrorText or else ErrorCode
     * value, or "success" when no error key appears or parsing fails. Unlike the boolean check,
     * "{}" is not in the empty list, and no toast is shown.
     */
    public static String getHogeValidData(final Context context, String str, final IValidateListener validateListener){
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(str) || str.equals("[]") || str.equals("\"\"") || str.equalsIgnoreCase("null")) {
            return null;
        }
        if (str.contains("ErrorText") || str.contains("ErrorCode")) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                final String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                final String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                if(TextUtils.equals("NOT_BIND_MOBILE", ErrorCode) || TextUtils.equals("NOT_BIND_MOBILE", ErrorText)){
                    LoginUtil.getInstance(context).goBind("userinfo", new ILoginListener() {
                        @Override
                        public void onBindSuccess(Context context) {
                            if (validateListener != null){
                                validateListener.doNextAction();
                            }
                        }

                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });
                    return "bind";
                }
                if (!TextUtils.isEmpty(ErrorText) && !TextUtils.equals(ErrorText, "null")) {
                    return ErrorText;
                } else if (!TextUtils.isEmpty(ErrorCode) && !TextUtils.equals(ErrorCode, "null")) {
                    return ErrorCode;
                } else {
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "success";
            }
        }else{
            return "success";
        }

    }

    /**
     * Callback the bind flow uses to resume the caller's action once a phone number has been
     * bound.
     */
    public interface IValidateListener {
        void doNextAction();
    }

    /**
     * Shows response as a toast unless the activity is gone or finishing or the text is empty or
     * "null"; while offline the connection error resource is shown instead of the server text.
     */
    public static void showFailureError(Activity activity, String response) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if ("null".equalsIgnoreCase(response) || TextUtils.isEmpty(response)) {
            return;
        }
        if (!Util.isConnected()) {
            CustomToast.showToast(activity, R.string.error_connection, 100);
        } else {
            CustomToast.showToast(activity, response, 100);
        }
    }

    /**
     * Returns the "data" value only when ErrorCode is exactly "0"; every other path, including
     * empty text, a bind request and a parse failure, returns an empty string. On any other code
     * ErrorText is toasted regardless of showToast, and the goto/delay redirect works as in
     * isHogeValidData.
     */
    public static String isHogeValidDataStyle2(final Context context, String str, String err_info, boolean showToast, final IValidateListener listener) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(err_info)) {
            err_info = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
        }
        if (TextUtils.isEmpty(str) || str.equals("[]") || str.equals("\"\"") || str.equalsIgnoreCase("null") || str.equals("{}")) {
            if (showToast && Variable.IS_DEBUG) {
                CustomToast.showToast(context, err_info, 101);
            }
            return "";
        }

        if (str.contains("ErrorText") || str.contains("ErrorCode")) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                final String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                final String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                if(TextUtils.equals("NOT_BIND_MOBILE", ErrorCode) || TextUtils.equals("NOT_BIND_MOBILE", ErrorText)){
                    LoginUtil.getInstance(context).goBind("userinfo", new ILoginListener() {
                        @Override
                        public void onBindSuccess(Context context) {
                            if (listener != null){
                                listener.doNextAction();
                            }
                        }

                        @Override
                        public void onLoginSuccess(Context context) {
                        }
                    });

                    return "";
                }
                if (TextUtils.equals("0", ErrorCode)) {
                    return JsonUtil.parseJsonBykey(jsonObject, "data");
                }
                CustomToast.showToast(context, ErrorText, 101);
                final String json = JsonUtil.parseJsonBykey(jsonObject, "goto");
                if (!TextUtils.isEmpty(json)) {
                    long delay = 0;
                    try {
                        delay = Long.parseLong(JsonUtil.parseJsonBykey(jsonObject, "delay"));
                    } catch (Exception e) {
                    }
                    Util.getHandler(context).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Go2Util.goTo(context, null, json, null, null);
                        }
                    }, delay * 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        } else {
            // Bodies without ErrorText or ErrorCode also return an empty string here, whereas
            // isHogeValidData accepts them.
            return "";
        }
    }

    /**
     * Reads the shape keyed by error_code, error_message and result; ErrorText and ErrorCode are
     * not consulted.
     */
    public static String getXXValidData(Context context, String str, String err_info) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(err_info)) {
            err_info = Util.getString(R.string.data_exception) + "，" + Util.getString(R.string.try_again_later);
        }
        if (TextUtils.isEmpty(str) || str.equals("[]") || str.equals("\"\"") || str.equalsIgnoreCase("null") || str.equals("{}")) {
            if (Variable.IS_DEBUG) {
                CustomToast.showToast(context, err_info, 101);
            }
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            String error_code = JsonUtil.parseJsonBykey(jsonObject, "error_code");
            String error_message = JsonUtil.parseJsonBykey(jsonObject, "error_message");
            // An error_code of "-1" only triggers a toast of error_message; the result value is
            // still returned, so the return value alone does not show that an error occurred.
            if (TextUtils.equals("-1", error_code) && !TextUtils.isEmpty(error_message)){
                CustomToast.showToast(context, error_message, 101);
            }

            return JsonUtil.parseJsonBykey(jsonObject, "result");
        } catch (Exception e) {
            // Any exception, including a parse failure, shows a fixed toast and leads to an empty
            // string.
            e.printStackTrace();
            CustomToast.showToast(context, "数据解析异常", 101);
        }

        return "";
    }

    /**
     * Returns false only when ErrorText or ErrorCode equals NO_ACCESS_TOKEN ignoring case; any
     * other body, including one that fails to parse, counts as a valid token.
     */
    public static Boolean tokenValidate(String result) {
        if (result.contains("ErrorText") || result.contains("ErrorCode")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String ErrorText = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                String ErrorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
                if (ErrorText.equalsIgnoreCase("NO_ACCESS_TOKEN") || ErrorCode.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
                    return false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }

        return true;
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18: "13000000000" matches,
        // while "16000000000" and any 10-digit string do not. The pattern is recompiled on every
        // call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    public static boolean isEmail(String email) {
        if (null == email || "".equals(email))
            return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");//复杂匹配
        Matcher m = p.matcher(email);
        // matches() requires the whole string to fit: "a.b@c-d.com" passes as a, .b, @, c, -d,
        // .com, while "a@b" fails for lack of a dotted suffix.
        return m.matches();
    }
}
