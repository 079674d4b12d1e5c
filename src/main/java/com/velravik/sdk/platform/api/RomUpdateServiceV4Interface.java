/*
 * Declares one Retrofit call that POSTs a firmware update request to the v4 user-device path, a
 * different path from the v3 version check, and returns an Observable that sends it when
 * subscribed and reports failure through onError.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 固件升级 (v4, signed headers).
 */
@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("video-cms.ictun.com")
public interface RomUpdateServiceV4Interface {

    @POST(PlatformServer.API_V4_USER_DEVICE)
    Observable<RomUpdateResponseV4> romUpdateV4(@Body RomUpdateRequestV4 request);
}
