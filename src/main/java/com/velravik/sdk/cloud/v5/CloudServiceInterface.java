package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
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
 * v3 requests carry their session in the body, v5 requests get the token in the url.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host(value = "video-cms.service.example")
public interface CloudServiceInterface {

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetFreeServiceStateResponse> getFreeServiceState(@Body GetFreeServiceStateRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetActivityServiceListResponse> getActivityServiceList(@Body GetActivityServiceListRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetRecordPeriodResponse> getCloudRecordExistedState(@Body GetRecordPeriodRequest request);

    @POST("/v3/cloud")
    Observable<BindServiceToDeviceResponse> bindServiceToDevice(@Body BindServiceToDeviceRequest request);

    @POST("/v3/cloud")
    Observable<CheckDeviceStreamTypeResponse> checkDeviceStreamType(@Body CheckDeviceStreamTypeRequest request);

    @POST("/v3/cloud")
    Observable<CheckMsgIsLinkRecordResponse> checkMsgIsLinkRecord(@Body CheckMsgIsLinkRecordRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);

    @POST("/v3/cloud")
    Observable<UserDeviceRecordListResponse> getCloudRecordList(@Body UserDeviceRecordListRequest request);

    @POST("/v3/cloud")
    Observable<UserDeviceGetRecordInfoResponse> getCloudRecordPlayInfo(@Body UserDeviceGetRecordInfoRequest request);

    @POST("/v3/cloud")
    Observable<GetCloudSecurityTokensResponse> getCloudSecurityTokens(@Body GetCloudSecurityTokensRequest request);

    @POST("/v3/cloud")
    Observable<DeviceGetCloudStateResponse> getCloudState(@Body DeviceGetCloudStateRequest request);

    @POST("/v3/cloud")
    Observable<GetDanaServicesListResponse> getDanaServiceList(@Body GetDanaServicesListRequest request);

    @POST("/v3/cloud")
    Observable<GetDeviceServersResponse> getDeviceServers(@Body GetDeviceServersRequest request);

    @POST("/v3/cloud")
    Observable<GetDownLoadObjectInfoResponse> getDownLoadObjectInfo(@Body GetDownLoadObjectInfoRequest request);

    @POST("/v3/cloud")
    Observable<GetFreeServiceResponse> getFreeService(@Body GetFreeServiceRequest request);

    @POST("/v3/cloud")
    Observable<GetMsgSecurityTokensResponse> getMsgSecurityTokens(@Body GetMsgSecurityTokensRequest request);

    @POST("/v3/cloud")
    Observable<GetObjectsListResponse> getObjectsList(@Body GetObjectsListRequest request);

    @POST("/v3/cloud")
    Observable<GetPayWebServersResponse> getPayWebServers(@Body GetPayWebServersRequest request);

    @POST("/v3/cloud")
    Observable<GetStatisticalCloudInfoResponse> getStatisticalCloudInfo(@Body GetStatisticalCloudInfoRequest request);

    @POST("/v3/cloud")
    Observable<GetUpLoadObjectInfoResponse> getUploadObjectInfo(@Body GetUploadObjectInfoRequest request);

    @POST("/v5/cloud?client_id=%1s&token=")
    Observable<GetUserCloudInfoResponse> getUserCloudInfo(@Body GetUserCloudInfoRequest request);

    @POST("/v3/cloud")
    Observable<GetUserCloudTokenResponse> getUserCloudToken(@Body GetUserCloudTokenRequest request);

    @POST("/v3/cloud")
    Observable<GetUserDeviceCloudTokenResponse> getUserDeviceCloudToken(@Body GetUserDeviceCloudTokenRequest request);

    @POST("/v3/cloud")
    Observable<GetUserOrderCloudListResponse> getUserOrderCloudList(@Body GetUserOrderCloudListRequest request);

    @POST("/v3/cloud")
    Observable<GetUserServicePricesInfoResponse> getUserServicesPriceInfo(@Body GetUserServicePricesInfoRequest request);

    @POST("/v3/cloud")
    Observable<GetWebPlayUrlResponse> getWebPlayUrl(@Body GetWebPlayUrlRequest request);

    @POST("/v3/cloud")
    Observable<ObjectAddResponse> objectAdd(@Body ObjectAddRequest request);

    @POST("/v3/cloud")
    Observable<ObjectDelResponse> objectDel(@Body ObjectDelRequest request);

    @POST("/v3/cloud")
    Observable<ObjectModifyResponse> objectModify(@Body ObjectModifyRequest request);

    @POST("/v3/cloud")
    Observable<SetFreeServiceResponse> setFreeService(@Body SetFreeServiceRequest request);

    @POST("/v3/cloud")
    Observable<SwapUserServicesPriceResponse> swapUserServicesPrice(@Body SwapUserServicesPriceRequest request);

    @POST("/v3/cloud")
    Observable<UserGetUpdateCloudInfoResponse> userGetUpdateCloudInfo(@Body UserGetUpdateCloudInfoRequest request);

    @POST("/v3/cloud")
    Observable<UserOrderCloudAddResponse> userOrderCloudAdd(@Body UserOrderCloudAddRequest request);

    @POST("/v3/cloud")
    Observable<UserOrderCloudCheckResponse> userOrderCloudCheck(@Body UserOrderCloudCheckRequest request);
}
