/*
 * Retrofit calls for the IoT ROM check and update: both post to the same /v4/device path, so they
 * differ only in the request object they send and the reply type they parse.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V4)
@Host(value = "video-cms.service.example")
public interface IoTRomUpgradeInterface {

    @POST("/v4/device")
    Observable<IoTRomCheckResponse> iotCheckRom(@Body IoTRomCheckRequest request);

    @POST("/v4/device")
    Observable<IoTRomUpdateResponse> iotUpdateRom(@Body IoTRomUpdateRequest request);
}
