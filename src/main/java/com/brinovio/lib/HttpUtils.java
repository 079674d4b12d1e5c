/*
 * Each instance captures a URL, an optional body, headers, a request tag and a context. httpGet or
 * httpPost starts a new named thread. That thread opens an HttpURLConnection, sends the body for
 * POST and reads the whole response into a UTF-8 string. The callback runs on that worker thread,
 * not on the caller's, and receives the tag, the body or null, and the context. Headers must be
 * added before the request starts, because the worker reads them while building the connection.
 */
package com.brinovio.lib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request run on its own thread; the body (or null on failure) goes to the callback
 * together with the request type it was made for.
 */
public class HttpUtils {
    /**
     * The limit applies separately to connecting and to each read, so a slow response can take
     * longer than 15 seconds in total.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String mUrl;
    private final String mContent;
    private final IHttpCallback mCallback;
    private final String mReqType;
    private final Context mContext;
    /**
     * Insertion order is kept; adding the same name twice keeps the last value.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    private HttpUtils(String url, String content, IHttpCallback callback, String reqType, Context context) {
        mUrl = url;
        mContent = content;
        mCallback = callback;
        mReqType = reqType;
        mContext = context;
    }

    public static HttpUtils getHttpUtil(String url, String content, IHttpCallback callback, String reqType, Context context) {
        return new HttpUtils(url, content, callback, reqType, context);
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void httpGet() {
        start("GET");
    }

    public void httpPost() {
        start("POST");
    }

    /**
     * Each call starts a fresh thread, so calling httpGet twice sends two requests.
     */
    private void start(final String method) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = request(method);
                if (mCallback != null) {
                    mCallback.onResponse(mReqType, result, mContext);
                }
            }
        }, "HttpUtils-" + mReqType).start();
    }

    private String request(String method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A GET never sends mContent, and a POST with null content sends no body. The JSON
            // content type is set after the custom headers, so it replaces any Content-Type added
            // with addHeader.
            if ("POST".equals(method) && mContent != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(mContent.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Any status other than 200, including other 2xx codes such as 204, is reported as
            // null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Connection, write and read failures, including timeouts, also give null, so a
            // callback cannot tell them apart from a non-200 status.
            return null;
        } finally {
            // Runs on every path, after the body has been read or the request has failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
