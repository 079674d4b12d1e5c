package com.brinovio.lib;

import android.content.Context;

/**
 * Result of an HttpUtils request; result is the response body, or null when the request failed.
 */
public interface IHttpCallback {
    /**
     * Called on the request's worker thread, not the main thread.
     */
    void onResponse(String reqType, String result, Context context);
}
