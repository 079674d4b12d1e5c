/*
 * Obtains a Braintree client token and customer id, stores them in UserCache and reports them
 * through ClientTokenCallback. The public path goes through the RxJava call in CloudService. A
 * private path posts JSON with OkHttp to the V5 client-token endpoint on a given host. Every
 * outcome yields either a ClientTokenResponse or null, and null means failure.
 */
package com.velravik.sdk.cloud.v5;

import android.text.TextUtils;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.cloud.GenerateBraintreeTokenResult;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Action1;

public class ClientTokenHelper {
    /**
     * On success, copies the token and customer id from the result into a new ClientTokenResponse,
     * caches it and passes it to the callback.
     */
    public static void fetchClientToken(final boolean saveCache, final ClientTokenCallback callback) {
        CloudService.getInstance().generateBraintreeToken(12305).subscribe(new Action1<GenerateBraintreeTokenResult>() {
            @Override
            public void call(GenerateBraintreeTokenResult generateBraintreeTokenResult) {
             ClientTokenResponse clientTokenResponse = new ClientTokenResponse();
             clientTokenResponse.setClientToken(generateBraintreeTokenResult.getBraintreeToken());
             clientTokenResponse.setCustomerId(generateBraintreeTokenResult.getCustomerId());
                // The cache is written before the callback runs, so the callback can already read
                // the new value from UserCache.
                UserCache.getCache().setClientTokenResponse(clientTokenResponse);
                if (callback != null) {
                    callback.clientToken(clientTokenResponse);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error clears the cached response and hands the callback null.
                UserCache.getCache().setClientTokenResponse(null);
                if (callback != null) {
                    callback.clientToken(null);
                }
            }
        });
    }

    /**
     * Posts the user's session token as JSON to hostAndPort plus the client-token path and handles
     * the reply on the OkHttp callback. saveCache picks one outlet: when true the result goes only
     * into UserCache and the callback is not called; when false only the callback receives it.
     */
    private static void fetch(final boolean saveCache, final ClientTokenCallback callback, String hostAndPort) {
        ClientTokenRequest clientTokenRequest = new ClientTokenRequest(UserCache.getCache().getUser().getToken(), 1);
        OkHttpClient client = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        final Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(clientTokenRequest));
        client.newCall(new Request.Builder().url(hostAndPort + BraintreeConst.PATH_GET_CLIENT_TOKEN).post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("Braintree", "获取client_token失败：" + (e.getMessage() == null ? "unknown" : e.getMessage()));
                if (saveCache) {
                    UserCache.getCache().setClientTokenResponse(null);
                } else if (callback != null) {
                    callback.clientToken(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtil.e("Braintree", "获取client_token成功");
                // Parse failures land in the catch, including empty input, where Gson returns null
                // and the clientToken() call then throws.
                try {
                    ClientTokenResponse clientTokenResponse = gson.fromJson(json, ClientTokenResponse.class);
                    // A reply with no body or an empty client_token is reported as null, the same
                    // as a failure.
                    if (TextUtils.isEmpty(clientTokenResponse.clientToken())) {
                        clientTokenResponse = null;
                    }
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(clientTokenResponse);
                    } else if (callback != null) {
                        callback.clientToken(clientTokenResponse);
                    }
                } catch (Exception e) {
                    LogUtil.e("Braintree", "解析client_token出错：" + e.getMessage());
                    if (saveCache) {
                        UserCache.getCache().setClientTokenResponse(null);
                    } else if (callback != null) {
                        callback.clientToken(null);
                    }
                }
            }
        });
    }

    /**
     * Receives the response, or null on any failure.
     */
    public interface ClientTokenCallback {
        void clientToken(ClientTokenResponse clientTokenResponse);
    }
}
