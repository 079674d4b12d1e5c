package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

/**
 * Makes the OkHttp client of each {@link OkHttpClientType}.
 */
public class OkHttpClientFactory {

    /**
     * UNSAFE_HTTPS accepts the platform's certificate on hosts given as an IP address (after the
     * DNS lookup); DEFAULT and SAFE_HTTPS verify hosts the usual way.
     */
    public static OkHttpClient createClient(OkHttpClientType type) {
        if (type == OkHttpClientType.UNSAFE_HTTPS) {
            return new UnSafeOkHttpsClient().newOkHttpClient();
        }
        // Every other type, including DEFAULT and SAFE_HTTPS, gets a plain OkHttpClient with
        // default settings.
        return new OkHttpClient();
    }

    private OkHttpClientFactory() {
    }
}
