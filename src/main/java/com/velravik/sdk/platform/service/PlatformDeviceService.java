/*
 * Wraps the platform's device REST calls as RxJava Observables. Each public method builds a
 * request object from its arguments, gets a Retrofit call Observable from one of three service
 * interfaces, and wraps it in an anonymous PlatformObservableWrapper whose get() returns the
 * Observable the caller receives. Most methods only pass the response through. getDeviceList,
 * addDevice, deleteDevice, getAssuranceServState and setDeviceAlias also attach a hook that
 * updates local state or starts follow-up requests. Those hooks share state with the rest of the
 * SDK through DeviceCache (in memory), DeviceDao (database) and UserCache (the signed-in user).
 * The class declares no fields of its own, so its methods need no particular call order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PlatformDeviceServiceInterface;
import com.velravik.sdk.platform.api.v5.DeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.ShareActionType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.CancelSyncDevToHilinkRequest;
import com.velravik.sdk.platform.request.device.CheckDevicesIsSyncedRequest;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.SyncDevToHilinkRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.CancelSyncDevToHilinkResponse;
import com.velravik.sdk.platform.response.device.CheckDevicesIsSyncedResponse;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.SyncDevToHilinkResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.CancelSyncDevToHilinkResult;
import com.velravik.sdk.platform.result.device.CheckDevicesIsSyncedResult;
import com.velravik.sdk.platform.result.device.DeleteDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteOtherSharedDev;
import com.velravik.sdk.platform.result.device.GetAssuranceServiceResult;
import com.velravik.sdk.platform.result.device.GetDeviceCollectionListResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.device.GetDeviceShareToUserListResult;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.platform.result.device.SetDeviceAliasResult;
import com.velravik.sdk.platform.result.device.SetDeviceCollectionResult;
import com.velravik.sdk.platform.result.device.ShareDeviceResult;
import com.velravik.sdk.platform.result.device.SyncDevToHilinkResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSpeedMeasurerInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 平台设备相关API
 */

public class PlatformDeviceService extends ModuleService {

    /**
     * Private, so instances come only from getInstance.
     */
    private PlatformDeviceService() {
    }

    /**
     * Not a singleton: each call creates a fresh instance. Since the class declares no fields of
     * its own, any two instances behave the same.
     */
    public static PlatformDeviceService getInstance() {
        return new PlatformDeviceService();
    }

    private PlatformDeviceServiceInterface getService() {
        // A new PlatformApiRetrofit is built on every call, so no Retrofit service object is held
        // between requests.
        return new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getService();
    }

