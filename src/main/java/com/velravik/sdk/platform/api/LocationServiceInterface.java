/*
 * Declares one Retrofit call that POSTs a location request to the v3 user path and returns an
 * RxJava Observable of the response, sent when subscribed; a null request makes Retrofit reject
 * the call with IllegalArgumentException.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.location.GetLocationRequest;
import com.velravik.sdk.platform.response.location.GetLocationResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 位置 (v3).
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.ictun.com")
public interface LocationServiceInterface {

    @POST(PlatformServer.API_V3_USER)
    Observable<GetLocationResponse> getLocation(@Body GetLocationRequest request);
}
