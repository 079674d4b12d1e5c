/*
 * Declares seven Retrofit calls on the v3 user path for a user's devices. They delete a device or
 * a device shared by someone else, set an alias, read and set the collection list, share a device
 * and list who it is shared with. Each POSTs its request as the body and returns an RxJava
 * Observable that sends the request when subscribed. The path is the same for all seven, so the
 * request type alone separates the operations.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备 (v3): delete, alias, collection and share.
 */
@ApiVersion(ApiVersion.Version.CMS_V3)
@Host("video-cms.ictun.com")
public interface PlatformDeviceServiceInterface {

    /**
     * deleteDevice and deleteOtherSharedDevice use distinct request and response types, so a
     * caller must choose the call that matches the device before building the request.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserDeviceDelResponse> deleteDevice(@Body UserDeviceDelRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserDeleteSharedDevResponse> deleteOtherSharedDevice(@Body UserDeleteSharedDevRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserGetLikeResponse> getDeviceCollectionList(@Body UserGetLikeRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserDevicesShareListResponse> getDeviceShareToUserList(@Body UserDevicesShareListRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserDeviceEditResponse> setDeviceAlias(@Body UserDeviceEditRequest request);

    @POST(PlatformServer.API_V3_USER)
    Observable<UserSetLikeResponse> setDeviceCollection(@Body UserSetLikeRequest request);

    /**
     * This UserDeviceShareRequest comes from the request.device package. DeviceShareInterface uses
     * its own class of the same name from the share package, on the v5 device path.
     */
    @POST(PlatformServer.API_V3_USER)
    Observable<UserDeviceShareResponse> shareDevice(@Body UserDeviceShareRequest request);
}
