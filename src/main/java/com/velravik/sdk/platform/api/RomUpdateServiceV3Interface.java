/*
 * Declares one Retrofit call that POSTs a device firmware version check to the v3 user path and
 * returns an RxJava Observable of the result; the request goes out only when that Observable is
 * subscribed, and HTTP or network failures arrive through onError.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.romupdate.CheckDeviceRomRequest;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 固件版本检查 (v3).
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.ictun.com")
public interface RomUpdateServiceV3Interface {

    @POST(PlatformServer.API_V3_USER)
    Observable<CheckDeviceRomResponse> checkDeviceRomVersion(@Body CheckDeviceRomRequest request);
}
