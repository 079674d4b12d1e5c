/*
 * Declares eleven Retrofit calls for IoT devices on the v5 IoT-device path. They cover running
 * commands and reading command data, fetching reported data and statistics, reading and setting
 * visit points, uploading a position snapshot, and adding, editing, deleting and listing the sub
 * devices of an infrared hub. Every method POSTs its request object as the body and returns an
 * RxJava Observable of a response type paired one to one with the request type. All eleven share
 * the same path, so the request type is what separates the operations, and no request is sent
 * until the Observable is subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.iotdevice.EditInfraredDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;
import com.velravik.sdk.platform.response.iotdevice.EditInfraredDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * IoT设备: commands, reported data, statistics and infrared sub devices.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface IotDeviceServiceInterface {

    /**
     * Four calls deal with infrared-hub sub devices: this add, the delete and edit below, and
     * listInfraredSubDevices further down, which returns the hub's current list.
     */
    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<InfraredHubAddDeviceResponse> addInfraredSubDevice(@Body InfraredHubAddDeviceRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<InfraredHubDelDeviceResponse> deleteInfraredSubDevices(@Body InfraredHubDelDeviceRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<EditInfraredDeviceResponse> editInfraredSubDevice(@Body EditInfraredDeviceRequest request);

    /**
     * An error from the server or the network reaches the subscriber through onError rather than
     * as an exception thrown from this method, which only builds the Observable.
     */
    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<GetDataStatisticsResponse> getDataStatistics(@Body GetDataStatisticsRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<GetDeviceVisitPointResponse> getDeviceVisitPoint(@Body GetDeviceVisitPointRequest request);

    /**
     * Resubscribing to the Observable returned here sends the command request again, so retry
     * operators placed on it repeat the command.
     */
    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<IotRunCmdResponse> iotRunCmd(@Body IotRunCmdRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<InfraredHubListDevicesResponse> listInfraredSubDevices(@Body InfraredHubListDevicesRequest request);

    /**
     * The visit-point get and set calls, like the rest of this interface, are told apart only by
     * their body types.
     */
    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<SetDeviceVisitPointResponse> setDeviceVisitPoint(@Body SetDeviceVisitPointRequest request);

    @POST(PlatformServer.API_V5_IOT_DEVICE)
    Observable<UploadDevicePositionSnapResponse> uploadDevicePositionSnap(@Body UploadDevicePositionSnapRequest request);
}
