package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction (JsBridge is not served by any registry): receives the
 * answer to a call across the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