    private PlatformDeviceServiceInterface getRxCallService() {
        // Returns the Rx-call variant of PlatformDeviceServiceInterface, whose methods return
        // Observables. deleteDevice, setDeviceAlias, the two collection methods and the three
        // sharing methods go through this. The remaining calls build DeviceServiceInterface or
        // CloudServiceInterface services directly.
        return new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * 获取设备列表
     *
     * @param requestId requestId
     * @param page 页码
     * @param pageSize 每页数量
     */
    public Observable<GetDeviceListResult> getDeviceList(int requestId, int page, int pageSize) {
        // page and pageSize go into the request unchanged; no range check is made here.
        UserDeviceListRequest request = new UserDeviceListRequest(requestId, page, pageSize);
        // The list call goes to DeviceServiceInterface, not PlatformDeviceServiceInterface. The
        // trailing empty braces make this an anonymous subclass of the wrapper, a pattern every
        // method below repeats.
        PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult> observable = new PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult>(new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService().getDeviceList(request), request, true) {
        };
        // The hook given to doOnResultFunc1 receives the converted GetDeviceListResult and starts
        // two follow-up requests. The Observable from get() is still what the caller gets, and the
        // hook does not change what it emits.
        return observable.doOnResultFunc1(new PlatformApiFunc1<GetDeviceListResult>() {
            @Override
            public void doWithResult(GetDeviceListResult result) {
                // A null list skips both follow-up requests. An empty list skips the permission
                // request but still asks for product config.
                List<Device> deviceList = result.getDeviceList();
                if (deviceList != null) {
                    // Collects IDs of devices whose owner account differs from the signed-in
                    // user's account name. For example, with three devices of which one is owned
                    // by the current account, the list ends up holding the other two IDs.
                    List<String> otherDevIdList = new ArrayList<>();
                    for (Device device : deviceList) {
                        // Ownership is decided by an exact, case-sensitive String.equals, with the
                        // user's account name read from UserCache again on every iteration.
                        if (!device.getOwnerAccount().equals(UserCache.getCache().getUser().getAccountName())) {
                            // Only the ID is kept. The list is built fresh each time a result
                            // arrives, so no IDs carry over between calls.
                            otherDevIdList.add(device.getDeviceId());
                        }
                    }

                    //-获取他人共享给我的设备权限设置
                    if (otherDevIdList.size() > 0) {
                        // Fire-and-forget with request ID 1001. Both handlers are empty, so the
                        // permission result is not used in this method and any error stops at the
                        // empty error handler.
                        Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(1001, otherDevIdList)
                                .subscribe(new Action1<GetSharedPermissionResult>() {
                                    @Override
                                    public void call(GetSharedPermissionResult getSharedPermissionResult) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });

                    }
                    // 获取产品配置
                    Velravik.get().getPlatformDeviceInfoService().getProductConfigSync(111, result.getDeviceIds())
                            .subscribe(new Action1<GetProductConfigResult>() {
                                // Product config is requested under request ID 111 for the IDs
                                // from result.getDeviceIds(), not for the filtered list above. Its
                                // success handler is empty too.
                                @Override
                                public void call(GetProductConfigResult getProductConfigResult) {
                                }
                            }, new Action1<Throwable>() {
                                // Errors end here, so a failing config request cannot reach the
                                // device-list Observable returned to the caller.
                                @Override
                                public void call(Throwable throwable) {
                                    //ignore
                                }
                            });

                }

            }
        }).get();
    }

    /**
     * 获取子设备列表
     *
     * @param requestId   request id
     * @param hubDeviceId Hub ID
     */
    public Observable<GetSubDeviceListResult> getSubDeviceList(int requestId, final String hubDeviceId) {
        GetSubDeviceListRequest subDeviceListRequest = new GetSubDeviceListRequest(requestId, hubDeviceId);
        // Same call style as getDeviceList: a fresh DeviceServiceInterface is built for this one
        // request.
        PlatformObservableWrapper<SubDeviceListResponse, GetSubDeviceListResult> observable = new PlatformObservableWrapper<SubDeviceListResponse, GetSubDeviceListResult>(new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService().getSubDeviceList(subDeviceListRequest), subDeviceListRequest, true) {
        };

        // Returned as is; no cache or database is touched for sub-devices.
        return observable.get();
    }

    /**
     * 添加设备
     *
     * @param requestId 请求序号
     * @param deviceId  Velravik 设备ID
     * @param likeName  设备别名
     * @param coreCode  core code
     */
    public Observable<AddDeviceResult> addDevice(int requestId, final String deviceId, final String likeName, String coreCode, String location, SubscripType type) {
        // type.getValue() supplies the subscription value sent to the server, so type must be
        // non-null.
        UserDeviceAddRequest request = new UserDeviceAddRequest(requestId, deviceId, likeName, coreCode, location, type.getValue());
        PlatformObservableWrapper<UserDeviceAddResponse, AddDeviceResult> observable = new PlatformObservableWrapper<UserDeviceAddResponse, AddDeviceResult>(new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService().addDevice(request), request, true) {
        };
        // 添加后更新本地数据库中的别名
        return observable.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceAddResponse>() {
            // This hook receives the raw UserDeviceAddResponse. Unlike deleteDevice, it writes
            // without checking the response code.
            @Override
            public void doWithResponse(UserDeviceAddResponse addDeviceResponse) {
                // Reads the device row already stored under deviceId, replaces only its alias with
                // likeName, and writes it back. Other stored columns keep their values.
                DbDevice dbDevice = DeviceDao.getInstance().getDeviceById(deviceId);
                dbDevice.setLikename(likeName);
                // saveOrUpdateDevice persists the edited row, so the new alias is in the database
                // and not only in this object.
                DeviceDao.getInstance().saveOrUpdateDevice(dbDevice);
            }
        }).get();
    }

