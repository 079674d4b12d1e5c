/*
 * Base OkHttp interceptor for platform calls. When online, it adds headers from subclasses, lets
 * them rewrite the URL, and waits on DnsManager. On success it swaps the host for its resolved
 * value and sends with a single port-fallback retry; on an invalid resolution it sends the request
 * unchanged. When offline, it broadcasts a local network-disconnected intent and throws
 * NetworkDisconnectedError.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.analysis.google.AnalysisUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.exception.ResponseNullException;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netport.NetportConstant;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class PlatformApiHttpInterceptor extends AbstractHttpInterceptor {
    /**
     * Per-instance toggle for checkDnsParsed: after a failed resolution, one call falls back to
     * the original URL and clears it, and the next call sets it again and restarts parsing.
     */
    private boolean mCurrentUrl = true;
    @Override
    public Response intercept(Interceptor.Chain chain) {
        if (NetStateBaseUtil.isConnected()) {
            Request request = chain.request();
            request = addHeader(request, getHeaders(request.body()));
            request = supplementUrl(request);

            Response response = null;
            try {
                if(checkDnsParsed()) {
                    response = getRetryPortResponse(chain, convertRequest(request));
                }else{
                    response = chain.proceed(request);
                }
                if (response == null) {
                    throw new ResponseNullException();
                }
            } catch (IOException e) {
                e.printStackTrace();

                // An IOException is reported and then passed on to the caller.
                AnalysisUtil.reportExceptionResult(request, response);
                // When proceed threw, response is still null at this point; rethrow passes the
                // checked IOException through without a throws clause.
                PlatformApiHttpInterceptor.<RuntimeException>rethrow(e);
            }
            return response;
        } else {
            sendNetworkDisconnectedBroadCast();
            throw new NetworkDisconnectedError();
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is while the
     * compiler treats it as a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // 解析状态: 1 解析中, 2 解析成功, 3 解析结果无效
    private boolean checkDnsParsed(){
        // Polls every 5 ms while parsing. It returns true on success, and false on interrupt or on
        // a failed state while the toggle is set; any other state restarts parsing and keeps
        // polling.
        while (true) {
            if (DnsManager.getInstance()
                    .getParseState() == DnsManager.DNS_SUCCESS) {
                break;
            } else if (DnsManager.getInstance().getParseState() == DnsManager.DNS_PARSING) {
                try {
                    TimeUnit.MILLISECONDS.sleep(5);
                } catch (InterruptedException e) {
                    return false;
                }

            } else if (DnsManager.getInstance().getParseState() == DnsManager.DNS_FAILED) {
                if (mCurrentUrl) {
                    mCurrentUrl = false;
                    //得到无效解析结果，使用原始URL
                    return false;
                }else{
                    mCurrentUrl = true;
                    DnsManager.getInstance().parse();
                }
            }else{
                mCurrentUrl = true;
                DnsManager.getInstance().parse();
            }

        }
        return true;
    }

    /**
     * A non-2xx reply or an IOException triggers one retry on a port from NetPortManager. A port
     * of -1 returns the first response, or rethrows the first IOException if the call threw.
     */
    private Response getRetryPortResponse(Interceptor.Chain chain, Request request) throws IOException {
        boolean needRetry = false;
        Response response = null;
        IOException error = null;
        try {
            response = chain.proceed(request);
            if (response.isSuccessful()) {
                //成功返回response的逻辑判断
                needRetry = false;
            } else {
                //code为 非 2XX，返回response的逻辑判断
                needRetry = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            needRetry = true;
            error = e;
        }

        if (needRetry) {
            LogUtil.e("netport", request);
            // The fallback port comes from a task built from this request and the current network
            // id.
            int port = NetPortManager.get()
                    .newTask(request,
                            NetStateDetailUtil.getCurrentNetId())
                    .syncExecute();
            if (port == NetportConstant.ERROR_PORT) {
                //获取端口失败,不需要进行重试
                if (error != null) throw error;
                return response;
            }
            HttpUrl url = request.url().newBuilder().port(port).build();
            request = request.newBuilder().url(url).build();
            // The first response is closed before the retry to release its body; the retry's
            // result or exception goes to the caller with no further retry.
            if (response != null) response.close();
            response = chain.proceed(request);
        }
        return response;

    }

    /**
     * Swaps the host when the DNS result has it as a key, for example a key "api.example" mapped
     * to an address sends the request there. A host found only among the values, or absent from
     * the map, leaves the request untouched.
     */
    private Request convertRequest(Request request) {
        String host = request.url().host();
        Map<String, String> dnsMap = DnsManager.getInstance().getDnsResult();
        Set<String> keySet = dnsMap.keySet();
        if (keySet.contains(host)) {
            host = dnsMap.get(host);
            HttpUrl url = request.url().newBuilder().host(host).build();
            request = request.newBuilder().url(url).build();
        } else {
            Collection<String> valueSet = dnsMap.values();
            if (valueSet.contains(host)) {
                //already self parsed
            } else {
                //dns解析请求的host不在解析结果列表中
            }
        }
        return request;
    }

    /**
     * Headers are computed from the original body; returning null or an empty map adds none.
     */
    public abstract Map<String, String> getHeaders(RequestBody requestBody);

    /**
     * Hook that runs after the headers are added; by default it returns the request unchanged.
     */
    public Request supplementUrl(Request request) {
        return request;
    }


    private Request addHeader(Request request, Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return request;
        }

        Request.Builder requestBuilder = request.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addHeader appends, so a name already on the request gets a second value instead of
            // being replaced.
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }
        request = requestBuilder.build();

        return request;
    }


    private void sendNetworkDisconnectedBroadCast() {
        Intent intent = new Intent("com.velravik.video.network_disconnected");
        LocalBroadcastManager
                .getInstance(Velravik.get().getBuilder().getContext())
                .sendBroadcast(intent);
    }
}
