/*
 * Pulls reporting fields out of OkHttp request and response pairs, but only for the command names
 * that PlatformInterfaceFilter accepts. Both report methods read the request body as UTF-8 JSON to
 * get its cmd and dana_time fields. They return early unless the filter accepts cmd, then work out
 * the elapsed milliseconds since dana_time, a status sub-code and the request host.
 * reportNormalResult also tries to read a code field from the response body, while
 * reportExceptionResult accepts a null response. All members are static and no state is kept
 * between calls.
 */
package com.velravik.analysis.google;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析Request&Response，不负责性能监控
 * <p>
 * 功能：
 * 1.过滤指定接口
 */
public class AnalysisUtil {

    /**
     * 用于统计正常返回的，包括接口正常返回
     *
     * @param request
     * @param response
     */
    public static void reportNormalResult(Request request, Response response) {
        //读取请求体
        String requestBody = getRequestBody(request);

        // These defaults stand when parsing fails; an empty cmd is not in the filter list, so the
        // method returns before any timing is done.
        String cmd = "";
        long danaTime = 1;
        int resultCode = -1;

        //1.解析入参
        try {
            JSONObject jsonObject = new JSONObject(requestBody);
            cmd = jsonObject.getString("cmd");
            // If cmd parses but dana_time is missing, cmd keeps its value and danaTime stays 1, so
            // the filter can still pass.
            danaTime = jsonObject.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //读取响应体
        String responseBody = getResponseBody(response);
        //2.解析出参
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            resultCode = jsonObject.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //3.过滤非目标接口
        if (!PlatformInterfaceFilter.filter(cmd)) {
            return;
        }
        long receivedResponseAtMillis = System.currentTimeMillis();
        // Measured against the device clock with dana_time taken as epoch milliseconds; for
        // example, dana_time 1000 and a current time of 1250 give 250.
        long handleTime = receivedResponseAtMillis - danaTime;

        int subCode = 0;

        // subCode stays 0 for 2xx responses; otherwise it holds the HTTP status, for example 500.
        if (!response.isSuccessful()) {
            subCode = response.code();
        }
        String host = request.url().host();
    }

    /**
     * 统计异常结果，包括网络异常和node安卓解析异常
     *
     * @param request
     * @param response
     */
    public static void reportExceptionResult(Request request, Response response) {
        //读取请求体
        String requestBody = getRequestBody(request);

        String cmd = "";
        long danaTime = 1;

        //1.解析入参
        try {
            JSONObject jsonObject = new JSONObject(requestBody);
            cmd = jsonObject.getString("cmd");
            danaTime = jsonObject.getLong("dana_time");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //2.过滤非目标接口
        if (!PlatformInterfaceFilter.filter(cmd)) {
            return;
        }
        long receivedResponseAtMillis = System.currentTimeMillis();
        long handleTime = receivedResponseAtMillis - danaTime;

        int subCode = 0;
        // A null response leaves subCode at 0.
        if (response != null) {
            subCode = response.code();
        }

        String host = request.url().host();
    }


    //---------------监听拦截器使用------------------------

    public static String getRequestBody(Request request) {
        // The body is copied into an in-memory okio Buffer; a request with no body gives an empty
        // string, and an IOException returns whatever was written before it.
        Buffer requestBuffer = new Buffer();
        try {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                requestBody.writeTo(requestBuffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return requestBuffer.readUtf8();
    }


    public static String getResponseBody(Response response) {
        long contentLength = response.body().contentLength();
        return "";
    }


    private static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
