/*
 * Derives a client from a given one with the connect, read and write timeouts all set to one value
 * in milliseconds; for example, 5000 gives 5 seconds each.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TimeOutOkHttpClient extends OkHttpClientWraper {
    private OkHttpClient mClient;
    private final long mTimeOut;

    public TimeOutOkHttpClient(OkHttpClient client, long timeOutMilis) {
        mTimeOut = timeOutMilis;
        mClient = wrapClient(client);
    }

    public TimeOutOkHttpClient(OkHttpClientWraper clientWraper, long timeOutMilis) {
        this(clientWraper.getOkHttpClient(), timeOutMilis);
    }


    @Override
    protected OkHttpClient wrapClient(OkHttpClient client) {
        // A null client gives a null result, and the getOkHttpClient override below then returns
        // null instead of throwing.
        if (client == null) {
            return null;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(mTimeOut, TimeUnit.MILLISECONDS);
        builder.writeTimeout(mTimeOut, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
