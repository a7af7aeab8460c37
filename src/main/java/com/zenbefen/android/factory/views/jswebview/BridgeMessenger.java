package com.zenbefen.android.factory.views.jswebview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes messages between the page and the app's bridge handlers.
 * <p>
 * The page side is the script {@link #BRIDGE_JS}, injected when a page has loaded: it defines
 * window.WebViewJavascriptBridge (init, send, registerHandler, callHandler) and fires the
 * "WebViewJavascriptBridgeReady" event. The page posts JSON messages to the object added under
 * {@link #NATIVE_NAME}; the app answers by running
 * WebViewJavascriptBridge._handleMessageFromNative(json) in the page. A message is
 * {handlerName, data, callbackId} or, for a reply, {responseId, responseData}.
 */
public class BridgeMessenger {

    /** Name of the native object the page posts to. */
    public static final String NATIVE_NAME = "__JsBridgeNative";

    public static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){window." + NATIVE_NAME + ".postMessage(JSON.stringify(m));}"
            + "function str(d){return (d===undefined||d===null||typeof d==='string')?d:JSON.stringify(d);}"
            + "function doSend(m,cb){m.data=str(m.data);if(typeof cb==='function'){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "send:function(d,cb){doSend({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){doSend({handlerName:n,data:d},cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=function(){};if(m.callbackId){var cid=m.callbackId;respond=function(r){post({responseId:cid,responseData:str(r)});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,respond);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    /** Runs a script (no "javascript:" prefix) in the page. */
    public interface ScriptRunner {
        void runScript(String script);
    }

    private final ScriptRunner mRunner;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<String, CallBackFunction>();
    /** Messages to the page sent before the page script was injected. */
    private List<String> mPending = new ArrayList<String>();
    private BridgeHandler mDefaultHandler;
    private long mUniqueId = 0;

    public BridgeMessenger(ScriptRunner runner) {
        mRunner = runner;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (name != null) {
            mHandlers.put(name, handler);
        }
    }

    public void unregisterHandler(String name) {
        mHandlers.remove(name);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the page's handler registered under name; its reply goes to callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        JSONObject m = new JSONObject();
        try {
            if (name != null) {
                m.put("handlerName", name);
            }
            if (data != null) {
                m.put("data", data);
            }
            if (callback != null) {
                String id = "java_cb_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mCallbacks.put(id, callback);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatch(m.toString());
    }

    /** Sends data to the page's default handler (set by WebViewJavascriptBridge.init). */
    public void send(String data, CallBackFunction callback) {
        callHandler(null, data, callback);
    }

    /** A new page starts loading: its bridge script is not there yet. */
    public void onPageStarted() {
        if (mPending == null) {
            mPending = new ArrayList<String>();
        }
    }

    /** The page has loaded: inject the page script and deliver the queued messages. */
    public void onPageFinished() {
        mRunner.runScript(BRIDGE_JS);
        List<String> pending = mPending;
        mPending = null;
        if (pending != null) {
            for (String json : pending) {
                dispatch(json);
            }
        }
    }

    private void dispatch(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPending != null) {
                    mPending.add(json);
                } else {
                    mRunner.runScript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");");
                }
            }
        });
    }

    /** Called by the page (on a binder thread); handled on the main thread. */
    @JavascriptInterface
    public void postMessage(final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handleMessage(json);
            }
        });
    }

    private void handleMessage(String json) {
        JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = mCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(m.isNull("responseData") ? null : m.optString("responseData"));
            }
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId);
                    if (data != null) {
                        r.put("responseData", data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dispatch(r.toString());
            }
        };
        String name = m.optString("handlerName", null);
        BridgeHandler handler = name != null ? mHandlers.get(name) : mDefaultHandler;
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler != null) {
            handler.handler(m.isNull("data") ? null : m.optString("data"), reply);
        }
    }
}
