/*
 * Retrofit declaration for the V5 ROM check: checkRom posts a RomCheckRequest as the body and
 * delivers the parsed RomCheckResponse through an RxJava Observable.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host(value = "video-cms.service.example")
public interface RomCheckInterface {

    @POST("/v5/device?client_id=%1s&token=")
    Observable<RomCheckResponse> checkRom(@Body RomCheckRequest request);
}
