package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler (JsBridge is not served by any registry): a native handler
 * the page calls by name; it answers through {@code function}.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
