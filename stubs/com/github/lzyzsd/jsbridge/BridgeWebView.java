// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), which is not served here.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages get window.WebViewJavascriptBridge.callHandler(name, data, callback):
 * the call goes to the handler registered under that name and its answer to the callback.
 */
public class BridgeWebView extends WebView {
    private static final String HOST = "__JsBridgeHost";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(callback){id='cb_'+(++seq);callbacks[id]=callback;}"
            + "if(data===undefined||data===null){data='';}"
            + "else if(typeof data!=='string'){data=JSON.stringify(data);}"
            + HOST + ".callHandler(String(name),data,id);},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    private void init() {
        // Calls from the page arrive through this JavascriptInterface on a background thread and
        // are posted to the main thread, whereas JsBridge passes page messages through a URL
        // scheme that its WebViewClient intercepts.
        addJavascriptInterface(new Host(), HOST);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    private class Host {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = mHandlers.get(name);
                    // A call to a name with no registered handler is dropped here, whereas
                    // JsBridge hands such calls to its default handler.
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data == null ? "" : data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            evaluateJavascript("window.WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                                    + "," + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                        }
                    });
                }
            });
        }
    }
}
