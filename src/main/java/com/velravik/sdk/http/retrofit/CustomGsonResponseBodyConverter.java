/*
 * Turns platform HTTP bodies into typed results and refuses any body whose platform code is
 * non-zero. The body is read once into a string and checked through BaseResponse. Only then is it
 * handed to the adapter given at construction, so one string feeds both parses.
 */
package com.velravik.sdk.http.retrofit;

import com.velravik.sdk.forcelogout.ForceLogoutUtil;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 这里解析平台返回的数据,在失败时抛出异常
 * Converter which uses GSON to deserialize instances of class T from HTTP bodies.
 */
public class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = value.string();
        try {
            BaseResponse temp = gson.fromJson(json, BaseResponse.class);
            // Any non-zero code fails the call. Token-expiry and forced-logout codes first send
            // their broadcast, then every non-zero code throws PlatformApiError, so the adapter
            // never runs.
            if (temp.getCode() != 0) {
                if (TokenExpiredUtil.isTokenExpired(temp.getCode())) {
                    TokenExpiredUtil.sentTokenExpiredBroadcast();
                } else if (ForceLogoutUtil.isForceLogout(temp.getCode())) {
                    ForceLogoutUtil.sentForceLogoutBroadcast();
                }
                throw new PlatformApiError(temp.getCode());
            }
            return adapter.fromJson(json);
        } finally {
            value.close();
        }
    }
}
