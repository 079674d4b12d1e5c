/*
 * Derives a client from a given one with an HttpLoggingInterceptor appended to its application
 * interceptors. The interceptor comes from the supplied provider; when the provider is null, it is
 * a default one that logs full bodies through OkHttp's default logger. The second constructor lets
 * wrappers be chained.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;

import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggerOkHttpClient extends OkHttpClientWraper {

    private HttpLogInterceptorInterface mLogInterceptor;

    public LoggerOkHttpClient(OkHttpClient client, HttpLogInterceptorInterface logInterceptor) {
        mLogInterceptor = logInterceptor;
        mClient = wrapClient(client);
    }

    public LoggerOkHttpClient(OkHttpClientWraper okHttpClientWraper, HttpLogInterceptorInterface logInterceptor) {
        this(okHttpClientWraper.getOkHttpClient(), logInterceptor);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        Objects.requireNonNull(client, "okHttpClient is null");
        OkHttpClient.Builder builder = client.newBuilder();
        // The null check covers a provider that returns null; with a null provider, the default
        // interceptor is never null.
        if (getHttpLoggingInterceptor() != null) {
            builder.interceptors().add(getHttpLoggingInterceptor());
        }
        return builder.build();
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging;
        if (mLogInterceptor != null) {
            logging = mLogInterceptor.getHttpLogInterceptor();
        } else {
            logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return logging;
    }
}
