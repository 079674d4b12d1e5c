/*
 * Declares the platform's cloud calls as Retrofit methods that all POST to the one
 * PlatformServer.API_V5_CLOUD path, so the URL alone never tells two calls apart; the request
 * object does, since V5BaseRequest subclasses such as AutoPaySupportRequest pass their action name
 * to the base constructor. Each method pairs one request type with one response type, and for the
 * responses shown here getRelateRequestClass names that same request type. Each returns an rx
 * Observable: nothing is sent until it is subscribed, each new subscription sends the request
 * again, and HTTP failures arrive through onError rather than as a response.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.constant.url.PlatformServer;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.response.cloud.BindServiceToDeviceResponse;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Cloud services of the platform: service packages, cloud records, storage objects and tokens.
 * All calls are v5: the token goes in the url.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host(value = "video-cms.service.example")
public interface CloudServiceInterface {

    /**
     * GetFreeServiceStateRequest takes no parameters; GetFreeServiceStateResult maps a reply
     * without a body to state 0.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetFreeServiceStateResponse> getFreeServiceState(@Body GetFreeServiceStateRequest request);

    /**
     * The request has no parameters. AutoPaySupportResult yields true only for a body whose
     * support is exactly 1, so a missing body counts as unsupported.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest request);

    /**
     * The request's verifyParameters returns false for an empty device_id but accepts any
     * multi_lang. The reply's activities list may be null, which GetActivityServiceListResult
     * turns into an empty list.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetActivityServiceListResponse> getActivityServiceList(@Body GetActivityServiceListRequest request);

    /**
     * The method name differs from its types: it posts a GetRecordPeriodRequest and yields a
     * GetRecordPeriodResponse, so search by the type names when tracing this call.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetRecordPeriodResponse> getCloudRecordExistedState(@Body GetRecordPeriodRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<BindServiceToDeviceResponse> bindServiceToDevice(@Body BindServiceToDeviceRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<CheckDeviceStreamTypeResponse> checkDeviceStreamType(@Body CheckDeviceStreamTypeRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<CheckMsgIsLinkRecordResponse> checkMsgIsLinkRecord(@Body CheckMsgIsLinkRecordRequest request);

    /**
     * The only call here whose request and response types come from the device packages rather
     * than the cloud ones, yet it still goes to the shared cloud path.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);

    /**
     * Its types are named UserDeviceRecordList, not after the method, which matters when searching
     * for the request class to change its fields.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<UserDeviceRecordListResponse> getCloudRecordList(@Body UserDeviceRecordListRequest request);

    /**
     * Its types are named UserDeviceGetRecordInfo; do not confuse it with getCloudRecordList
     * above, which uses the UserDeviceRecordList types.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<UserDeviceGetRecordInfoResponse> getCloudRecordPlayInfo(@Body UserDeviceGetRecordInfoRequest request);

    /**
     * Distinct from getMsgSecurityTokens, getUserCloudToken and getUserDeviceCloudToken below:
     * each of these token calls has its own request and response types, and none can be swapped
     * for another.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetCloudSecurityTokensResponse> getCloudSecurityTokens(@Body GetCloudSecurityTokensRequest request);

    /**
     * Its types are named DeviceGetCloudState, with the Device prefix that the method name lacks.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<DeviceGetCloudStateResponse> getCloudState(@Body DeviceGetCloudStateRequest request);

    /**
     * The types spell the name in the plural, GetDanaServicesList, unlike the method.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetDanaServicesListResponse> getDanaServiceList(@Body GetDanaServicesListRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetDeviceServersResponse> getDeviceServers(@Body GetDeviceServersRequest request);

    /**
     * The method keeps the capital L of its types, GetDownLoadObjectInfo, while
     * getUploadObjectInfo below does not.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetDownLoadObjectInfoResponse> getDownLoadObjectInfo(@Body GetDownLoadObjectInfoRequest request);

    /**
     * This is not the same action as getFreeServiceState above or setFreeService below; the three
     * take different request types.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetFreeServiceResponse> getFreeService(@Body GetFreeServiceRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetMsgSecurityTokensResponse> getMsgSecurityTokens(@Body GetMsgSecurityTokensRequest request);

    /**
     * objectAdd, objectDel and objectModify below relate to this call by name only; each posts its
     * own request type to the same path.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetObjectsListResponse> getObjectsList(@Body GetObjectsListRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetPayWebServersResponse> getPayWebServers(@Body GetPayWebServersRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetStatisticalCloudInfoResponse> getStatisticalCloudInfo(@Body GetStatisticalCloudInfoRequest request);

    /**
     * The request and response differ in case, GetUploadObjectInfoRequest but
     * GetUpLoadObjectInfoResponse, so an exact-case search for one misses the other.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetUpLoadObjectInfoResponse> getUploadObjectInfo(@Body GetUploadObjectInfoRequest request);

    /**
     * This is not userGetUpdateCloudInfo below, which posts a UserGetUpdateCloudInfoRequest of its
     * own.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetUserCloudInfoResponse> getUserCloudInfo(@Body GetUserCloudInfoRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetUserCloudTokenResponse> getUserCloudToken(@Body GetUserCloudTokenRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetUserDeviceCloudTokenResponse> getUserDeviceCloudToken(@Body GetUserDeviceCloudTokenRequest request);

    /**
     * userOrderCloudAdd and userOrderCloudCheck below use their own UserOrderCloud request types,
     * not this list request.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetUserOrderCloudListResponse> getUserOrderCloudList(@Body GetUserOrderCloudListRequest request);

    /**
     * The types swap the plural, GetUserServicePricesInfo, against the method's
     * getUserServicesPriceInfo.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetUserServicePricesInfoResponse> getUserServicesPriceInfo(@Body GetUserServicePricesInfoRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<GetWebPlayUrlResponse> getWebPlayUrl(@Body GetWebPlayUrlRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<ObjectAddResponse> objectAdd(@Body ObjectAddRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<ObjectDelResponse> objectDel(@Body ObjectDelRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<ObjectModifyResponse> objectModify(@Body ObjectModifyRequest request);

    /**
     * Counterpart by name to getFreeService, but it is posted with SetFreeServiceRequest.
     */
    @POST(PlatformServer.API_V5_CLOUD)
    Observable<SetFreeServiceResponse> setFreeService(@Body SetFreeServiceRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<SwapUserServicesPriceResponse> swapUserServicesPrice(@Body SwapUserServicesPriceRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<UserGetUpdateCloudInfoResponse> userGetUpdateCloudInfo(@Body UserGetUpdateCloudInfoRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<UserOrderCloudAddResponse> userOrderCloudAdd(@Body UserOrderCloudAddRequest request);

    @POST(PlatformServer.API_V5_CLOUD)
    Observable<UserOrderCloudCheckResponse> userOrderCloudCheck(@Body UserOrderCloudCheckRequest request);
}
