// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): BridgeWebView, a WebView whose page and native
// code call each other's named handlers and answer through callbacks. The page side
// (window.WebViewJavascriptBridge: registerHandler, callHandler) is injected when a page has
// loaded; messages travel as JSON through a JavascriptInterface one way and evaluateJavascript the
// other.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String INTERFACE_NAME = "AndroidJsBridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "function send(m){" + INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='cb_'+(++seq);callbacks[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var reply=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];if(h)h(m.data,reply);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler of that name; its answer reaches the callback.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        try {
            JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data);
            if (callback != null) {
                String callbackId = "java_cb_" + (++nextCallbackId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            sendToPage(message);
        } catch (JSONException e) {
            Log.e("JsBridge", "Cannot build message", e);
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void sendToPage(JSONObject message) {
        String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        // The script's guard means a call made before onPageFinished has injected the bridge does
        // nothing, and its callback stays in responseCallbacks and never runs. This differs from
        // the JsBridge library, which keeps such startup messages and sends them once the page has
        // loaded.
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /**
     * A message from the page: an answer to a native call, or a call of a native handler.
     */
    private void receive(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callback = responseCallbacks.remove(responseId);
                if (callback != null) callback.onCallBack(message.optString("responseData", null));
                return;
            }
            String callbackId = message.optString("callbackId", null);
            CallBackFunction reply = data -> {
                if (callbackId == null) return;
                try {
                    sendToPage(new JSONObject().put("responseId", callbackId).put("responseData", data));
                } catch (JSONException e) {
                    Log.e("JsBridge", "Cannot build answer", e);
                }
            };
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) handler = defaultHandler;
            if (handler != null) handler.handler(message.optString("data", null), reply);
        } catch (JSONException e) {
            Log.e("JsBridge", "Bad message from page: " + json, e);
        }
    }

    public class JsInterface {
        @JavascriptInterface
        public void send(String json) {
            mainHandler.post(() -> receive(json));
        }
    }
}
