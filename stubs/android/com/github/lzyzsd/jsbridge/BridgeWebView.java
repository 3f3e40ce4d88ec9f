package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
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
 * Stand-in for JsBridge's BridgeWebView (JsBridge is not served by any registry): a WebView with a
 * two-way bridge between the page and native handlers.
 * <ul>
 * <li>Native side: registerHandler(name, handler) keeps handlers; callHandler(name, data, callback)
 * calls the page's handler of that name and passes its answer to the callback.</li>
 * <li>Page side (needs JavaScript enabled): when a page has loaded, {@code window.WebViewJavascriptBridge}
 * is defined with {@code callHandler(name, data, callback)}, {@code registerHandler(name, fn(data,
 * respond))} and {@code init(fn)}, and the event {@code WebViewJavascriptBridgeReady} is sent to the
 * document. A page call reaches the registered native handler on the main thread with a
 * CallBackFunction that hands the answer back to the page's callback.</li>
 * </ul>
 * All data crosses the bridge as strings.
 */
public class BridgeWebView extends WebView {

    private static final String CHANNEL = "JsBridgeNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},seq=0;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "var bridge={"
            + "init:function(fn){bridge._default=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(typeof cb==='function'){id='js_'+(++seq);callbacks[id]=cb;}"
            + "window." + CHANNEL + ".callNative(String(name),str(data),id);},"
            + "_respond:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_callFromNative:function(name,data,id){var h=handlers[name];if(!h){return;}"
            + "h(data,function(answer){if(id){window." + CHANNEL + ".respond(id,str(answer));}});}"
            + "};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=bridge;document.dispatchEvent(e);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingAnswers = new HashMap<>();
    private long nextCallId;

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
        addJavascriptInterface(new Channel(), CHANNEL);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pendingAnswers.clear();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /** Keeps {@code handler} under {@code name} for the page to call. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /**
     * Calls the page's handler {@code name} with {@code data}; its answer goes to
     * {@code callBack}. Nothing is answered when the page has no such handler.
     */
    public void callHandler(String name, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "native_" + (++nextCallId);
            pendingAnswers.put(id, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._callFromNative("
                + JSONObject.quote(name) + "," + JSONObject.quote(data) + "," + JSONObject.quote(id) + ");", null);
    }

    private void onCallFromPage(String name, String data, final String callId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(final String answer) {
                if (callId == null || callId.isEmpty()) {
                    return;
                }
                Runnable send = new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._respond("
                                + JSONObject.quote(callId) + "," + JSONObject.quote(answer) + ");", null);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    send.run();
                } else {
                    mainHandler.post(send);
                }
            }
        });
    }

    private void onAnswerFromPage(String callId, String data) {
        CallBackFunction callBack = pendingAnswers.remove(callId);
        if (callBack != null) {
            callBack.onCallBack(data);
        }
    }

    /** The page's way in; its methods run on a WebView thread and hand over to the main thread. */
    public final class Channel {
        @JavascriptInterface
        public void callNative(final String name, final String data, final String callId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onCallFromPage(name, data, callId);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAnswerFromPage(callId, data);
                }
            });
        }
    }
}
