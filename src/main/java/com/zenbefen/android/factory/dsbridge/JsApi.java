/*
 * Routes the page's webSync and webAsync calls to a single registered JsApiListener and passes the
 * argument on as a string. In the async form it also passes the CompletionHandler, which the
 * listener is expected to complete. A call made while no listener is registered, or with a null
 * argument, is dropped, and in the async case its handler is then never completed.
 */
package com.zenbefen.android.factory.dsbridge;

import android.webkit.JavascriptInterface;

import com.zenbefen.android.factory.ModHealthyWebActivity;

public class JsApi{

    private ModHealthyWebActivity mContext;

    public JsApi(){
    }

    public JsApi(ModHealthyWebActivity context){
        mContext = context;
    }

    @JavascriptInterface
    public void webSync(Object config){
        if (mJsApiListener != null && config != null) {
            mJsApiListener.webSyncCallBack(config.toString());
        }
    }

    @JavascriptInterface
    public void webAsync(Object config, CompletionHandler<Object> handler){
        if (mJsApiListener != null && config != null) {
            mJsApiListener.webAsyncCallBack(config.toString(), handler);
        }
    }

    /**
     * There is only one listener slot, so registering a listener replaces any earlier one.
     */
    private JsApiListener mJsApiListener;
    public void registerJsApiListener(JsApiListener listener) {
        mJsApiListener = listener;
    }
    public void unRegisterJsApiListener() {
        mJsApiListener = null;
    }

    public interface JsApiListener{
        /**
         * web调用js同步方法回调
         * @param config
         */
        public void webSyncCallBack(String config);

        /**
         * web调用js异步方法回调
         * @param config
         * @param handler
         */
        public void webAsyncCallBack(String config,CompletionHandler<Object> handler);

    }
}
