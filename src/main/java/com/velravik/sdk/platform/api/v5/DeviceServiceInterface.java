/*
 * Declares Retrofit endpoints for device operations. Each one sends its request object as the POST
 * body and returns an RxJava 1 Observable of the matching response type, so nothing is sent until
 * the caller subscribes. Six methods share the /v5/device path, and three use separate fs-hilink
 * cmd paths. Every path carries client_id as a %1s placeholder and an empty token parameter. The
 * class-level ApiVersion and Host annotations tag the whole interface with the CMS v5 version and
 * a single host.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.CancelSyncDevToHilinkRequest;
import com.velravik.sdk.platform.request.device.CheckDevicesIsSyncedRequest;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.SyncDevToHilinkRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.CancelSyncDevToHilinkResponse;
import com.velravik.sdk.platform.response.device.CheckDevicesIsSyncedResponse;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.SyncDevToHilinkResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 获取设备
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface DeviceServiceInterface {

    /**
     * Five other methods below post to this same path, so the body and response types are the only
     * things that tell this call apart from them.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSpeedMeasurerInfoResponse> getSpeedMeasurerInfo(@Body GetSpeedMeasurerInfoRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<PlugGetDeviceInfoResponse> getPlugDeviceInfo(@Body PlugGetDeviceInfoRequest request);

    /**
     * Unlike the device calls, the fs-hilink calls have one path per action: check, sync and
     * cancel sync each post to their own cmd endpoint.
     */
    @POST("/api/app/v5/fs-hilink/cmd/checkdevissyncedtohilink?client_id=%1s&token=")
    Observable<CheckDevicesIsSyncedResponse> checkDevicesIsSynced(@Body CheckDevicesIsSyncedRequest request);

    @POST("/api/app/v5/fs-hilink/cmd/syncdevtohilink?client_id=%1s&token=")
    Observable<SyncDevToHilinkResponse> syncDevToHilink(@Body SyncDevToHilinkRequest request);

    @POST("/api/app/v5/fs-hilink/cmd/cancelsyncdevtohilink?client_id=%1s&token=")
    Observable<CancelSyncDevToHilinkResponse> cancelSyncDevToHilink(@Body CancelSyncDevToHilinkRequest request);

    /**
     * Like addDevice, this posts to the shared /v5/device path, and only the request and response
     * types differ.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);
}
