package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for JsBridge (BridgeWebView): a WebView with a two-way bridge between the page's
 * JavaScript and Java. The page sees window.WebViewJavascriptBridge (installed when a page finishes
 * loading, announced by a "WebViewJavascriptBridgeReady" event) with callHandler(name, data,
 * callback), registerHandler(name, handler), send(data, callback) and init(defaultHandler). A
 * callHandler from the page runs the Java BridgeHandler registered under that name on the main
 * thread, and what the handler passes to its CallBackFunction reaches the page's callback. Java
 * calls page handlers with callHandler. Data crosses as strings; objects from the page arrive as
 * JSON text.
 */
public class BridgeWebView extends WebView {

    /**
     * The page reaches Java through a JavaScript interface added under this name. The library
     * passes messages through URL loads that its WebViewClient intercepts.
     */
    static final String NATIVE_NAME = "__jsbridge_native";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var nativeBridge=window." + NATIVE_NAME + ";"
            + "var handlers={},callbacks={},defaultHandler=null,uniqueId=1;"
            + "function toText(d){return d===undefined||d===null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function callHandler(name,data,callback){"
            + "if(typeof data==='function'){callback=data;data=null;}"
            + "var id='';if(callback){id='js_cb_'+(uniqueId++)+'_'+new Date().getTime();callbacks[id]=callback;}"
            + "nativeBridge.send(name||'',toText(data),id);}"
            + "function send(data,callback){callHandler('',data,callback);}"
            + "function registerHandler(name,handler){handlers[name]=handler;}"
            + "function init(handler){defaultHandler=handler;}"
            + "function _dispatch(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb){cb(m.responseData);}return;}"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;"
            + "var respond=function(r){if(m.callbackId){nativeBridge.respond(m.callbackId,toText(r));}};"
            + "if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={init:init,send:send,registerHandler:registerHandler,"
            + "callHandler:callHandler,_dispatch:_dispatch};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(this), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Java code the page can call by this name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of this name; its answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // A message sent before a page has installed the bridge fails in the page and is lost. The
        // library queues such messages until the page has loaded.
        dispatchToPage(message);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatchToPage(JSONObject message) {
        final String script = "WebViewJavascriptBridge._dispatch(" + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private void onCallFromPage(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            // A page call to an unknown or empty name is dropped here. The library passes such
            // calls to its default handler.
            return;
        }
        handler.handler(data, responseData -> {
            if (callbackId == null || callbackId.isEmpty()) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", responseData);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            dispatchToPage(response);
        });
    }

    private void onResponseFromPage(String callbackId, String data) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    /** The page's way into Java; its calls arrive on a WebView thread and move to the main thread. */
    public static final class NativeBridge {

        private final BridgeWebView webView;

        NativeBridge(BridgeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            webView.mainHandler.post(() -> webView.onCallFromPage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            webView.mainHandler.post(() -> webView.onResponseFromPage(callbackId, data));
        }
    }
}
