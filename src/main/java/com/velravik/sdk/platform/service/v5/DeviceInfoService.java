/*
 * Exposes the platform's v5 device-information calls as RxJava observables through one lazily
 * created shared instance. Each wrapped method builds a Retrofit-backed DeviceInfoInterface proxy
 * and packs its arguments into a request object that carries the caller's request id. It then
 * hands the interface's observable, plus that same request, to a PlatformObservableWrapper, whose
 * get() yields the typed result observable the caller subscribes to. Three methods also touch
 * local device state: deleting a device, renaming one and setting share permissions update
 * DeviceCache, and deletion also updates DeviceDao. Two delete helpers skip the wrapper and return
 * a raw retrofit Call, and the class itself keeps no state beyond the singleton reference, so it
 * imposes no call order.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.constant.deviceinfo.LiveDataType;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.SharePermission;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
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
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DelDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceCheckIsAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceRomCheckResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDataArchiveDayResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDataArchiveHourResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceCategoryOrderResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceFeatureResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetPrivateDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetUnHandledSharesResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetWatchUrlResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDevLocalUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceSharerResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ModifyUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ResetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceCategoryOrderResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetLocationResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetPrivateDeviceConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSuspendResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SubDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Action1;

/**
 * The class has no instance fields, so concurrent calls share no state held here. No constructor
 * is declared, so the implicit public one still lets other code create extra instances; these
 * behave the same as the shared one because nothing is stored per instance.
 */
public class DeviceInfoService {
    /**
     * The field is volatile because double-checked locking needs it. Under the Java memory model,
     * a thread that reads a non-null reference must also see the fully constructed object, not a
     * partly initialised one.
     */
    private static volatile DeviceInfoService deviceInfoService = null;

    /**
     * Returns the shared instance, creating it on the first call. Every later call returns that
     * same object.
     */
    public static DeviceInfoService getDeviceInfoService() {
        // This first check runs without the lock, so once the instance exists, callers pay no
        // synchronization cost.
        if (deviceInfoService == null) {
            // Locking on the class object lets only one thread at a time reach the creation step.
            synchronized (DeviceInfoService.class) {
                // The second check is needed because another thread may have created the instance
                // while this one waited for the lock; without it, two instances could be built and
                // one reference lost.
                if (deviceInfoService == null) {
                    deviceInfoService = new DeviceInfoService();
                }
            }
        }
        // After the first successful creation, every caller gets the same reference, including
        // threads that never entered the synchronized block.
        return deviceInfoService;
    }

    /**
     * Sends the user name with the request id to the delete-sharer endpoint. This method shows the
     * pattern the other wrapped methods repeat: build a proxy, build a request, wrap the
     * interface's observable with that request, and return the wrapper's observable. It changes no
     * local cache.
     */
    public Observable<DelDeviceSharerResult> delDeviceShare(int requestId, String userName) {
        // A new PlatformApiRetrofit is constructed on each call and asked for its proxy of
        // DeviceInfoInterface, so this method holds no proxy between calls.
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The request object is used twice: once as the argument to the interface method, and
        // again as the wrapper's second constructor argument, so the wrapper holds both the
        // pending call and the request that produced it.
        DelDeviceSharerRequest request = new DelDeviceSharerRequest(requestId, userName);
        // The empty braces create an anonymous subclass, so the response and result type arguments
        // are recorded in its generic superclass, where reflection can read them at runtime. Every
        // wrapped call in this class passes true as the third argument.
        PlatformObservableWrapper<DelDeviceSharerResponse, DelDeviceSharerResult> observableWrapper = new PlatformObservableWrapper<
                DelDeviceSharerResponse, DelDeviceSharerResult>(rxCallService.delDeviceShare(request), request, true) {
        };
        // get() returns an Observable typed by the wrapper's second type argument; the caller
        // subscribes to it to receive the result or the error.
        return observableWrapper.get();
    }

