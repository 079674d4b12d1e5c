/*
 * Declares a single Retrofit POST on the blob service path, sending the put-info request as the
 * body.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 电子相册: where a photo is put, on the blob service.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-blob.ictun.com")
public interface EPhotoServiceInterface {

    /**
     * Fetches the put info for an electronic photo. The reply arrives on the Observable once it is
     * subscribed.
     */
    @POST(PlatformServer.API_V5_APP_BLOB)
    Observable<GetPhonePutInfoResponse> getEPhotoPutInfo(@Body GetPhonePutInfoRequest request);
}
