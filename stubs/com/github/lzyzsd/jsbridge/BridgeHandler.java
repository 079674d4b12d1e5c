// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge), which is not served here.
package com.github.lzyzsd.jsbridge;

/**
 * Handles one named call from the page; answers through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
