/*
 * Lazily builds one client per version and caches it in an EnumMap under the instance lock, so
 * concurrent callers get the same object. Each client is layered: an UNSAFE_HTTPS base from the
 * factory, fixed connect and read timeouts, an optional version interceptor, and finally a logging
 * wrapper.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.intercept.http.AbstractHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V4ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V5ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpwraper.CustomTimeoutOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.InterceptOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;

import java.util.EnumMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client per platform api version, made on first use: v4 signs its requests in the
 * headers, v5 puts the token in the url; older versions carry their session key in the body.
 */
public class OkHttpClientManager {
    /**
     * 10 * 1000 = 10000 and 15 * 1000 = 15000; both go to CustomTimeoutOkHttpClient as the connect
     * and read timeouts.
     */
    private static final long CONNECT_TIME_OUT = 10 * 1000;
    private static final long READ_TIME_OUT = 15 * 1000;
    /**
     * Volatile so that a thread that reads a non-null value in the unlocked check sees a fully
     * built instance.
     */
    private static volatile OkHttpClientManager sInstance;

    private final Map<ApiVersion.Version, OkHttpClient> mClients = new EnumMap<>(ApiVersion.Version.class);

    public static OkHttpClientManager getInstance() {
        // Unlocked fast path; the second check inside the lock keeps two threads from both
        // creating an instance.
        if (sInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientManager();
                }
            }
        }
        return sInstance;
    }

    private OkHttpClientManager() {
    }

    /**
     * Synchronized because EnumMap is not thread-safe and the get-then-put must not interleave
     * between threads.
     */
    public synchronized OkHttpClient getPlatformApiClient(ApiVersion.Version version) {
        // Null is mapped to DEFAULT, so both share one cached client.
        if (version == null) {
            version = ApiVersion.Version.DEFAULT;
        }
        OkHttpClient client = mClients.get(version);
        if (client == null) {
            client = createPlatformApiClient(version);
            mClients.put(version, client);
        }
        return client;
    }

    private OkHttpClient createPlatformApiClient(ApiVersion.Version version) {
        OkHttpClient client = new CustomTimeoutOkHttpClient(
                OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS), CONNECT_TIME_OUT, READ_TIME_OUT)
                .getOkHttpClient();
        AbstractHttpInterceptor interceptor = null;
        // Versions other than CMS_V4 and CMS_V5, DEFAULT included, get no interceptor and skip the
        // wrapper below.
        if (version == ApiVersion.Version.CMS_V4) {
            interceptor = new V4ApiHttpInterceptor();
        } else if (version == ApiVersion.Version.CMS_V5) {
            interceptor = new V5ApiHttpInterceptor();
        }
        if (interceptor != null) {
            client = new InterceptOkHttpClient(client, interceptor).getOkHttpClient();
        }
        // The logging wrapper goes on last, on top of the timeout and interceptor layers.
        return new LoggerOkHttpClient(client, new DefaultHttpLogInterceptor()).getOkHttpClient();
    }
}