    /**
     * 从设备列表中删除设备
     *
     * @param requestId requestId
     * @param deviceId  deviceId
     */
    public Observable<DeleteDeviceResult> deleteDevice(int requestId, final String deviceId) {
        // Unlike addDevice, this request goes through PlatformDeviceServiceInterface.
        UserDeviceDelRequest request = new UserDeviceDelRequest(requestId, deviceId);
        PlatformObservableWrapper<UserDeviceDelResponse, DeleteDeviceResult> observable = new PlatformObservableWrapper<UserDeviceDelResponse, DeleteDeviceResult>(getRxCallService().deleteDevice(request), request, true) {
        };
        // 删除设备后更新缓存
        return observable.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
            @Override
            public void doWithResponse(UserDeviceDelResponse deleteDeviceResponse) {
                // Only a non-null response with code 0 counts as success. Any other outcome leaves
                // both the in-memory cache and the database untouched.
                if (deleteDeviceResponse != null && deleteDeviceResponse.getCode() == 0) {
                    // The device is removed from the in-memory DeviceCache first, then its row is
                    // deleted through DeviceDao, so both stores drop it on the same success path.
                    DeviceCache.getInstance().removeDevice(deviceId);
                    DeviceDao.getInstance().deleteDevice(deviceId);
                }
            }
        }).get();
    }

    /**
     * 获取服务状态
     *
     * @param request_id request_id
     * @param device_id  device_id
     * @return GetAssuranceServiceResult
     */
    public Observable<GetAssuranceServiceResult> getAssuranceServState(int request_id, final String device_id) {
        GetAssuranceServiceRequest request = new GetAssuranceServiceRequest(request_id, device_id);
        // Assurance state comes from the cloud service interface rather than either device
        // interface.
        CloudServiceInterface rxCallService = new PlatformApiRetrofit<>(CloudServiceInterface.class).getRxCallService();
        Observable<GetAssuranceServiceResponse> responseObservable = rxCallService.getAssuranceService(request);
        // The wrapper turns the GetAssuranceServiceResponse into the GetAssuranceServiceResult
        // seen by the caller, while the hook below still sees the raw response.
        PlatformObservableWrapper<GetAssuranceServiceResponse, GetAssuranceServiceResult> observable = new PlatformObservableWrapper<GetAssuranceServiceResponse, GetAssuranceServiceResult>(responseObservable, request, true) {
        };
        // 获取成功后更新缓存
        return observable.doOnResponseBackFunc0(new PlatformApiFunc0<GetAssuranceServiceResponse>() {
            @Override
            public void doWithResponse(GetAssuranceServiceResponse getAssuranceServiceResponse) {
                // The cache is updated only for code 0 with a non-null body. Otherwise the cached
                // state stays as it was.
                if (getAssuranceServiceResponse != null && getAssuranceServiceResponse.getCode() == 0) {
                    if (getAssuranceServiceResponse.body != null) {
                        // The Device held in DeviceCache is changed in place, so any code holding
                        // that same object sees the new state. The device must already be cached
                        // under device_id, since the returned object is used without a null check.
                        Device device = DeviceCache.getInstance().getDevice(device_id);
                        // The raw state value from the body is mapped to an AssuranceServState
                        // constant before it is stored.
                        device.setServState(AssuranceServState.getAssuranceServState(getAssuranceServiceResponse.body.state));
                    }
                }
            }
        }).get();
    }

    /**
     * 设置别名
     *
     * @param requestId requestId
     * @param deviceId  deviceId
     * @param likeName  likeName
     * @return SetDeviceAliasResult
     */
    public Observable<SetDeviceAliasResult> setDeviceAlias(int requestId, final String deviceId, final String likeName, final String thirdToken) {
        // thirdToken travels in the edit request next to the new alias.
        UserDeviceEditRequest request = new UserDeviceEditRequest(requestId, deviceId, likeName, thirdToken);
        PlatformObservableWrapper<UserDeviceEditResponse, SetDeviceAliasResult> observable =
                new PlatformObservableWrapper<UserDeviceEditResponse, SetDeviceAliasResult>(getRxCallService().setDeviceAlias(request), request, true) {
                };
        // 设置成功后更新缓存
        return observable.doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {
            @Override
            public void doWithResponse(UserDeviceEditResponse setDeviceAliasResponse) {
                // On code 0 the alias is updated in DeviceCache only. Unlike addDevice, no
                // DeviceDao write happens, so the database keeps its previous alias.
                if (setDeviceAliasResponse != null && setDeviceAliasResponse.getCode() == 0) {
                    DeviceCache.getInstance().updateDeviceAlias(deviceId, likeName);
                }
            }
        }).get();
    }

    /**
     * 设置收藏状态
     *
     * @param requestId
     * @param deviceId       设备ID
     * @param collectionType 收藏状态
     */
    public Observable<SetDeviceCollectionResult> setDeviceCollection(int requestId, String deviceId, CollectionType collectionType) {
        // The CollectionType enum is handed to the request as is.
        UserSetLikeRequest request = new UserSetLikeRequest(requestId, deviceId, collectionType);
        PlatformObservableWrapper<UserSetLikeResponse, SetDeviceCollectionResult> observable =
                new PlatformObservableWrapper<UserSetLikeResponse, SetDeviceCollectionResult>(getRxCallService().setDeviceCollection(request), request, true) {
                };
        // The new collection state is not written to DeviceCache or DeviceDao here; only the
        // server result is returned.
        return observable.get();
    }

    /**
     * 获取收藏设备列表
     *
     * @param requestId
     * @param page
     * @param pageSize
     */
    public Observable<GetDeviceCollectionListResult> getDeviceCollectionList(final int requestId, int page, int pageSize) {
        // Paging values go straight into the request.
        UserGetLikeRequest request = new UserGetLikeRequest(requestId, page, pageSize);
        PlatformObservableWrapper<UserGetLikeResponse, GetDeviceCollectionListResult> observable =
                new PlatformObservableWrapper<UserGetLikeResponse, GetDeviceCollectionListResult>(getRxCallService().getDeviceCollectionList(request), request, true) {
                };
        // Pass-through: the collection list is returned without being cached.
        return observable.get();
    }

    /**
     * 共享设备给User
     */
    public Observable<ShareDeviceResult> shareDevice(int requestId, String deviceId, ShareActionType shareActionType, String userAccount) {
        // shareActionType selects the share action and userAccount names the other account.
        // Nothing local changes after the call.
        UserDeviceShareRequest request = new UserDeviceShareRequest(requestId, deviceId, shareActionType, userAccount);
        PlatformObservableWrapper<UserDeviceShareResponse, ShareDeviceResult> observable =
                new PlatformObservableWrapper<UserDeviceShareResponse, ShareDeviceResult>(getRxCallService().shareDevice(request), request, true) {
                };
        return observable.get();
    }


    /**
     * Sends the whole deviceIdList with page and pageSize in one request. The result is passed
     * through with no local update.
     */
    public Observable<GetDeviceShareToUserListResult> getDeviceShareToUserList(int requestId, List<String> deviceIdList, int page, int pageSize) {
        UserDevicesShareListRequest request = new UserDevicesShareListRequest(requestId, deviceIdList, page, pageSize);
        PlatformObservableWrapper<UserDevicesShareListResponse, GetDeviceShareToUserListResult> observable =
                new PlatformObservableWrapper<UserDevicesShareListResponse, GetDeviceShareToUserListResult>(getRxCallService().getDeviceShareToUserList(request), request, true) {
                };
        return observable.get();
    }


    /**
     * Unlike deleteDevice, neither DeviceCache nor DeviceDao is updated after this call.
     */
    public Observable<DeleteOtherSharedDev> deleteOtherSharedDev(int requestId, String deviceId) {
        UserDeleteSharedDevRequest request = new UserDeleteSharedDevRequest(requestId, deviceId);
        // Goes through the deleteOtherSharedDevice method of PlatformDeviceServiceInterface.
        PlatformObservableWrapper<UserDeleteSharedDevResponse, DeleteOtherSharedDev> observable =
                new PlatformObservableWrapper<UserDeleteSharedDevResponse, DeleteOtherSharedDev>(getRxCallService().deleteOtherSharedDevice(request), request, true) {
                };
        return observable.get();
    }

    /**
     * 获取插座设备信息
     *
     * @param request_id
     * @param device_id
     * @param like_name
     */
    public Observable<PlugGetDeviceInfoResult> getPlugDeviceInfo(int request_id, String device_id, String like_name) {
        // Builds a DeviceServiceInterface for this call only, as the remaining methods also do.
        DeviceServiceInterface interfaceV5 = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService();
        // like_name is sent together with the device ID in the request.
        PlugGetDeviceInfoRequest request = new PlugGetDeviceInfoRequest(request_id, device_id, like_name);
        PlatformObservableWrapper<PlugGetDeviceInfoResponse, PlugGetDeviceInfoResult> observable =
                new PlatformObservableWrapper<PlugGetDeviceInfoResponse, PlugGetDeviceInfoResult>(interfaceV5.getPlugDeviceInfo(request), request, true) {
                };
        // Pass-through: the plug info is returned without touching any local store.
        return observable.get();
    }

    /**
     * 获取 speed measurer info
     *
     * @param request_id
     * @param deviceId
     */
    public Observable<GetSpeedMeasurerInfoResult> getSpeedMeasurerInfo(int request_id, String deviceId) {
        // The request takes a list of IDs, so the single deviceId is wrapped in a one-element
        // list. For example, "abc" becomes ["abc"].
        DeviceServiceInterface interfaceV5 = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService();
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        GetSpeedMeasurerInfoRequest request = new GetSpeedMeasurerInfoRequest(request_id, list);
        PlatformObservableWrapper<GetSpeedMeasurerInfoResponse, GetSpeedMeasurerInfoResult> observable =
                new PlatformObservableWrapper<GetSpeedMeasurerInfoResponse, GetSpeedMeasurerInfoResult>(interfaceV5.getSpeedMeasurerInfo(request), request, true) {
                };
        // The result is returned as is; no speed data is cached here.
        return observable.get();
    }

    /**
     * 设备同步到 Hilink
     *
     * @param request_id
     * @param deviceId
     * @param thirdToken
     */
    public Observable<SyncDevToHilinkResult> syncDevToHilink(int request_id, String deviceId, String thirdToken) {
        // thirdToken travels with the sync request, as it does in setDeviceAlias.
        DeviceServiceInterface interfaceV5 = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService();
        SyncDevToHilinkRequest request = new SyncDevToHilinkRequest(request_id, deviceId, thirdToken);
        PlatformObservableWrapper<SyncDevToHilinkResponse, SyncDevToHilinkResult> observable =
                new PlatformObservableWrapper<SyncDevToHilinkResponse, SyncDevToHilinkResult>(interfaceV5.syncDevToHilink(request), request, true) {
                };
        // No local record of sync state is kept; the outcome is available only from the returned
        // result.
        return observable.get();
    }

    /**
     * 取消设备同步到 Hilink
     *
     * @param request_id
     * @param deviceId
     */
    public Observable<CancelSyncDevToHilinkResult> cancelSyncDevToHilink(int request_id, String deviceId) {
        // Needs only the device ID and no token, unlike syncDevToHilink.
        DeviceServiceInterface interfaceV5 = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService();
        CancelSyncDevToHilinkRequest request = new CancelSyncDevToHilinkRequest(request_id, deviceId);
        PlatformObservableWrapper<CancelSyncDevToHilinkResponse, CancelSyncDevToHilinkResult> observable =
                new PlatformObservableWrapper<CancelSyncDevToHilinkResponse, CancelSyncDevToHilinkResult>(interfaceV5.cancelSyncDevToHilink(request), request, true) {
                };
        // Pass-through: local caches are not changed when a sync is cancelled.
        return observable.get();
    }

    /**
     * 检查设备是否已经同步到 Hilink
     *
     * @param request_id
     * @param deviceIds
     */
    public Observable<CheckDevicesIsSyncedResult> checkDeviceIsSynced(int request_id, List<String> deviceIds) {
        // Checks a whole list of device IDs in one request. The list is handed to the request
        // constructor as given, with no filtering or size check here.
        DeviceServiceInterface interfaceV5 = new PlatformApiRetrofit<>(DeviceServiceInterface.class).getRxCallService();
        CheckDevicesIsSyncedRequest request = new CheckDevicesIsSyncedRequest(request_id, deviceIds);
        PlatformObservableWrapper<CheckDevicesIsSyncedResponse, CheckDevicesIsSyncedResult> observable =
                new PlatformObservableWrapper<CheckDevicesIsSyncedResponse, CheckDevicesIsSyncedResult>(interfaceV5.checkDevicesIsSynced(request), request, true) {
                };
        // The sync status comes back only in the result and is not stored locally.
        return observable.get();
    }

}
