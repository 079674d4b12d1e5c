/*
 * Declares five v4 device-information calls as Retrofit endpoints returning RxJava 1 Observables,
 * sent only when subscribed. All post to PlatformServer.API_V4_USER_DEVICE, so only the request
 * body tells them apart. The interface is marked CMS_V4 and uses the same host as the v3 account
 * interface.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceRomCheckRequestV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备信息 (v4, signed headers): added-online, base, detail, feature and firmware info of devices.
 */
@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("video-cms.ictun.com")
public interface DeviceInfoInterface {

    /**
     * Each method pairs one request class with its response class, and that pairing sets how the
     * reply on the shared path is read.
     */
    @POST(PlatformServer.API_V4_USER_DEVICE)
    Observable<DeviceRomCheckResponseV4> checkDeviceRom(@Body DeviceRomCheckRequestV4 request);

    @POST(PlatformServer.API_V4_USER_DEVICE)
    Observable<DeviceAddedOnlineResponseV4> getDeviceAddedOnline(@Body DeviceAddedOnlineRequestV4 request);

    /**
     * Base and detail info are separate calls with their own request and response classes.
     */
    @POST(PlatformServer.API_V4_USER_DEVICE)
    Observable<DeviceBaseInfoResponseV4> getDeviceBaseInfo(@Body DeviceBaseInfoRequestV4 request);

    @POST(PlatformServer.API_V4_USER_DEVICE)
    Observable<DeviceDetailInfoResponseV4> getDeviceDetailInfo(@Body DeviceDetailInfoRequestV4 request);

    /**
     * As with the other four calls, the body is the only input.
     */
    @POST(PlatformServer.API_V4_USER_DEVICE)
    Observable<DeviceFeatureResponseV4> getDeviceFeature(@Body DeviceFeatureRequestV4 request);
}
