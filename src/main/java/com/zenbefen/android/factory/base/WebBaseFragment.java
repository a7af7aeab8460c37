/*
 * Base for fragments showing a BridgeWebView. The constructors store the start URL in both mUrl
 * and currentUrl, and webGoBack steps back through the web view's history.
 */
package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.util.WebViewUtil;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;

/**
 * Class for the WebFragment.
 * 
 * 
 */
public class WebBaseFragment extends BaseSimpleFragment {

	protected BridgeWebView web_view;

	public static WebViewUtil mWebViewUtil;

	protected String mUrl;

	protected String currentUrl;

	protected boolean isMenuFramLeftWebFragment = false;

	public WebBaseFragment() {

	}

	public WebBaseFragment(String url) {
		this.mUrl = url;
		currentUrl = mUrl;
	}

	public WebBaseFragment(boolean isMenuFramLeftFragment, String url) {
		this.isMenuFramLeftWebFragment = isMenuFramLeftFragment;
		this.mUrl = url;
		currentUrl = mUrl;
	}

	/**
	 * 当处理来自webview的按钮事件，需要处理返回逻辑，需要调用此方法
	 * @return
	 */
	public boolean webGoBack() {
		// Returns false when there is no history, leaving back handling to the caller. web_view
		// must be set by a subclass first.
		boolean canGoBack = web_view.canGoBack();
		if (canGoBack) {
			web_view.goBack();
		}
		return canGoBack;
	}

}
