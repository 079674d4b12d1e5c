/*
 * Derives a client from a given one, replacing its connect and read timeouts with values in
 * milliseconds and leaving the write timeout and other settings as the source had them. It accepts
 * either a raw client or another wrapper, so wrappers can be chained.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class CustomTimeoutOkHttpClient extends OkHttpClientWraper {
    private OkHttpClient mClient;
    private final static long DEFAULT_CONNECT_TIME_OUT = 8 * 1000;
    private final static long DEFAULT_READ_TIME_OUT = 8 * 1000;
    private long mConnectTimeout = DEFAULT_CONNECT_TIME_OUT;
    private long mReadTimeout = DEFAULT_READ_TIME_OUT;

    public CustomTimeoutOkHttpClient(OkHttpClient client, long connectTimeout, long readTimeout) {
        // Both timeouts must be set before wrapClient runs, because wrapClient reads these fields
        // when it builds the new client.
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
        mClient = wrapClient(client);
    }

    public CustomTimeoutOkHttpClient(OkHttpClientWraper clientWraper, long connectTimeout, long readTimeout) {
        this(clientWraper.getOkHttpClient(), connectTimeout, readTimeout);
    }


    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        Objects.requireNonNull(client, "OkHttpClient is null");
        OkHttpClient newClient = client.newBuilder().connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS).build();
        return newClient;
    }

    /**
     * Returns this class's own mClient, which hides the base field of the same name; that base
     * field is not assigned here, so the inherited getter would throw.
     */
    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
