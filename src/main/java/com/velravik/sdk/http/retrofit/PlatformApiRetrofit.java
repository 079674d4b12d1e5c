/*
 * Builds Retrofit services for an API interface, reading its annotations to pick the base URL and
 * the OkHttp client. getService makes a plain Gson-backed Retrofit, while getRxCallService adds
 * the RxJava call adapter and the custom Gson converter factory. Both share getBaseUrl and
 * getClient, and each call builds a new Retrofit instance rather than reusing one.
 */
package com.velravik.sdk.http.retrofit;

import android.text.TextUtils;

import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.ApiVersionAnnotationParser;
import com.velravik.sdk.http.annotation.HostAnnotationParser;
import com.velravik.sdk.http.annotation.PortAnnotationParser;
import com.velravik.sdk.http.annotation.UrlAnnotationParser;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.netport.NetPortManager;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlatformApiRetrofit<T> {

    /**
     * The service interface that both public getters create; a null value is caught only when a
     * getter runs, through requireNonNull.
     */
    private Class<T> mCls;

    public PlatformApiRetrofit(Class<T> cls) {
        mCls = cls;
    }

    public T getService() {
        Objects.requireNonNull(mCls, "Class is null");
        return getRetrofit(mCls).create(mCls);
    }

    public T getRxCallService() {
        Objects.requireNonNull(mCls, "Class is null");
        return getRxCallRetrofit(mCls).create(mCls);
    }

    /*构建Retrofit*/
    public Retrofit getRetrofit(Class cmsApiInterClass) {
        Objects.requireNonNull(cmsApiInterClass, "CmsApiInterClass is null");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterClass))
                .client(getClient(cmsApiInterClass));
        return builder.build();
    }

    public Retrofit getRxCallRetrofit(Class cmsApiInterClass) {
        Objects.requireNonNull(cmsApiInterClass, "CmsApiInterfaceClass is null");
        Retrofit.Builder builder = new Retrofit.Builder();
        RxJavaCallAdapterFactory factory = RxJavaCallAdapterFactory.create();

        builder.addCallAdapterFactory(factory)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .baseUrl(getBaseUrl(cmsApiInterClass))
                .client(getClient(cmsApiInterClass));
        return builder.build();
    }

    /**
     * The client depends only on the ApiVersion read from the interface, so interfaces with the
     * same version get whatever client OkHttpClientManager returns for that version.
     */
    private OkHttpClient getClient(Class cmsApiInterface) {
        Objects.requireNonNull(cmsApiInterface, "cmsApiInterface is null");
        ApiVersion.Version version = ApiVersionAnnotationParser.getApiVersion(cmsApiInterface);
        return OkHttpClientManager.getInstance().getPlatformApiClient(version);
    }

    /*获取基础url*/
    private String getBaseUrl(Class cmsApiInterface) {
        String url;
        // A Url annotation wins outright and is returned as written. The Host path below runs only
        // without it, and with neither annotation the fixed default URL is returned.
        if (UrlAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            url = UrlAnnotationParser.getUrlString(cmsApiInterface);
            return url;
        } else if (HostAnnotationParser.isAnnotationPresent(cmsApiInterface)) {
            String host = HostAnnotationParser.getHostString(cmsApiInterface);
            Map<String, String> dnsMap = DnsManager.getInstance().getDnsResult();
            if (dnsMap != null) {
                // A non-empty DNS result for the host replaces it; a missing map or an empty entry
                // keeps the annotated host.
                String temp = dnsMap.get(host);
                if (!TextUtils.isEmpty(temp)) {
                    host = temp;
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (!host.contains("http:") && !host.contains("https:")) {
                stringBuilder.append("https://");
            }
            stringBuilder.append(host).append(":");
            stringBuilder.append(PortAnnotationParser.isAnnotationPresent(cmsApiInterface) ? PortAnnotationParser.getPort(cmsApiInterface) : NetPortManager.get().getUsablePort(NetStateDetailUtil.getCurrentNetId()));
            return stringBuilder.toString();
        }
        return "https://default/";
    }
}
