package com.velravik.sdk.platform.service;

import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.cloud.ActionState;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.constant.cloud.FileObjectReqType;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.TradeStatus;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.DeviceServerInfo;
import com.velravik.sdk.platform.entity.cloud.FileObject;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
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
import com.velravik.sdk.platform.result.cloud.BindServiceToDeviceResult;
import com.velravik.sdk.platform.result.cloud.CheckDeviceStreamTypeResult;
import com.velravik.sdk.platform.result.cloud.CheckMsgIsLinkRecordResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetDanaServicesListResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.cloud.GetDownLoadObjectInfoResult;
import com.velravik.sdk.platform.result.cloud.GetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetObjectsListResult;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.platform.result.cloud.GetStatisticalCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUploadObjectInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserDeviceCloudTokenResult;
import com.velravik.sdk.platform.result.cloud.GetUserOrderCloudListResult;
import com.velravik.sdk.platform.result.cloud.GetUserServicesPriceInfoResult;
import com.velravik.sdk.platform.result.cloud.GetWebPlayUrlResult;
import com.velravik.sdk.platform.result.cloud.ObjectAddResult;
import com.velravik.sdk.platform.result.cloud.ObjectDelResult;
import com.velravik.sdk.platform.result.cloud.ObjectModifyResult;
import com.velravik.sdk.platform.result.cloud.SetFreeServiceResult;
import com.velravik.sdk.platform.result.cloud.SwapUserServicesPriceResult;
import com.velravik.sdk.platform.result.cloud.UserGetUpdateCloudInfoResult;
import com.velravik.sdk.platform.result.cloud.UserOrderCloudAddResult;
import com.velravik.sdk.platform.result.cloud.UserOrderCloudCheckResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Holds no per-call state; the only field that outlives a call is the device server path map, so
 * the single instance is what lets getDeviceServers and getDeviceServerPath see the same entries.
 */
public class CloudService extends ModuleService {
    private static final String TAG = "CloudService";

    /**
     * Lazily created by getService and never replaced afterwards, so all callers share one map of
     * device server paths.
     */
    private static CloudService mCloudService;

    /**
     * Keys are device ids and values are the server path strings built from a getDeviceServers
     * response body; this class only adds entries and never removes them, and a later response for
     * the same device overwrites the earlier path.
     */
    private Map<String, String> mDeviceServerPaths = new HashMap<>();

    /**
     * The outer null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an instance and splitting the
     * path map between them.
     */
    public static CloudService getService() {
        if (mCloudService == null) {
            synchronized (CloudService.class) {
                if (mCloudService == null) {
                    mCloudService = new CloudService();
                }
            }
        }
        return mCloudService;
    }

    /**
     * Private so the only way to obtain the object is getService.
     */
    private CloudService() {
    }

    /**
     * The parameter keeps its spelling seviceType; it is passed straight into the request together
     * with the paging values, in the order the method receives them.
     */
    public Observable<GetStatisticalCloudInfoResult> getStatisticalCloudInfo(int requestId,
                                                                             ServiceType seviceType,
                                                                             int page,
                                                                             int pageSize) {

        // A new Retrofit-backed call service is built on every call rather than kept in a field,
        // so each method is independent of earlier calls.
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetStatisticalCloudInfoRequest request = new GetStatisticalCloudInfoRequest(requestId, seviceType, page, pageSize);
        // The empty braces make an anonymous subclass, which records the concrete Response and
        // Result type arguments in its generic superclass where reflection can read them; the same
        // idiom is repeated in every method below, with true as the third argument except in
        // getCloudState, getUserDeviceCloudToken and getUserCloudInfo.
        return new PlatformObservableWrapper<GetStatisticalCloudInfoResponse, GetStatisticalCloudInfoResult>(callService.getStatisticalCloudInfo(request), request, true) {
        }.get();
    }

