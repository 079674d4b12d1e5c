/*
 * Performs one blocking DNS query against a single endpoint URL. It posts a JSON-encoded
 * DnsParseRequest and turns a successful response body into a DnsParseResult. Every expected
 * failure becomes a null return, which DnsManager treats as a signal to try the next host.
 */
package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.DnsParseRequest;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DnsParseTask {

    private final OkHttpClient mOkHttpClient;
    private String mHost;

    public DnsParseTask(OkHttpClient okHttpClient, String host) {
        this.mOkHttpClient = okHttpClient;
        this.mHost = host;
    }

    public DnsParseResult parse() {
        // A null host or client returns null before any request is built.
        if (mOkHttpClient == null || mHost == null) {
            LogUtil.i("dnsParse", "mOkHttpClient || host is null");
            return null;
        }
        LogUtil.i("dnsParse", "into parse， host = " + mHost);
        Gson gson = new Gson();
        // The request body is always a DnsParseRequest built with argument 0, serialized to JSON.
        String parseJson = gson.toJson(new DnsParseRequest(0));
        LogUtil.i("dnsParse", "parseJson = " + parseJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), parseJson);
        Request dnsRequest = new Request.Builder()
                .url(mHost)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(dnsRequest);
        Response response = null;
        try {
            // Blocks the calling thread until the response arrives; DnsManager calls this from a
            // background scheduler.
            response = call.execute();
            LogUtil.i("dnsParse", "res code  = " + response.code());
            // Any non-2xx status returns null, and the body is not read.
            if (response.isSuccessful()) {
                String body = response.body().string();
                LogUtil.i("dnsParse", "dns parse host = " + mHost + "; dns parse result = " + body);
                DnsParseResponse dnsParseResponse = gson.fromJson(body, DnsParseResponse.class);
                DnsParseResult result = new DnsParseResult(dnsParseResponse);
                return result;
            } else {
                LogUtil.i("dnsParse", "dns parse failed, host = " + mHost);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i("dnsParse", "dns parse failed IOException, host = " + mHost + "; e : " + e.getMessage());
            return null;
        } catch (JsonParseException e) {
            LogUtil.i("dnsParse", "dns parse failed JsonParseException, host = " + mHost + "; e : " + e.getMessage());
            return null;
        } finally {
            // Closing in finally releases the connection on every path, including the successful
            // return after the body was read.
            if (response != null) {
                response.close();
            }
        }
    }
}
