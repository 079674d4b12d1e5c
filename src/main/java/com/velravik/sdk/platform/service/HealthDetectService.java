/*
 * Checks whether a service answers by sending a blocking GET to its /health path and reporting
 * whether the reply has a 2xx status. healthDetect builds the URL and the request, takes an
 * OkHttpClient with the chosen timeout from getClient, and turns IO and null-pointer failures into
 * false.
 */
package com.velravik.sdk.platform.service;

import android.text.TextUtils;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HealthDetectService extends ModuleService {
    final static String HEALTH = "health";

    /**
     * HTTP API：/health  {@code GET}
     * 接口
     *
     * @param timeOutMills 超时时间，不大于0时使用2000
     * @return true: health service in good condition
     * false: health service in bad condition
     */
    public boolean healthDetect(String proctol, String host, int port, long timeOutMills) {

        // The URL is protocol, "://", host, ":", port and "/health", so protocol http with port
        // 8080 ends in ":8080/health"; a null protocol throws NullPointerException from the
        // StringBuilder constructor, outside the try.
        StringBuilder builder = new StringBuilder(proctol).append("://").
                append(host).append(":").append(port).append("/").append(HEALTH);

        // Request.Builder.url throws IllegalArgumentException for a URL whose scheme is not http
        // or https, and this method does not catch it.
        Request httpRequest = new Request.Builder()
                .url(builder.toString())
                .get()
                .build();

        OkHttpClient client = getClient(proctol, timeOutMills);
        Response httpResponse;
        try {
            // execute() blocks the calling thread until a response arrives or the timeout passes;
            // the response is closed before returning so its connection is released.
            httpResponse = client.newCall(httpRequest).execute();
            boolean healthy = httpResponse.isSuccessful();
            httpResponse.close();
            return healthy;
        } catch (IOException e) {
            LogUtil.e("test", "healthDetect :IOException");
            e.printStackTrace();
        } catch (NullPointerException e) {
            LogUtil.e("test", "healthDetect :NullPointerException");
            e.printStackTrace();
        }
        return false;
    }

    private OkHttpClient getClient(String proctol, long timeOutMills) {
        // A timeout of zero or less becomes 2000 ms: 0 and -5 both give 2000, while 500 stays 500.
        timeOutMills = (timeOutMills <= 0) ? 2000 : timeOutMills;
        OkHttpClient defaultClient;
        // An empty protocol yields a null client, which makes newCall in healthDetect throw
        // NullPointerException, caught there as false.
        if (TextUtils.isEmpty(proctol)){
            return null;
        } else if (proctol.equalsIgnoreCase("http")) {
            defaultClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        } else if (proctol.equalsIgnoreCase("https")) {
            defaultClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        } else {
            throw new IllegalArgumentException("illegal request protocol " + proctol + " neither http nor https");
        }
        TimeOutOkHttpClient timeOutClient = new TimeOutOkHttpClient(defaultClient, timeOutMills);
        return timeOutClient.getOkHttpClient();
    }

}
