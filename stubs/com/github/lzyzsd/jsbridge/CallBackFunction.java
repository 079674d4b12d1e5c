// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge), which is not served here.
package com.github.lzyzsd.jsbridge;

/**
 * Carries an answer back to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
