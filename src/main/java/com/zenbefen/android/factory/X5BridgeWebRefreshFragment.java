/*
 * Pull-to-refresh version of X5BridgeOutLInkFragment. initView inflates a layout whose web_view is
 * an X5RefreshWebView and hands its inner web view to the parent's web_view field. This lets the
 * parent's page logic run inside the refresh container. startRefresh and stopRefresh drive the
 * container's refresh header.
 */
package com.zenbefen.android.factory;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.views.xrefreshview.X5RefreshWebView;

public class X5BridgeWebRefreshFragment extends X5BridgeOutLInkFragment implements XRefreshView.XRefreshViewListener {
    private X5RefreshWebView mRefreshView;

    @Override
    protected void initView() {
        dataView = mLayoutInflater.inflate(R.layout.webrefresh_x5bridge_webview, null);
        mRefreshView = (X5RefreshWebView) dataView.findViewById(R.id.web_view);
        mRefreshView.setXRefreshViewListener(this);
        web_view = mRefreshView.getWebView();
    }

    @Override
    protected void startRefresh() {
        mRefreshView.startRefresh();
    }

    @Override
    protected void stopRefresh() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull in either direction reloads mCurrentUrl through the parent's X5 helper;
        // isPullDown is not used, and the other listener callbacks do nothing.
        mX5WebViewUtil.loadUrl(mCurrentUrl);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offset) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }
}
