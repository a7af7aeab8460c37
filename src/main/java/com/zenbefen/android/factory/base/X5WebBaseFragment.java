package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.util.X5WebViewUtil;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

/**
 * Base of the X5 web page fragments: holds the page url, the bridge web view and its X5WebViewUtil.
 * Arguments: "outLink" (or "url") the page to open, "is_sign_up" the sign-up page mode,
 * "webSpecialBack" back returns to the first page instead of the previous one.
 */
public class X5WebBaseFragment extends BaseSimpleFragment {

    protected X5BridgeWebView web_view;

    protected X5WebViewUtil mX5WebViewUtil;

    protected X5WebViewUtil.X5WebViewParams mX5WebViewParams;

    /** The first page of this fragment. */
    protected String mUrl;

    /** The page shown now. */
    protected String mCurrentUrl;

    protected boolean isModSignUp = false;

    protected boolean webSpecialBack = false;

    /** Whether the action bar shows the share menu for the page. */
    protected boolean showOutlinkMenu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentParams();
    }

    /** Reads the page url and flags from the arguments. */
    protected void getArgumentParams() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mUrl = args.getString("outLink");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = args.getString("url");
        }
        mCurrentUrl = mUrl;
        isModSignUp = args.getBoolean("is_sign_up", false);
        webSpecialBack = args.getBoolean("webSpecialBack", false);
    }

    /** True when the page is opened in a screen of its own rather than as a tab. */
    protected boolean isSubActivityWeb() {
        return getActivity() instanceof WebActivity;
    }

    /** Stops the page and empties the web view and its back history. */
    protected void clearAllWeb() {
        if (web_view == null) {
            return;
        }
        web_view.stopLoading();
        web_view.loadUrl("about:blank");
        web_view.clearHistory();
    }

    /**
     * Goes back one page in the web view.
     * @return false when there is no page to go back to
     */
    public boolean webGoBack() {
        if (web_view == null) {
            return false;
        }
        boolean canGoBack = web_view.canGoBack();
        if (canGoBack) {
            web_view.goBack();
        }
        return canGoBack;
    }
}
