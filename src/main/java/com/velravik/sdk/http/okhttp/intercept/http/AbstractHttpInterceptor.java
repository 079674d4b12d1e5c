package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.Interceptor;

/**
 * Interceptor a platform api client is wrapped with.
 */
public abstract class AbstractHttpInterceptor implements Interceptor {
}
