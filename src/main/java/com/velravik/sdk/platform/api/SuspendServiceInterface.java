/*
 * Declares two Retrofit calls on the v5 device path, one reading a device's online information and
 * one setting its suspend state. Each POSTs its request body and returns an Observable.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备休眠 and online info.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface SuspendServiceInterface {

    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfo(@Body GetDeviceOnlineInoRequest request);

    /**
     * Shares API_V5_DEVICE with DeviceShareInterface, so both interfaces move together if that
     * constant changes.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetSuspendResponse> setSuspend(@Body SetSuspendRequest request);
}