    public Observable<GetUserOrderCloudListResult> getUserOrderCloudList(final int requestId, long startTime, long
            endTime, int page, int pageSize) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The request constructor takes page and pageSize before startTime and endTime, the
        // reverse of this method's parameter order, so keep the two orders matched when changing
        // either signature.
        GetUserOrderCloudListRequest request = new GetUserOrderCloudListRequest(requestId, page, pageSize, startTime,
                endTime);
        return new PlatformObservableWrapper<GetUserOrderCloudListResponse, GetUserOrderCloudListResult>(
                callService.getUserOrderCloudList(request), request, true) {
        }.get();
    }

    /**
     * 获取用户套餐信息
     *
     * @param requestId 请求序列号
     * @param serviceId 服务套餐id
     * @param timeLen   购买时间长度
     * @param spaceSize 空间
     * @param country   国家/地区
     * @param num       数量
     * @return
     */
    public Observable<GetUserServicesPriceInfoResult> getUserServicesPriceInfo(int requestId, int serviceId,
                                                                               int timeLen, int spaceSize,
                                                                               Country country, int num) {
        // Arguments are forwarded in the same order as the method parameters; no check is made
        // here on serviceId, timeLen, spaceSize or num, so zero or negative values reach the
        // request as given.
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetUserServicePricesInfoRequest request = new GetUserServicePricesInfoRequest(requestId, serviceId,
                timeLen, spaceSize, country, num);
        return new PlatformObservableWrapper<GetUserServicePricesInfoResponse, GetUserServicesPriceInfoResult>(
                callService.getUserServicesPriceInfo(request), request, true) {
        }.get();

    }

    /**
     * 货币兑换
     *
     * @param requestId 请求序列号
     * @param fee       价格
     * @param src       原货币
     * @param des       目的币种
     * @return
     */
    public Observable<SwapUserServicesPriceResult> swapUserServicesPrice(int requestId, float fee, Currency src,
                                                                         Currency des) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        SwapUserServicesPriceRequest request = new SwapUserServicesPriceRequest(requestId, fee, src, des);
        // The fee is a float passed unchanged with the source and target currencies; any
        // conversion happens outside this class.
        return new PlatformObservableWrapper<SwapUserServicesPriceResponse, SwapUserServicesPriceResult>(
                callService.swapUserServicesPrice(request), request, true) {
        }.get();
    }

    /**
     * Same paging shape as getStatisticalCloudInfo, but the interface method called is
     * getDanaServiceList.
     */
    public Observable<GetDanaServicesListResult> getDanaServiceList(int requestId, ServiceType serviceType, int
            page, int pageSize) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetDanaServicesListRequest request = new GetDanaServicesListRequest(requestId, serviceType, page, pageSize);
        return new PlatformObservableWrapper<GetDanaServicesListResponse, GetDanaServicesListResult>(callService
                .getDanaServiceList(request), request, true) {
        }.get();
    }

    public Observable<BindServiceToDeviceResult> bindServiceToDevice(int requestId, String deviceId, ActionState
            actionState, int chnnelId, String id) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The request constructor takes actionState before deviceId, while this method takes
        // deviceId first; the parameter chnnelId keeps its spelling and goes in as the channel.
        BindServiceToDeviceRequest request = new BindServiceToDeviceRequest(requestId, actionState, deviceId,
                chnnelId, id);
        return new PlatformObservableWrapper<BindServiceToDeviceResponse, BindServiceToDeviceResult>(callService
                .bindServiceToDevice(request), request, true) {
        }.get();
    }

    /**
     * Eight values describe one order; they are forwarded in the same order as received, with
     * country last, matching the request constructor.
     */
    public Observable<UserOrderCloudAddResult> userOrderCloudAdd(int requestId,
                                                                 String cloudInfoId,
                                                                 int serviceId,
                                                                 String orderId,
                                                                 int spaceSize,
                                                                 int timeLen,
                                                                 int num,
                                                                 Country country) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        UserOrderCloudAddRequest request = new UserOrderCloudAddRequest(requestId, cloudInfoId, serviceId, orderId,
                spaceSize, timeLen, num, country);
        return new PlatformObservableWrapper<UserOrderCloudAddResponse, UserOrderCloudAddResult>(callService
                .userOrderCloudAdd(request), request, true) {
        }.get();
    }

    /**
     * Mirrors userOrderCloudAdd but starts from an existing id and order_id; time_len and
     * spaceSize swap places relative to the parameter list, since the request takes spaceSize
     * before time_len.
     */
    public Observable<UserGetUpdateCloudInfoResult> userGetUpdateCloudInfo(int requestId,
                                                                           String id,
                                                                           String order_id,
                                                                           int serviceId,
                                                                           int spaceSize,
                                                                           int time_len,
                                                                           int num,
                                                                           Country country) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        UserGetUpdateCloudInfoRequest request = new UserGetUpdateCloudInfoRequest(requestId, id, order_id, serviceId,
                spaceSize, time_len, num, country);
        return new PlatformObservableWrapper<UserGetUpdateCloudInfoResponse, UserGetUpdateCloudInfoResult>(callService
                .userGetUpdateCloudInfo(request), request, true) {
        }.get();
    }

    public Observable<UserOrderCloudCheckResult> userOrderCloudCheck(int requestId,
                                                                     String out_trade_no,
                                                                     TradeStatus trade_status,
                                                                     String seller_id,
                                                                     String seller_email,
                                                                     String buyer_id,
                                                                     String buyer_email,
                                                                     String notify_time,
                                                                     String notify_type,
                                                                     String total_fee,
                                                                     String payment_fee) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // All ten trade fields after requestId are forwarded as strings except trade_status, an
        // enum; amounts such as total_fee stay strings, so no number parsing happens here.
        UserOrderCloudCheckRequest request = new UserOrderCloudCheckRequest(requestId, out_trade_no, trade_status,
                seller_id, seller_email, buyer_id, buyer_email, notify_time, notify_type, total_fee, payment_fee);
        return new PlatformObservableWrapper<UserOrderCloudCheckResponse, UserOrderCloudCheckResult>(callService
                .userOrderCloudCheck(request), request, true) {
        }.get();

    }

    /**
     * Takes only the requestId, so the request carries no caller data beyond that sequence number.
     */
    public Observable<GetFreeServiceResult> getFreeService(int requestId) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetFreeServiceRequest request = new GetFreeServiceRequest(requestId);
        return new PlatformObservableWrapper<GetFreeServiceResponse, GetFreeServiceResult>(callService
                .getFreeService(request), request, true) {
        }.get();
    }

    /**
     * packageId is sent as is; which package ids are valid is decided outside this class.
     */
    public Observable<SetFreeServiceResult> setFreeService(int requestId, int packageId) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        SetFreeServiceRequest request = new SetFreeServiceRequest(requestId, packageId);
        return new PlatformObservableWrapper<SetFreeServiceResponse, SetFreeServiceResult>(callService.setFreeService
                (request), request, true) {
        }.get();
    }

    public Observable<GetObjectsListResult> getObjectsList(int requestId,
                                                           String id,
                                                           FileObjectReqType type,
                                                           FileObjectSortMethod orderby,
                                                           String searchWord,
                                                           int page,
                                                           int spc) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The last argument spc goes to the request after page, unchanged.
        GetObjectsListRequest request = new GetObjectsListRequest(requestId, id, type, orderby, searchWord, page,
                spc);
        return new PlatformObservableWrapper<GetObjectsListResponse, GetObjectsListResult>(
                callService.getObjectsList(request), request, true) {
        }.get();
    }

    public Observable<ObjectAddResult> objectAdd(int requestId,
                                                 FileObject obj,
                                                 String cloudObjName,
                                                 String siteUrl,
                                                 String sitePath) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The FileObject is passed by reference together with the cloud object name and site
        // url/path strings.
        ObjectAddRequest request = new ObjectAddRequest(requestId, obj, cloudObjName, siteUrl, sitePath);
        return new PlatformObservableWrapper<ObjectAddResponse, ObjectAddResult>(callService.objectAdd(request),
                request, true) {
        }.get();

    }

    public Observable<ObjectModifyResult> objectModify(int requestId,
                                                       List<FileObject> fileObjectList,
                                                       int page,
                                                       int pageSize) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The list of file objects is passed as given, alongside page and pageSize.
        ObjectModifyRequest request = new ObjectModifyRequest(requestId, fileObjectList, page, pageSize);
        return new PlatformObservableWrapper<ObjectModifyResponse, ObjectModifyResult>(callService.objectModify
                (request), request, true) {
        }.get();
    }

    public Observable<ObjectDelResult> objectDel(int requestId,
                                                 List<String> fileObjectIds) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // Takes the ids of the objects to delete; an empty or null list is not checked here and
        // reaches the request as given.
        ObjectDelRequest request = new ObjectDelRequest(requestId, fileObjectIds);
        return new PlatformObservableWrapper<ObjectDelResponse, ObjectDelResult>(callService.objectDel(request),
                request, true) {
        }.get();
    }

    public Observable<GetCloudRecordListResult> getCloudRecordList(int requestId, String deviceId, int channelId,
                                                                   long time, int page, int pageSize) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The wire types are UserDeviceRecordListRequest and UserDeviceRecordListResponse while
        // the public result is GetCloudRecordListResult, so the result type does not share the
        // request's name.
        UserDeviceRecordListRequest request = new UserDeviceRecordListRequest(requestId, deviceId, channelId,
                time, page, pageSize);
        return new PlatformObservableWrapper<UserDeviceRecordListResponse, GetCloudRecordListResult>(callService
                .getCloudRecordList(request), request, true) {
        }.get();
    }


    /**
     * The caller builds the nested GetCloudSecurityTokensRequest.Request; this method only pairs
     * it with the requestId.
     */
    public Observable<GetCloudSecurityTokensResult> getCloudSecurityTokens(int requestId, GetCloudSecurityTokensRequest.Request deviceTokens) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetCloudSecurityTokensRequest request = new GetCloudSecurityTokensRequest(requestId, deviceTokens);
        return new PlatformObservableWrapper<GetCloudSecurityTokensResponse, GetCloudSecurityTokensResult>(callService
                .getCloudSecurityTokens(request), request, true) {
        }.get();
    }

    public Observable<GetMsgSecurityTokensResult> getMsgSecurityTokens(int requestId, String deviceId, long msgTime,
                                                                       int type) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // msgTime and type are forwarded unchanged with the device id.
        GetMsgSecurityTokensRequest request = new GetMsgSecurityTokensRequest(requestId, deviceId, msgTime, type);
        return new PlatformObservableWrapper<GetMsgSecurityTokensResponse, GetMsgSecurityTokensResult>(callService
                .getMsgSecurityTokens(request), request, true) {
        }.get();
    }

    /**
     * 获取多个设备通道的云存储开通情况
     *
     * @param requestId       请求序列号
     * @param deviceAndChList 设备ID-通道号列表
     * @return GetCloudStateResult
     */
    public Observable<GetCloudStateResult> getCloudState(int requestId, List<DeviceChannel> deviceAndChList) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        DeviceGetCloudStateRequest request = new DeviceGetCloudStateRequest(requestId, deviceAndChList);
        // Unlike most methods here, the wrapper's third argument is false.
        return new PlatformObservableWrapper<DeviceGetCloudStateResponse, GetCloudStateResult>(callService
                .getCloudState(request), request, false) {
        }.get();
    }

    /**
     * 获取设备的服务器
     *
     * @param requestId 请求序列号
     * @param deviceIds 设备ID列表
     * @return 设备的服务器
     */
    public Observable<GetDeviceServersResult> getDeviceServers(int requestId, List<String> deviceIds) {

        // The shortcut applies only when exactly one device id is asked for; a null list or a list
        // of two or more ids always goes to the network, even if every id is already in the map.
        // For example, ["A"] after an earlier successful lookup of A returns at once, while ["A",
        // "B"] sends a request.
        if (mDeviceServerPaths != null && deviceIds != null && deviceIds.size() == 1) {
            // The shortcut result wraps a newly built, empty response, so it carries no server
            // data and the requestId is not used; callers read the path with getDeviceServerPath
            // instead of from this result.
            if (mDeviceServerPaths.get(deviceIds.get(0)) != null) {
                //server list has been got
                return Observable.just(new GetDeviceServersResult(new GetDeviceServersResponse()));
            }
        }

        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetDeviceServersRequest request = new GetDeviceServersRequest(requestId, deviceIds);
        // The response hook runs on the raw GetDeviceServersResponse, so it sees the body before
        // it is turned into a GetDeviceServersResult.
        return new PlatformObservableWrapper<GetDeviceServersResponse, GetDeviceServersResult>(callService
                .getDeviceServers(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<GetDeviceServersResponse>() {
            @Override
            public void doWithResponse(GetDeviceServersResponse res) {
                // The body is a list with one entry per device the server answered for.
                List<GetDeviceServersResponse.Body> body = res.body;

                // Only a response with code 0 and a non-null body updates the map; any other code,
                // or a missing body, leaves earlier entries untouched.
                if (res.getCode() == 0 && body != null) {
                    // Each entry is copied into a DeviceServerInfo so that getServerPath can
                    // combine server, port and path into the one string that is stored.
                    for (GetDeviceServersResponse.Body serverBody : body) {
                        DeviceServerInfo info = new DeviceServerInfo();
                        info.setDeviceId(serverBody.device_id);
                        info.setPath(serverBody.path);
                        info.setPort(serverBody.port);
                        info.setServer(serverBody.server);
                        // Keyed by the device id taken from the entry itself, not from the request
                        // list, so a device the server did not answer for gets no entry, and a
                        // duplicate device id in one body keeps the last entry's path.
                        mDeviceServerPaths.put(info.getDeviceId(), info.getServerPath());
                    }
                }
            }
        }).get();
    }

    /**
     * The server path (server:port/path) getDeviceServers got for the device; null before.
     */
    public String getDeviceServerPath(String deviceId) {
        // A plain map lookup with no network call; it returns null for an unknown or null device
        // id.
        return mDeviceServerPaths.get(deviceId);
    }

    /**
     * 获取云存储录像的播放信息
     *
     * @param requestId 请求序列号
     * @param deviceId  设备ID
     * @param channelId 通道号
     * @param time      录像的时间戳
     * @return 云存储录像播放信息
     */
    public Observable<GetCloudRecordPlayInfoResult> getCloudRecordPlayInfo(int requestId, String deviceId,
                                                                           int channelId, long time) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The time stamp picks the recording; deviceId and channelId are forwarded in the same
        // order as received.
        UserDeviceGetRecordInfoRequest request = new UserDeviceGetRecordInfoRequest(requestId, deviceId, channelId,
                time);
        return new PlatformObservableWrapper<UserDeviceGetRecordInfoResponse, GetCloudRecordPlayInfoResult>(
                callService.getCloudRecordPlayInfo(request), request, true) {
        }.get();
    }

    public Observable<GetUserCloudTokenResult> getUserCloudToken(int requestId) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // Like getFreeService, the request carries only the requestId.
        GetUserCloudTokenRequest request = new GetUserCloudTokenRequest(requestId);
        return new PlatformObservableWrapper<GetUserCloudTokenResponse, GetUserCloudTokenResult>(callService
                .getUserCloudToken(request), request, true) {
        }.get();
    }

    public Observable<GetUserDeviceCloudTokenResult> getUserDeviceCloudToken(int requestId) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        GetUserDeviceCloudTokenRequest request = new GetUserDeviceCloudTokenRequest(requestId);
        // Unlike most methods here, the wrapper's third argument is false.
        return new PlatformObservableWrapper<GetUserDeviceCloudTokenResponse, GetUserDeviceCloudTokenResult>(
                callService.getUserDeviceCloudToken(request), request, false) {

        }.get();
    }

    public Observable<GetPayWebServersResult> getPayWebServers(int requestId, int minVer, int maxVer) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // minVer and maxVer are forwarded unchanged; no check is made here that minVer is not
        // greater than maxVer.
        GetPayWebServersRequest request = new GetPayWebServersRequest(requestId, minVer, maxVer);
        return new PlatformObservableWrapper<GetPayWebServersResponse, GetPayWebServersResult>(callService
                .getPayWebServers(request), request, true) {
        }.get();
    }

    public Observable<GetDownLoadObjectInfoResult> getDownLoadObjectInfo(int requestId, List<String> objectIdList, int page,
                                                                         int pageSize) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The object ids and paging values go into the request in the order received.
        GetDownLoadObjectInfoRequest request = new GetDownLoadObjectInfoRequest(requestId, objectIdList, page, pageSize);
        return new PlatformObservableWrapper<GetDownLoadObjectInfoResponse, GetDownLoadObjectInfoResult>(callService
                .getDownLoadObjectInfo(request), request, true) {
        }.get();
    }

    public Observable<GetUploadObjectInfoResult> getUploadObjectInfo(int requestId, List<FileObject> uploadFileList, int page,
                                                                     int pageSize) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The response type is spelled GetUpLoadObjectInfoResponse, unlike the request and result
        // types.
        GetUploadObjectInfoRequest request = new GetUploadObjectInfoRequest(requestId, uploadFileList, page, pageSize);
        return new PlatformObservableWrapper<GetUpLoadObjectInfoResponse, GetUploadObjectInfoResult>(
                callService.getUploadObjectInfo(request), request, true) {
        }.get();
    }

    /**
     * 查询指定设备通道云存服务的详细信息
     *
     * @return 云存储服务信息
     */
    public Observable<GetUserCloudInfoResult> getUserCloudInfo(int requestId,
                                                               ServiceType serviceType,
                                                               List<DeviceChannel> deviceAndChList,
                                                               final boolean excludeAlarmCloud) {
        // The request takes device ids and channel numbers as two separate lists rather than as
        // DeviceChannel pairs, hence the split below.
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // deviceIds and channelNOs are parallel lists: the device id and channel at the same index
        // come from the same DeviceChannel.
        List<String> deviceIds = new ArrayList<>();
        List<Integer> channelNOs = new ArrayList<>();
        // A null deviceAndChList throws NullPointerException here before any request is built; an
        // empty one sends two empty lists. Duplicates are kept, so [(d1, 0), (d1, 1)] becomes
        // deviceIds [d1, d1] and channelNOs [0, 1].
        for (DeviceChannel channel : deviceAndChList) {
            String id = channel.getDeviceId();
            int no = channel.getChannel();
            deviceIds.add(id);
            channelNOs.add(no);
        }
        // serviceType is sent unchanged with the two parallel lists.
        GetUserCloudInfoRequest request = new GetUserCloudInfoRequest(requestId, serviceType, deviceIds, channelNOs);
        // The result hook runs on the mapped GetUserCloudInfoResult, after the response is
        // converted, and the wrapper's third argument here is false.
        return new PlatformObservableWrapper<GetUserCloudInfoResponse, GetUserCloudInfoResult>(callService
                .getUserCloudInfo(request), request, false) {
        }.doOnResultFunc1(new PlatformApiFunc1<GetUserCloudInfoResult>() {
            @Override
            public void doWithResult(GetUserCloudInfoResult t) {
                // excludeAlarmCloud is declared final so this anonymous callback can read it; when
                // it is true, the result's list is replaced by what excludeAlarmCloudInfoList
                // returns, and when it is false the result passes through unchanged.
                if (excludeAlarmCloud) {
                    t.setUserCloudInfoList(t.excludeAlarmCloudInfoList());
                }
            }
        }).get();
    }

    public Observable<CheckMsgIsLinkRecordResult> checkMsgIsLinkRecord(int requestId, List<String> msgIdList, List<String>
            deviceIdList, List<Integer> chanNoList, List<Long> curTimeList, int page, int spc) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The four lists are passed in the order msgIdList, deviceIdList, chanNoList, curTimeList,
        // the same order as the method parameters.
        CheckMsgIsLinkRecordRequest request = new CheckMsgIsLinkRecordRequest(requestId, msgIdList, deviceIdList,
                chanNoList, curTimeList);
        return new PlatformObservableWrapper<CheckMsgIsLinkRecordResponse, CheckMsgIsLinkRecordResult>(callService
                .checkMsgIsLinkRecord(request), request, true) {
        }.get();
    }

    public Observable<CheckDeviceStreamTypeResult> checkDeviceStreamType(int requestId, List<String> idList) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // The id list is forwarded as given in a single request.
        CheckDeviceStreamTypeRequest request = new CheckDeviceStreamTypeRequest(requestId, idList);
        return new PlatformObservableWrapper<CheckDeviceStreamTypeResponse, CheckDeviceStreamTypeResult>(callService
                .checkDeviceStreamType(request), request, true) {
        }.get();
    }

    public Observable<GetWebPlayUrlResult> getWebPlayUrl(int requestId, String id) {
        CloudServiceInterface callService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        // Takes one id and returns the matching GetWebPlayUrlResult through the usual wrapper.
        GetWebPlayUrlRequest request = new GetWebPlayUrlRequest(requestId, id);
        return new PlatformObservableWrapper<GetWebPlayUrlResponse, GetWebPlayUrlResult>(callService.getWebPlayUrl
                (request), request, true) {
        }.get();
    }
}
