/*
 * Declares three Retrofit calls on the v5 device path that list, remove or manage the users a
 * device is shared with. Each POSTs its request as the body and returns an Observable that fires
 * the request only on subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.share.DelDeviceSharerRequest;
import com.velravik.sdk.platform.share.DelDeviceSharerResponse;
import com.velravik.sdk.platform.share.ListDeviceSharerRequest;
import com.velravik.sdk.platform.share.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备分享: an owner shares a device or takes a sharer off it.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface DeviceShareInterface {

    @POST(PlatformServer.API_V5_DEVICE)
    Observable<DelDeviceSharerResponse> delDeviceSharedUser(@Body DelDeviceSharerRequest request);

    @POST(PlatformServer.API_V5_DEVICE)
    Observable<ListDeviceSharerResponse> getDeviceSharedUser(@Body ListDeviceSharerRequest request);

    /**
     * Sharing and cancelling both go through this single method and body type, and this interface
     * offers no separate cancel call.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceShareResponse> ownerShareOrCancelDevice(@Body UserDeviceShareRequest request);
}
