/*
 * Derives a client from a given one with one extra application interceptor appended after the ones
 * it already has; a null interceptor gives a plain copy of the source's settings. The second
 * constructor unwraps another wrapper, so decorators can be stacked.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.http.AbstractHttpInterceptor;

import java.util.Objects;

import okhttp3.OkHttpClient;

public class InterceptOkHttpClient extends OkHttpClientWraper {

    private AbstractHttpInterceptor mInterceptor;

    public InterceptOkHttpClient(OkHttpClient okHttpClient, AbstractHttpInterceptor interceptor) {
        // Assigned before wrapClient because wrapClient reads it.
        mInterceptor = interceptor;
        mClient = wrapClient(okHttpClient);
    }

    public InterceptOkHttpClient(OkHttpClientWraper okHttpClientWraper, AbstractHttpInterceptor interceptor) {
        this(okHttpClientWraper.getOkHttpClient(), interceptor);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient defaultClient) {
        Objects.requireNonNull(defaultClient, "okHttpClient is null");
        OkHttpClient.Builder builder = defaultClient.newBuilder();
        if (mInterceptor != null) {
            builder.addInterceptor(mInterceptor);
        }
        return builder.build();
    }
}
