/*
 * Declares one Retrofit call that POSTs a country-code request to the NO_TOKEN variant of the v5
 * client path and returns an RxJava Observable of the response, which sends the request only when
 * subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 国家码: the region codes, asked before sign-in.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface GetCountryCodeInterface {

    @POST(PlatformServer.API_V5_CLIENT_API_NO_TOKEN)
    Observable<CountryCodeResponse> getCountryCode(@Body CountryCodeRequest request);
}
