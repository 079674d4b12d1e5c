/*
 * Declares the device-management calls as Retrofit POST endpoints: add, delete, share, passwords,
 * configuration, sleep, location, archived data and watch info. Every method posts to the same
 * path constant, so nothing in the annotations tells one operation from another. Only the request
 * type sent as the body differs, and the response type tells the converter how to read the reply.
 * All methods but the two ById variants return an RxJava Observable, which sends on subscription.
 * Those two return a Retrofit Call, which the caller must execute or enqueue. Three request types
 * come from the request.device package rather than request.v5.deviceinfo.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.device.GetDeviceAreaRequest;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.device.SetDeviceAreaRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdNilRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DelDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceRomCheckRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveDayRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveHourRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceFeatureRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetUnHandledSharesRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetWatchUrlRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDevLocalUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ModifyUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ResetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetLocationRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetProductConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSuspendRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SubDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DelDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceRomCheckResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceFeatureResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSleepStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetUnHandledSharesResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ModifyUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ResetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetLocationResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSuspendResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设备信息: list, add, delete, share and configure devices.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface DeviceInfoInterface {

    /**
     * Sends the add request. As with every Observable here, nothing goes out until a subscriber
     * attaches, and a failed HTTP status arrives as onError rather than as a response object.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);

    /**
     * Checks the device's initial password. Only its request and response types separate it from
     * checkDevPwd on the shared path.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<CheckUserDevPwdNilResponse> checkDevInitPwd(@Body CheckUserDevPwdNilRequest request);

    /**
     * Password check with a CheckUserDevPwdRequest body. Compare checkDevInitPwd, which posts a
     * different body type to the same path.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<CheckUserDevPwdResponse> checkDevPwd(@Body CheckUserDevPwdRequest request);

    /**
     * ROM check for a device, with the reply parsed into DeviceRomCheckResponse.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<DeviceRomCheckResponse> checkDeviceRom(@Body DeviceRomCheckRequest request);

    /**
     * Checks whether a device is already added. The method name contains a dollar sign, so callers
     * must spell it exactly as declared.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<DeviceCheckIsAddResponse> checkIsAdd$Online(@Body DeviceCheckIsAddRequest request);

    /**
     * Deletes a device through the Observable. delDeviceById takes the same request type but
     * returns a Call instead.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceDelResponse> delDevice(@Body UserDeviceDelRequest request);

    /**
     * Takes the same request as delDevice but returns a Retrofit Call. The caller runs it with
     * execute() on the current thread or enqueue() with a callback, and a Call instance runs only
     * once, so clone() it to retry.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Call<UserDeviceDelResponse> delDeviceById(@Body UserDeviceDelRequest request);

    /**
     * Removes a sharer using DelDeviceSharerRequest. This is separate from delSharedDevice, which
     * takes UserDeviceShareDelRequest.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<DelDeviceSharerResponse> delDeviceShare(@Body DelDeviceSharerRequest request);

    /**
     * Deletes a shared device as an Observable. See delSharedDeviceById for the Call form.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceShareDelResponse> delSharedDevice(@Body UserDeviceShareDelRequest request);

    /**
     * Call-returning twin of delSharedDevice with the same request and response types. It must be
     * executed or enqueued, once per Call instance.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Call<UserDeviceShareDelResponse> delSharedDeviceById(@Body UserDeviceShareDelRequest request);

    /**
     * Fetches device info with DeviceInfoRequest. getDeviceDetailInfo uses a separate request type
     * for the detailed form.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<DeviceInfoResponse> deviceInfo(@Body DeviceInfoRequest request);

    /**
     * Reads day-level archived data. getDataArchiveHour is the hourly counterpart, with its own
     * request and response types.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDataArchiveDayResponse> getDataArchiveDay(@Body GetDataArchiveDayRequest request);

    /**
     * Reads hour-level archived data, posted to the same path as the day query.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDataArchiveHourResponse> getDataArchiveHour(@Body GetDataArchiveHourRequest request);

    /**
     * Fetches the permissions of a device class.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDevClassPermissionResponse> getDevClassPermission(@Body GetDevClassPermissionRequest request);

    /**
     * The request type comes from the request.device package, while the response is the v5
     * GetDeviceAreaResponse. setDeviceArea writes the area.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceAreaResponse> getDeviceArea(@Body GetDeviceAreaRequest request);

    /**
     * Reads the device battery status.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceBatteryStatusResponse> getDeviceBatteryStatus(@Body GetDeviceBatteryStatusRequest request);

    /**
     * Reads the category order that setDeviceCategoryOrder writes.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceCategoryOrderResponse> getDeviceCategoryOrder(@Body GetDeviceCategoryOrderRequest request);

    /**
     * Fetches device commands into GetDeviceCmdResponse.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    /**
     * Reads the device config that setDeviceConfig writes. The private config has its own pair of
     * calls.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceConfigResponse> getDeviceConfig(@Body GetDeviceConfigRequest request);

    /**
     * Detailed device info, using UserDeviceDetailInfoRequest rather than the DeviceInfoRequest of
     * deviceInfo.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceDetailInfoResponse> getDeviceDetailInfo(@Body UserDeviceDetailInfoRequest request);

    /**
     * Fetches the device's features.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceFeatureResponse> getDeviceFeature(@Body GetDeviceFeatureRequest request);

    /**
     * Fetches the device's online info.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfo(@Body GetDeviceOnlineInfoRequest request);

    /**
     * Fetches data reported by the device.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    /**
     * Fetches the users a device is shared with. listDeviceSharer posts a different request type
     * for a sharer list.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceSharedUserResponse> getDeviceSharedUser(@Body GetDeviceSharedUserRequest request);

    /**
     * Fetches the device wifi password.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetDeviceWifiPassResponse> getDeviceWifiPass(@Body GetDeviceWifiPassRequest request);

    /**
     * Reads the private device config that setPrivateDeviceConfig writes.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetPrivateDeviceConfigResponse> getPrivateDeviceConfig(@Body GetPrivateDeviceConfigRequest request);

    /**
     * The request type is from the request.device package, while the reply is the v5
     * GetProductConfigResponse.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetProductConfigResponse> getProductConfig(@Body GetProductConfigRequest request);

    /**
     * Reads share permissions that setSharedPermission changes.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetSharedPermissionResponse> getSharedPermission(@Body GetSharedPermissionRequest request);

    /**
     * Reads the sleep status that setSleepStatus writes.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetSleepStatusResponse> getSleepStatus(@Body GetSleepStatusRequest request);

    /**
     * Fetches unhandled shares. The method is spelled getUnUnhandledShares, and callers must use
     * that spelling.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetUnHandledSharesResponse> getUnUnhandledShares(@Body GetUnHandledSharesRequest request);

    /**
     * Fetches a watch URL.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<GetWatchUrlResponse> getWatchUrl(@Body GetWatchUrlRequest request);

    /**
     * Handles a share, as described by the HandleUserDeviceShareRequest body.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<HandleUserDeviceShareResponse> handleUserDeviceShare(@Body HandleUserDeviceShareRequest request);

    /**
     * Lists all devices with UserDeviceListRequest.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceListResponse> listAllDevice(@Body UserDeviceListRequest request);

    /**
     * Lists the device's local users.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<ListDevLocalUserResponse> listDevLocalUser(@Body ListDevLocalUserRequest request);

    /**
     * Lists the sharers of a device.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<ListDeviceSharerResponse> listDeviceSharer(@Body ListDeviceSharerRequest request);

    /**
     * Lists watch info. reportDeviceWatchInfo sends it.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<ListDeviceWatchInfoResponse> listDeviceWatchInfo(@Body ListDeviceWatchInfoRequest request);

    /**
     * Lists sub-devices.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SubDeviceListResponse> listSubDevice(@Body SubDeviceListRequest request);

    /**
     * Changes the device password. resetUserDevPwd and setUserDevPwd post their own request types
     * to the same path.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<ModifyUserDevPwdResponse> modifyUserDev(@Body ModifyUserDevPwdRequest request);

    /**
     * Returns only BaseResponse, so the reply carries no typed payload beyond the base fields.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<BaseResponse> reportDeviceWatchInfo(@Body ReportDeviceWatchInfoRequest request);

    /**
     * Resets the device password.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<ResetUserDevPwdResponse> resetUserDevPwd(@Body ResetUserDevPwdRequest request);

    /**
     * Edits the device with UserDeviceEditRequest. The method name setDeviceAlia stands as
     * declared.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceEditResponse> setDeviceAlia(@Body UserDeviceEditRequest request);

    /**
     * The request type is from request.device and the response is from the v5 package. This call
     * writes what getDeviceArea reads.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetDeviceAreaResponse> setDeviceArea(@Body SetDeviceAreaRequest request);

    /**
     * Writes the category order read by getDeviceCategoryOrder.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetDeviceCategoryOrderResponse> setDeviceCategoryOrder(@Body SetDeviceCategoryOrderRequest request);

    /**
     * Writes the config read by getDeviceConfig.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetDeviceConfigResponse> setDeviceConfig(@Body SetDeviceConfigRequest request);

    /**
     * Sets the device location.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetLocationResponse> setLocation(@Body SetLocationRequest request);

    /**
     * Writes the private config read by getPrivateDeviceConfig.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetPrivateDeviceConfigResponse> setPrivateDeviceConfig(@Body SetPrivateDeviceConfigRequest request);

    /**
     * Writes the product config. Unlike getProductConfig, its request type is from the v5 package.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetProductConfigResponse> setProductConfig(@Body SetProductConfigRequest request);

    /**
     * Writes the share permissions read by getSharedPermission.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetSharedPermissionResponse> setSharedPermission(@Body SetSharedPermissionRequest request);

    /**
     * Writes the sleep status read by getSleepStatus.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetSleepStatusReponse> setSleepStatus(@Body SetSleepStatusRequest request);

    /**
     * Sets the suspend state.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetSuspendResponse> setSuspend(@Body SetSuspendRequest request);

    /**
     * Sets the device password.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<SetUserDevPwdResponse> setUserDevPwd(@Body SetUserDevPwdRequest request);

    /**
     * Shares a device with a user by UserDeviceShareRequest. userDevShareWithPwd posts its own
     * request type to the same path.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDeviceShareResponse> shareDevice2User(@Body UserDeviceShareRequest request);

    /**
     * Shares a device using UserDevShareWithPwdRequest.
     */
    @POST(PlatformServer.API_V5_DEVICE)
    Observable<UserDevShareWithPwdResponse> userDevShareWithPwd(@Body UserDevShareWithPwdRequest request);
}