    /**
     * Checks a list of device ids against the add endpoint, one page at a time. pageNo and
     * pageSize go to the request unchanged, so paging rules such as the first page number or the
     * largest size belong to the server. The interface method carries the same name, including its
     * suffix.
     */
    public Observable<DeviceCheckIsAddResult> checkIsAdd$Online(int request_id, List<String> device_ids, int pageNo,
                                                                int pageSize) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The list reference is handed to the request as given; an empty list is sent as an empty
        // list, with no check here.
        DeviceCheckIsAddRequest request = new DeviceCheckIsAddRequest(request_id, device_ids, pageNo, pageSize);
        PlatformObservableWrapper<DeviceCheckIsAddResponse, DeviceCheckIsAddResult> observableWrapper = new PlatformObservableWrapper<
                DeviceCheckIsAddResponse, DeviceCheckIsAddResult>(rxCallService.checkIsAdd$Online(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches device information for a list of device ids. Only the id list and the request id
     * reach the request object.
     */
    public Observable<DeviceInfoResult> deviceInfo(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        DeviceInfoRequest request = new DeviceInfoRequest(request_id, device_ids);
        PlatformObservableWrapper<DeviceInfoResponse, DeviceInfoResult> observableWrapper = new PlatformObservableWrapper<
                DeviceInfoResponse, DeviceInfoResult>(rxCallService.deviceInfo(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Asks the ROM-check endpoint about each listed device, using the same list-of-ids request
     * shape as deviceInfo.
     */
    public Observable<DeviceRomCheckResult> checkDeviceRom(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        DeviceRomCheckRequest request = new DeviceRomCheckRequest(request_id, device_ids);
        PlatformObservableWrapper<DeviceRomCheckResponse, DeviceRomCheckResult> observableWrapper = new PlatformObservableWrapper<
                DeviceRomCheckResponse, DeviceRomCheckResult>(rxCallService.checkDeviceRom(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Requests day-level archived data for one device and one command. cmd_id, cmd_offset, endTime
     * and days are forwarded in that order with no checks, so a zero or negative days value is
     * sent as it stands, and its meaning is left to the server.
     */
    public Observable<GetDataArchiveDayResult> getDataArchiveDay(int request_id, String device_id, String cmd_id, int cmd_offset,
                                                                 long endTime, int days) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The constructor argument order must match the method's own parameter order; all six
        // values pass straight through.
        GetDataArchiveDayRequest request = new GetDataArchiveDayRequest(request_id, device_id, cmd_id, cmd_offset, endTime, days);
        PlatformObservableWrapper<GetDataArchiveDayResponse, GetDataArchiveDayResult> observableWrapper = new PlatformObservableWrapper<
                GetDataArchiveDayResponse, GetDataArchiveDayResult>(rxCallService.getDataArchiveDay(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * The hourly counterpart of getDataArchiveDay. It has the same arguments except that the last
     * one is a count of hours, and it calls the hourly endpoint.
     */
    public Observable<GetDataArchiveHourResult> getDataArchiveHour(int request_id, String device_id, String cmd_id, int cmd_offset,
                                                                   long endTime, int hours) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // hours takes the slot that days takes in the daily request; endTime is passed as a long
        // without conversion.
        GetDataArchiveHourRequest request = new GetDataArchiveHourRequest(request_id, device_id, cmd_id, cmd_offset, endTime, hours);
        PlatformObservableWrapper<GetDataArchiveHourResponse, GetDataArchiveHourResult> observableWrapper = new PlatformObservableWrapper<
                GetDataArchiveHourResponse, GetDataArchiveHourResult>(rxCallService.getDataArchiveHour(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches battery status for the listed device ids through the same list-of-ids request shape.
     */
    public Observable<GetDeviceBatteryStatusResult> getDeviceBatteryStatus(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceBatteryStatusRequest request = new GetDeviceBatteryStatusRequest(request_id, device_ids);
        PlatformObservableWrapper<GetDeviceBatteryStatusResponse, GetDeviceBatteryStatusResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceBatteryStatusResponse, GetDeviceBatteryStatusResult>(rxCallService.getDeviceBatteryStatus(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Reads the stored category order using only the request id. The public method name differs
     * from the interface method it calls, getDeviceCategoryOrder, so searches by one name will not
     * find the other.
     */
    public Observable<GetDeviceCategoryOrderResult> getDeviceCategoryMNOrder(int request_id) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceCategoryOrderRequest request = new GetDeviceCategoryOrderRequest(request_id);
        // The value this endpoint reads is the one written by setDeviceCategoryOrder as a single
        // string.
        PlatformObservableWrapper<GetDeviceCategoryOrderResponse, GetDeviceCategoryOrderResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceCategoryOrderResponse, GetDeviceCategoryOrderResult>(rxCallService.getDeviceCategoryOrder(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches the command list for each listed device id.
     */
    public Observable<GetDeviceCmdResult> getDeviceCmd(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceCmdRequest request = new GetDeviceCmdRequest(request_id, device_ids);
        PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceCmdResponse, GetDeviceCmdResult>(rxCallService.getDeviceCmd(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Reads the device configuration for the listed ids. It pairs with setDeviceConfig, which
     * writes one device's configuration as a string.
     */
    public Observable<GetDeviceConfigResult> getDeviceConfig(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceConfigRequest request = new GetDeviceConfigRequest(request_id, device_ids);
        PlatformObservableWrapper<GetDeviceConfigResponse, GetDeviceConfigResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceConfigResponse, GetDeviceConfigResult>(rxCallService.getDeviceConfig(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches the feature set for the listed device ids.
     */
    public Observable<GetDeviceFeatureResult> getDeviceFeature(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceFeatureRequest request = new GetDeviceFeatureRequest(request_id, device_ids);
        PlatformObservableWrapper<GetDeviceFeatureResponse, GetDeviceFeatureResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceFeatureResponse, GetDeviceFeatureResult>(rxCallService.getDeviceFeature(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches online information for the listed device ids; the response is mapped to
     * GetDeviceOnlineInfoResult by the wrapper.
     */
    public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(int request_id, List<String> device_ids) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceOnlineInfoRequest request = new GetDeviceOnlineInfoRequest(request_id, device_ids);
        PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(rxCallService.getDeviceOnlineInfo(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Sends a caller-built list of GetDeviceReportDataRequest.RequestBody entries, so each entry
     * carries its own query. The list is passed as is, and nothing here merges or checks the
     * entries.
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(int request_id, List<GetDeviceReportDataRequest.RequestBody> requestBodies) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(request_id, requestBodies);
        PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceReportDataResponse, GetDeviceReportDataResult>(rxCallService.getDeviceReportData(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches wifi details for a page of devices. The result type is named GetDeviceWifiResult
     * while the request and response types carry WifiPass, so keep the three in step when
     * renaming.
     */
    public Observable<GetDeviceWifiResult> getDeviceWifiPass(int requestId, List<String> deviceIds, int page, int pageSize) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // page and pageSize go into the request unchanged; this method does not loop over pages,
        // so callers must request each page themselves.
        GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(requestId, deviceIds, page, pageSize);
        PlatformObservableWrapper<GetDeviceWifiPassResponse, GetDeviceWifiResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceWifiPassResponse, GetDeviceWifiResult>(rxCallService.getDeviceWifiPass(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Reads the private configuration of the listed devices. This is a separate endpoint from
     * getDeviceConfig, and it pairs with setPrivateDeviceConfig.
     */
    public Observable<GetPrivateDeviceConfigResult> getPrivateDeviceConfig(int requestId, List<String> deviceIds) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetPrivateDeviceConfigRequest request = new GetPrivateDeviceConfigRequest(requestId, deviceIds);
        PlatformObservableWrapper<GetPrivateDeviceConfigResponse, GetPrivateDeviceConfigResult> observableWrapper = new PlatformObservableWrapper<
                GetPrivateDeviceConfigResponse, GetPrivateDeviceConfigResult>(rxCallService.getPrivateDeviceConfig(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches share offers that have not yet been handled, using only the request id. The doubled
     * prefix in the method name matches the interface method it calls.
     */
    public Observable<GetUnHandledSharesResult> getUnUnhandledShares(int requestId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetUnHandledSharesRequest request = new GetUnHandledSharesRequest(requestId);
        PlatformObservableWrapper<GetUnHandledSharesResponse, GetUnHandledSharesResult> observableWrapper = new PlatformObservableWrapper<
                GetUnHandledSharesResponse, GetUnHandledSharesResult>(rxCallService.getUnUnhandledShares(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Answers one share offer. HandleShareType selects the answer, and msg_id names the message
     * being answered. The items this answers can be obtained from getUnUnhandledShares.
     */
    public Observable<HandleUserDeviceShareResult> handleUserDeviceShare(int request_id, String device_id, HandleShareType type, String msg_id) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The enum value itself is handed to the request constructor; any conversion to a wire
        // value happens inside the request class.
        HandleUserDeviceShareRequest request = new HandleUserDeviceShareRequest(request_id, device_id, type, msg_id);
        PlatformObservableWrapper<HandleUserDeviceShareResponse, HandleUserDeviceShareResult> observableWrapper = new PlatformObservableWrapper<
                HandleUserDeviceShareResponse, HandleUserDeviceShareResult>(rxCallService.handleUserDeviceShare(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Lists sharers using only the request id; no device id is sent.
     */
    public Observable<ListDeviceSharerResult> listDeviceSharer(int request_id) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        ListDeviceSharerRequest request = new ListDeviceSharerRequest(request_id);
        PlatformObservableWrapper<ListDeviceSharerResponse, ListDeviceSharerResult> observableWrapper = new PlatformObservableWrapper<
                ListDeviceSharerResponse, ListDeviceSharerResult>(rxCallService.listDeviceSharer(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Stores the category order as one caller-built string. Its format is whatever the caller
     * supplies, since nothing here builds or checks it.
     */
    public Observable<SetDeviceCategoryOrderResult> setDeviceCategoryOrder(int request_id, String category_order) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetDeviceCategoryOrderRequest request = new SetDeviceCategoryOrderRequest(request_id, category_order);
        PlatformObservableWrapper<SetDeviceCategoryOrderResponse, SetDeviceCategoryOrderResult> observableWrapper = new PlatformObservableWrapper<
                SetDeviceCategoryOrderResponse, SetDeviceCategoryOrderResult>(rxCallService.setDeviceCategoryOrder(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Writes one device's configuration as a single string. The string is sent unchanged, and no
     * local cache is updated after the write.
     */
    public Observable<SetDeviceConfigResult> setDeviceConfig(int request_id, String device_id, String device_config) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetDeviceConfigRequest request = new SetDeviceConfigRequest(request_id, device_id, device_config);
        PlatformObservableWrapper<SetDeviceConfigResponse, SetDeviceConfigResult> observableWrapper = new PlatformObservableWrapper<
                SetDeviceConfigResponse, SetDeviceConfigResult>(rxCallService.setDeviceConfig(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Sets a location value for the target named by guid. The int type is forwarded as is, without
     * mapping to an enum here.
     */
    public Observable<SetLocationResult> setLocation(int request_id, int type, String guid, String location) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetLocationRequest request = new SetLocationRequest(request_id, type, guid, location);
        PlatformObservableWrapper<SetLocationResponse, SetLocationResult> observableWrapper = new PlatformObservableWrapper<
                SetLocationResponse, SetLocationResult>(rxCallService.setLocation(request), request, true) {
        };
        return observableWrapper.get();
    }


    /**
     * Writes the private configuration of one device through its own endpoint. It mirrors
     * setDeviceConfig in arguments but not in destination.
     */
    public Observable<SetPrivateDeviceConfigResult> setPrivateDeviceConfig(int request_id, String device_id, String device_config) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetPrivateDeviceConfigRequest request = new SetPrivateDeviceConfigRequest(request_id, device_id, device_config);
        PlatformObservableWrapper<SetPrivateDeviceConfigResponse, SetPrivateDeviceConfigResult> observableWrapper = new PlatformObservableWrapper<
                SetPrivateDeviceConfigResponse, SetPrivateDeviceConfigResult>(rxCallService.setPrivateDeviceConfig(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Writes configuration keyed by product_code rather than by device id, so it targets a
     * product-level setting.
     */
    public Observable<SetProductConfigResult> setProductConfig(int request_id, String product_code, String product_config) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetProductConfigRequest request = new SetProductConfigRequest(request_id, product_code, product_config);
        PlatformObservableWrapper<SetProductConfigResponse, SetProductConfigResult> observableWrapper = new PlatformObservableWrapper<
                SetProductConfigResponse, SetProductConfigResult>(rxCallService.setProductConfig(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Sets a suspend level for one device from the SuspendLevel enum. The enum is passed to the
     * request, which handles any conversion.
     */
    public Observable<SetSuspendResult> setSuspend(int requestId, String deviceId, SuspendLevel suspendLevel) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetSuspendRequest request = new SetSuspendRequest(requestId, deviceId, suspendLevel);
        PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult> observableWrapper = new PlatformObservableWrapper<
                SetSuspendResponse, SetSuspendResult>(rxCallService.setSuspend(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Lists the devices under the hub whose id is given. Only that one id and the request id are
     * sent.
     */
    public Observable<SubDeviceListResult> listSubDevice(int requestId, String hubDevId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SubDeviceListRequest request = new SubDeviceListRequest(requestId, hubDevId);
        PlatformObservableWrapper<SubDeviceListResponse, SubDeviceListResult> observableWrapper = new PlatformObservableWrapper<
                SubDeviceListResponse, SubDeviceListResult>(rxCallService.listSubDevice(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Adds a device to the user's account with its alias, location, core_code and subscription
     * type. Unlike delDevice and setDeviceAlia, this method writes nothing to DeviceCache or
     * DeviceDao, so local stores reflect the addition only after some other code loads it.
     */
    public Observable<UserDeviceAddResult> addDevice(int request_id, String device_id, String like_name, String location
            , String core_code, SubscripType subscription) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceAddRequest request = new UserDeviceAddRequest(request_id, device_id, like_name, location, core_code, subscription);
        PlatformObservableWrapper<UserDeviceAddResponse, UserDeviceAddResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceAddResponse, UserDeviceAddResult>(rxCallService.addDevice(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Deletes a device from the user's account and, on success, from the local stores. device_id
     * is final because the anonymous callback below captures it.
     */
    public Observable<UserDeviceDelResult> delDevice(int request_id, final String device_id) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceDelRequest request = new UserDeviceDelRequest(request_id, device_id);
        PlatformObservableWrapper<UserDeviceDelResponse, UserDeviceDelResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceDelResponse, UserDeviceDelResult>(rxCallService.delDevice(request), request, true) {
        };
        // doOnResponseBackFunc0 registers a callback that receives the raw UserDeviceDelResponse.
        // It is registered on the wrapper before get() is called.
        return observableWrapper
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceDelResponse userDeviceDelResponse) {
                        // Local removal is gated on a non-null response whose code is 0. For
                        // example, a response with code 5 leaves both DeviceCache and DeviceDao
                        // untouched, and a null response is skipped without an exception.
                        if (userDeviceDelResponse != null && userDeviceDelResponse.getCode() == 0) {
                            // The in-memory cache entry is removed first and the persisted record
                            // second, both keyed by the same device_id the request carried.
                            DeviceCache.getInstance().removeDevice(device_id);
                            DeviceDao.getInstance().deleteDevice(device_id);
                        }
                    }
                })
                .get();
    }

    /**
     * Builds a delete request for one device and returns the raw retrofit Call instead of an
     * observable. The caller must execute or enqueue the Call. No response-code callback is
     * attached, so DeviceCache and DeviceDao are not changed by this path.
     */
    public Call<UserDeviceDelResponse> delDeviceById(String devId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // A fixed request id is used here rather than one supplied by the caller, so every call
        // made through this method carries the same id.
        return rxCallService.delDeviceById(new UserDeviceDelRequest(82389328, devId));
    }

    /**
     * The raw-Call counterpart of delSharedDevice. It returns the Call for the caller to run and
     * attaches no local-store update.
     */
    public Call<UserDeviceShareDelResponse> delSharedDeviceById(String devId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // This also uses a fixed request id, a different constant from the one in delDeviceById.
        return rxCallService.delSharedDeviceById(new UserDeviceShareDelRequest(333343, devId));
    }

    /**
     * Fetches detail information for one device id. Nothing is written to local stores from the
     * result here.
     */
    public Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(int request_id, String device_id) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceDetailInfoRequest request = new UserDeviceDetailInfoRequest(request_id, device_id);
        PlatformObservableWrapper<UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult>(rxCallService.getDeviceDetailInfo(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Renames a device on the server and, on success, in the cache. Both device_id and like_name
     * are final because the callback captures them.
     */
    public Observable<UserDeviceEditResult> setDeviceAlia(int request_id, final String device_id, final String like_name) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceEditRequest request = new UserDeviceEditRequest(request_id, device_id, like_name);
        PlatformObservableWrapper<UserDeviceEditResponse, UserDeviceEditResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceEditResponse, UserDeviceEditResult>(rxCallService.setDeviceAlia(request), request, true) {
        };
        // The callback sees the raw response before the wrapper produces the result observable.
        return observableWrapper
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceEditResponse userDeviceEditResponse) {
                        // The cache alias is changed only for a non-null response with code 0.
                        // Only DeviceCache is updated; DeviceDao is not touched on this path,
                        // unlike in delDevice.
                        if (userDeviceEditResponse != null && userDeviceEditResponse.getCode() == 0) {
                            DeviceCache.getInstance().updateDeviceAlias(device_id, like_name);
                        }
                    }
                }).get();
    }

    /**
     * Fetches one page of the user's devices. The page number and page size pass through
     * unchanged, and the list is not stored in DeviceCache by this method.
     */
    public Observable<UserDeviceListResult> listAllDevice(int request_id, int page, int page_size) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceListRequest request = new UserDeviceListRequest(request_id, page, page_size);
        PlatformObservableWrapper<UserDeviceListResponse, UserDeviceListResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceListResponse, UserDeviceListResult>(rxCallService.listAllDevice(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Removes a device that was shared with this user, through the wrapped observable. Local
     * stores are not updated here, unlike in delDevice.
     */
    public Observable<UserDeviceShareDelResult> delSharedDevice(int request_id, String device_id) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceShareDelRequest request = new UserDeviceShareDelRequest(request_id, device_id);
        PlatformObservableWrapper<UserDeviceShareDelResponse, UserDeviceShareDelResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceShareDelResponse, UserDeviceShareDelResult>(rxCallService.delSharedDevice(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Shares devices with other users. Each UserDeviceShareRequest.Share in the list describes one
     * share, and the whole list goes in a single request.
     */
    public Observable<UserDeviceShareResult> shareDevice2User(int request_id, List<UserDeviceShareRequest.Share> share) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDeviceShareRequest request = new UserDeviceShareRequest(request_id, share);
        PlatformObservableWrapper<UserDeviceShareResponse, UserDeviceShareResult> observableWrapper = new PlatformObservableWrapper<
                UserDeviceShareResponse, UserDeviceShareResult>(rxCallService.shareDevice2User(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Checks whether the listed devices have an empty password. It uses the Nil variants of the
     * password request and response types, distinct from the ones checkDevPwd uses.
     */
    public Observable<CheckUserDevPwdNilResult> checkDevInitPwd(int requestId, List<String> deviceIds) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        CheckUserDevPwdNilRequest request = new CheckUserDevPwdNilRequest(requestId, deviceIds);
        PlatformObservableWrapper<CheckUserDevPwdNilResponse, CheckUserDevPwdNilResult> observableWrapper = new PlatformObservableWrapper<
                CheckUserDevPwdNilResponse, CheckUserDevPwdNilResult>(rxCallService.checkDevInitPwd(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Sets a device password for one device. The new password string is placed in the request
     * unchanged.
     */
    public Observable<SetUserDevPwdResult> setUserDevPwd(int requestId, String deviceId, String newPwd) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetUserDevPwdRequest request = new SetUserDevPwdRequest(requestId, deviceId, newPwd);
        PlatformObservableWrapper<SetUserDevPwdResponse, SetUserDevPwdResult> observableWrapper = new PlatformObservableWrapper<
                SetUserDevPwdResponse, SetUserDevPwdResult>(rxCallService.setUserDevPwd(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Checks a supplied password for one device. The check is done by the server; this method
     * compares nothing locally.
     */
    public Observable<CheckUserDevPwdResult> checkDevPwd(int requestId, String deviceId, String devPwd) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        CheckUserDevPwdRequest request = new CheckUserDevPwdRequest(requestId, deviceId, devPwd);
        PlatformObservableWrapper<CheckUserDevPwdResponse, CheckUserDevPwdResult> observableWrapper = new PlatformObservableWrapper<
                CheckUserDevPwdResponse, CheckUserDevPwdResult>(rxCallService.checkDevPwd(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Resets one device's password, sending newPwd together with danaPwd in that order.
     */
    public Observable<ResetUserDevPwdResult> resetUserDevPwd(int requestId, String deviceId, String newPwd, String danaPwd) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        ResetUserDevPwdRequest request = new ResetUserDevPwdRequest(requestId, deviceId, newPwd, danaPwd);
        PlatformObservableWrapper<ResetUserDevPwdResponse, ResetUserDevPwdResult> observableWrapper = new PlatformObservableWrapper<
                ResetUserDevPwdResponse, ResetUserDevPwdResult>(rxCallService.resetUserDevPwd(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Changes one device's password from oldPwd to newPwd. The method declares newPwd before
     * oldPwd, but the request constructor receives oldPwd first; keep the two orders mapped
     * correctly when changing either signature.
     */
    public Observable<ModifyUserDevPwdResult> modifyUserDevPwd(int requestId, String deviceId, String newPwd, String oldPwd) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // With arguments ("dev1", "n", "o"), the request is built as (requestId, "dev1", "o",
        // "n"), so the constructor's third slot holds the old password.
        ModifyUserDevPwdRequest request = new ModifyUserDevPwdRequest(requestId, deviceId, oldPwd, newPwd);
        // The interface method called is modifyUserDev, not a name matching this method.
        PlatformObservableWrapper<ModifyUserDevPwdResponse, ModifyUserDevPwdResult> observableWrapper = new PlatformObservableWrapper<
                ModifyUserDevPwdResponse, ModifyUserDevPwdResult>(rxCallService.modifyUserDev(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Lists the local users of one device.
     */
    public Observable<ListDevLocalUserResult> listDevLocalUser(int request_id, String deviceId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        ListDevLocalUserRequest request = new ListDevLocalUserRequest(request_id, deviceId);
        PlatformObservableWrapper<ListDevLocalUserResponse, ListDevLocalUserResult> observableWrapper = new PlatformObservableWrapper<
                ListDevLocalUserResponse, ListDevLocalUserResult>(rxCallService.listDevLocalUser(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Shares one device with a named user after supplying the device password. permType and the v5
     * SharePermission list are forwarded unchanged, and this is a different permission type from
     * the DevSharePermission list used by setSharedPermission.
     */
    public Observable<UserDevShareWithPwdResult> userDevShareWithPwd(int requestId, String deviceId, String devPwd, String shareUserName, int permType, List<SharePermission> permission) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        UserDevShareWithPwdRequest request = new UserDevShareWithPwdRequest(requestId, deviceId, devPwd, shareUserName, permType, permission);
        PlatformObservableWrapper<UserDevShareWithPwdResponse, UserDevShareWithPwdResult> observableWrapper = new PlatformObservableWrapper<
                UserDevShareWithPwdResponse, UserDevShareWithPwdResult>(rxCallService.userDevShareWithPwd(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches share permissions for devices this user has shared with others. It calls the same
     * endpoint as getOtherSharedToMeDevPermission.
     */
    public Observable<GetSharedPermissionResult> getSharedToOthersDevPermission(int requestId, List<String> devIds) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The constant 1 in the second constructor slot is the only difference from the sibling
        // method, which passes 2.
        GetSharedPermissionRequest request = new GetSharedPermissionRequest(requestId, 1, devIds);
        PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult> observableWrapper = new PlatformObservableWrapper<
                GetSharedPermissionResponse, GetSharedPermissionResult>(rxCallService.getSharedPermission(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches share permissions for devices others have shared with this user, through the same
     * getSharedPermission endpoint.
     */
    public Observable<GetSharedPermissionResult> getOtherSharedToMeDevPermission(int requestId, List<String> devIds) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // This passes 2 where getSharedToOthersDevPermission passes 1; the request id and device
        // list go in the same slots.
        GetSharedPermissionRequest request = new GetSharedPermissionRequest(requestId, 2, devIds);
        PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult> observableWrapper = new PlatformObservableWrapper<
                GetSharedPermissionResponse, GetSharedPermissionResult>(rxCallService.getSharedPermission(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Sets the permissions one user has on one shared device, then mirrors them into the cached
     * Device. The parameters are final so the Action1 below can capture them.
     */
    public Observable<SetSharedPermissionResult> setSharedPermission(int requestId, final String sharedUserId, final String sharedDeviceId,
                                                                     final List<DevSharePermission> sharePermissions) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The permission list is serialised to a single string by
        // DevSharePermission.convertToJsonStr before it enters the request, so the request carries
        // text rather than objects.
        SetSharedPermissionRequest request = new SetSharedPermissionRequest(requestId, sharedUserId, sharedDeviceId, DevSharePermission.convertToJsonStr(sharePermissions));
        PlatformObservableWrapper<SetSharedPermissionResponse, SetSharedPermissionResult> observableWrapper = new PlatformObservableWrapper<
                SetSharedPermissionResponse, SetSharedPermissionResult>(rxCallService.setSharedPermission(request), request, true) {
        };

        // doOnNext is applied to the result observable, after the wrapper has mapped the response.
        // It runs for each emitted result without checking any result code, unlike the code-0
        // checks in delDevice and setDeviceAlia. An error emission does not invoke it, because
        // doOnNext only sees onNext items.
        return observableWrapper.get().doOnNext(new Action1<SetSharedPermissionResult>() {
            @Override
            public void call(SetSharedPermissionResult setSharedPermissionResult) {
                // The device is looked up in DeviceCache only; if it is not cached, the update is
                // skipped and nothing is fetched.
                Device device = DeviceCache.getInstance().getDevice(sharedDeviceId);
                if(device != null){
                    // The same list object that was serialised into the request is handed to the
                    // cached Device, so later changes to that list by the caller could also reach
                    // the cache if the Device keeps the reference.
                    device.updateSharedToOtherPermission(sharedUserId, sharePermissions);
                }
            }
        });
    }

    /**
     * Fetches class-level permissions for a list of product types, first turning each ProductType
     * into its string form.
     */
    public Observable<GetDevClassPermissionResult> getDevClassPermission(int requestId, final List<ProductType> productTypes) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The enums become strings in input order; for example, two types yield a two-element list
        // whose first entry is the first type's getType(). An empty input sends an empty list, and
        // a null input throws a NullPointerException in the loop after the proxy has been built
        // but before any request exists.
        List<String> types = new ArrayList<>();
        for(ProductType t : productTypes){
            types.add(t.getType());
        }
        // Only the converted string list reaches the request; the ProductType objects are not
        // kept.
        GetDevClassPermissionRequest request = new GetDevClassPermissionRequest(requestId, types);
        PlatformObservableWrapper<GetDevClassPermissionResponse, GetDevClassPermissionResult> observableWrapper = new PlatformObservableWrapper<
                GetDevClassPermissionResponse, GetDevClassPermissionResult>(rxCallService.getDevClassPermission(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches the users each listed device is shared with. The list is final but is not captured
     * by any callback here.
     */
    public Observable<GetDeviceSharedUserResult> getDeviceSharedUser(int requestId, final List<String> deviceIdList) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetDeviceSharedUserRequest request = new GetDeviceSharedUserRequest(requestId, deviceIdList);
        PlatformObservableWrapper<GetDeviceSharedUserResponse, GetDeviceSharedUserResult> observableWrapper = new PlatformObservableWrapper<
                GetDeviceSharedUserResponse, GetDeviceSharedUserResult>(rxCallService.getDeviceSharedUser(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Reads the sleep status of the listed devices. It pairs with setSleepStatus.
     */
    public Observable<GetSleepStatusResult> getSleepStatus(int requestId, final List<String> deviceIdList) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        GetSleepStatusRequest request = new GetSleepStatusRequest(requestId, deviceIdList);
        PlatformObservableWrapper<GetSleepStatusResponse, GetSleepStatusResult> observableWrapper = new PlatformObservableWrapper<
                GetSleepStatusResponse, GetSleepStatusResult>(rxCallService.getSleepStatus(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Writes sleep status through a list of SetSleepStatusRequest.Body entries, sending them all
     * in one request. The response class name is spelled SetSleepStatusReponse and must be used as
     * it stands.
     */
    public Observable<SetSleepStatusResult> setSleepStatus(int requestId, final List<SetSleepStatusRequest.Body> onlineInfos) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        SetSleepStatusRequest request = new SetSleepStatusRequest(requestId, onlineInfos);
        PlatformObservableWrapper<SetSleepStatusReponse, SetSleepStatusResult> observableWrapper = new PlatformObservableWrapper<
                SetSleepStatusReponse, SetSleepStatusResult>(rxCallService.setSleepStatus(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Reports one device's watch time. watchTime is forwarded as a long without unit conversion.
     */
    public Observable<ReportDeviceWatchInfoResult> reportDeviceWatchInfo(int requestId, final String deviceId, long watchTime) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        ReportDeviceWatchInfoRequest request = new ReportDeviceWatchInfoRequest(requestId, deviceId, watchTime);
        // This endpoint's response type is the shared BaseResponse instead of a dedicated response
        // class, while the result type is still specific to this call.
        PlatformObservableWrapper<BaseResponse, ReportDeviceWatchInfoResult> observableWrapper = new PlatformObservableWrapper<
                BaseResponse, ReportDeviceWatchInfoResult>(rxCallService.reportDeviceWatchInfo(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Lists the watch-info records of one device, the counterpart of reportDeviceWatchInfo.
     */
    public Observable<ListDeviceWatchInfoResult> listDeviceWatchInfo(int requestId, final String deviceId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        ListDeviceWatchInfoRequest request = new ListDeviceWatchInfoRequest(requestId, deviceId);
        PlatformObservableWrapper<ListDeviceWatchInfoResponse, ListDeviceWatchInfoResult> observableWrapper = new PlatformObservableWrapper<
                ListDeviceWatchInfoResponse, ListDeviceWatchInfoResult>(rxCallService.listDeviceWatchInfo(request), request, true) {
        };
        return observableWrapper.get();
    }

    /**
     * Fetches a watch URL for one device, with the live-data type fixed by this method rather than
     * chosen by the caller.
     */
    public Observable<GetWatchUrlResult> getWatchUrl(int requestId, final String deviceId) {
        DeviceInfoInterface rxCallService = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService();
        // The request always asks for the RTMP value of LiveDataType; supporting another type
        // would need a new parameter or method.
        GetWatchUrlRequest request = new GetWatchUrlRequest(requestId, deviceId, LiveDataType.RTMP.getValue());
        PlatformObservableWrapper<GetWatchUrlResponse, GetWatchUrlResult> observableWrapper = new PlatformObservableWrapper<
                GetWatchUrlResponse, GetWatchUrlResult>(rxCallService.getWatchUrl(request), request, true) {
        };
        return observableWrapper.get();
    }

}
