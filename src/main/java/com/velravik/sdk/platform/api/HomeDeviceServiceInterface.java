/*
 * Declares three Retrofit calls that add, set and remove devices in a home by POSTing the request
 * body to the v4 home path. They return RxJava Observables that send the request on subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.RemoveHomeDeviceRequest;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 家庭设备 (v4, signed headers).
 */
@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("video-cms.ictun.com")
public interface HomeDeviceServiceInterface {

    /**
     * Shares API_V4_HOME with the home-area and family-membership interfaces, so changing that
     * constant moves all of them at once.
     */
    @POST(PlatformServer.API_V4_HOME)
    Observable<AddHomeDeviceResponse> addHomeDeviceV4(@Body AddHomeDeviceRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<RemoveHomeDeviceResponse> removeHomeDeviceV4(@Body RemoveHomeDeviceRequest request);

    @POST(PlatformServer.API_V4_HOME)
    Observable<SetHomeDeviceResponse> setHomeDeviceV4(@Body SetHomeDeviceRequest request);
}
