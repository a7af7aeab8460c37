/*
 * Lets page script call Java methods and get answers back through the DSBridge JSON protocol. A
 * native object named _dsbridge takes every call and passes it to invoke. invoke splits
 * "ns.method", finds the object registered for that namespace in mObjects and picks an annotated
 * method by its parameter types. A synchronous method's return value goes back at once, wrapped by
 * result. An asynchronous method answers later: answer posts a script that calls the page's
 * callback on the main thread. The wrapping client installed by setWebViewClient adds the
 * page-side helper after each load.
 */
package com.zenbefen.android.factory.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * X5 web view with the DSBridge protocol. The page calls window._dsbridge.call("ns.method", args)
 * where args is JSON {"data": value, "_dscbstub": "callbackName"}; the app runs the
 * {@link JavascriptInterface} method of the object added under that namespace and answers
 * {"code":0,"data":result}. A method taking a {@link CompletionHandler} answers later by calling
 * window[callbackName](value) in the page. If the page has no dsBridge object, a small one is set
 * up when the page has loaded.
 */
public class DWebView extends com.tencent.smtt.sdk.WebView {

    /**
     * Helper for the page. It does nothing if dsBridge already exists. It wraps the argument as
     * {data:a} and stores a function callback as window["dscb"+n] with a counter n. It calls
     * _dsbridge.call synchronously and returns the parsed data field, or the raw string if that
     * isn't JSON.
     */
    private static final String DS_JS = "(function(){if(window.dsBridge){return;}"
            + "window.dsBridge={call:function(m,a,cb){var arg={data:a===undefined?null:a};"
            + "if(typeof cb==='function'){window.dscb=(window.dscb||0)+1;var n='dscb'+window.dscb;window[n]=cb;arg._dscbstub=n;}"
            + "var r=window._dsbridge.call(m,JSON.stringify(arg));try{r=JSON.parse(r).data;}catch(e){}return r;}};"
            + "})();";

    /**
     * Maps each namespace to its target object; a null namespace is kept under "". The map is
     * concurrent because reads come from bridge calls while objects may be added or removed
     * elsewhere.
     */
    private final Map<String, Object> mObjects = new ConcurrentHashMap<String, Object>();
    /**
     * The bridge and async handlers can run off the main thread, so every script answer is posted
     * through this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argStr) {
                return invoke(method, argStr);
            }
        }, "_dsbridge");
        // This goes through the overridden setWebViewClient, so the helper script is added after
        // each load even if the caller never sets a client of its own.
        setWebViewClient(new WebViewClient());
    }

    /** The page script is set up before the given client hears that a page has loaded. */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Each call wraps the given client anew, so a later call replaces this wrapper. The given
        // client hears only the four callbacks forwarded below.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // With no client this returns false, and the web view loads the url itself.
                return client != null && client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, android.graphics.Bitmap favicon) {
                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                // The script runs before the client's onPageFinished, so dsBridge already exists
                // when the client reacts to the load.
                evaluateJavascript(DS_JS, null);
                if (client != null) {
                    client.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                if (client != null) {
                    client.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    /**
     * Adds an object whose {@link JavascriptInterface} methods the page may call as
     * "namespace.method" (or "method" when namespace is null).
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            // Adding under an existing namespace replaces the earlier object.
            mObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        mObjects.remove(namespace == null ? "" : namespace);
    }

    private String invoke(String method, String argStr) {
        String namespace = "";
        String name = method;
        // Splits at the last dot. For example "a.b.say" gives namespace "a.b" and name "say", and
        // "say" uses namespace "". A leading dot (dot 0) is not split, so ".say" keeps that whole
        // name and matches no method.
        int dot = method == null ? -1 : method.lastIndexOf('.');
        if (dot > 0) {
            namespace = method.substring(0, dot);
            name = method.substring(dot + 1);
        }
        Object target = mObjects.get(namespace);
        if (target == null || name == null) {
            return result(-1, "Js bridge method not found: " + method);
        }
        Object data = null;
        String callback = null;
        try {
            // If the argument JSON is bad, the exception is logged and the call still goes on with
            // null data and no callback.
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            data = args.opt("data");
            if (data == JSONObject.NULL) {
                data = null;
            }
            // With no _dscbstub the callback stays null, and answer then drops every async result.
            callback = args.optString("_dscbstub", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // An async overload is preferred, so a name with both forms always runs the one taking
            // a CompletionHandler.
            Method async = find(target, name, true);
            if (async != null) {
                final String cb = callback;
                async.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void setProgressData(Object value) {
                        answer(cb, value, false);
                    }

                    @Override
                    public void complete(Object value) {
                        answer(cb, value, true);
                    }

                    @Override
                    public void complete() {
                        answer(cb, null, true);
                    }
                });
                // The async call returns {"code":0,"data":null} at once; its real value reaches
                // the page only through the callback.
                return result(0, null);
            }
            Method sync = find(target, name, false);
            if (sync != null) {
                return result(0, sync.invoke(target, data));
            }
        } catch (Exception e) {
            // This also catches an exception thrown inside the target method, which reflection
            // wraps, and reports it to the page as code -1.
            e.printStackTrace();
            return result(-1, "Js bridge method failed: " + method);
        }
        return result(-1, "Js bridge method not found: " + method);
    }

    /**
     * Searches public methods, inherited ones included. A method matches only if it has the name,
     * the JavascriptInterface annotation and exactly these parameter types. For example
     * say(Object) is the sync form and say(Object, CompletionHandler) the async one, while
     * say(String) never matches.
     */
    private static Method find(Object target, String name, boolean async) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (async && p.length == 2 && p[0] == Object.class && p[1] == CompletionHandler.class) {
                return m;
            }
            if (!async && p.length == 1 && p[0] == Object.class) {
                return m;
            }
        }
        return null;
    }

    private static String result(int code, Object data) {
        // For example result(0, "hi") gives {"code":0,"data":"hi"} and result(-1, null) gives
        // {"code":-1,"data":null}.
        return "{\"code\":" + code + ",\"data\":" + toJson(data) + "}";
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        // These types already print as valid JSON. Anything else, a Map included, is sent as a
        // quoted string of its toString.
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean) {
            return value.toString();
        }
        return JSONObject.quote(value.toString());
    }

    /** Runs the page's callback; the last answer also removes it. */
    private void answer(final String callback, Object value, final boolean last) {
        if (callback == null) {
            return;
        }
        // For example callback "dscb3", value 7 and last true give try{window["dscb3"](7);delete
        // window["dscb3"];}catch(e){}. Progress answers keep the function so later answers can
        // still reach it.
        final String script = "try{window[" + JSONObject.quote(callback) + "](" + toJson(value) + ");"
                + (last ? "delete window[" + JSONObject.quote(callback) + "];" : "") + "}catch(e){}";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
