/*
 * Sends two device-level platform requests, setting a suspend level for one device and fetching
 * online info for a list of devices, and returns each as an RxJava Observable. Each public method
 * packs its arguments into a request object and sends it through an interface taken from a new
 * PlatformApiRetrofit. It then hands the response Observable, together with the same request, to
 * PlatformObservableWrapper, whose get() yields the result stream. The service keeps no state
 * between calls.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.SuspendServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.device.SetSuspendResult;

import java.util.List;

import rx.Observable;

public class SuspendService extends ModuleService {

  /**
   * Private, so code outside this class can only get an instance through getInstance.
   */
  private SuspendService() {
  }

  // Each call hands out a new instance
  public static SuspendService getInstance() {
    return new SuspendService();
  }

  private SuspendServiceInterface getService() {
    return new PlatformApiRetrofit<>(SuspendServiceInterface.class).getService();
  }

  /**
   * Builds a new PlatformApiRetrofit on every call, so this service holds no client object; both
   * public methods take this path.
   */
  private SuspendServiceInterface getRxCallService() {
    return new PlatformApiRetrofit<>(SuspendServiceInterface.class).getRxCallService();
  }

  /**
   * @param request_id 请求id
   * @param device_id 设备id
   * @param suspend_level 挂起级别
   */
  public Observable<SetSuspendResult> setSuspend(int request_id,
      String device_id,
      SuspendLevel suspend_level) {
    // The request object is used twice: first for the interface call, then again when it is handed
    // to the wrapper with the response stream.
    SetSuspendRequest request = new SetSuspendRequest(request_id, device_id, suspend_level);
    Observable<SetSuspendResponse> setSuspendResponseObservable =
        getRxCallService().setSuspend(request);
    // The empty braces create an anonymous subclass of the wrapper, which keeps its concrete
    // response and result type arguments in the subclass's class metadata instead of losing them
    // to erasure.
    return new PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult>(
        setSuspendResponseObservable, request, true) {
    }.get();
  }

  /**
   * @param request_id 请求id
   * @param device_ids 设备id列表
   */
  public Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(int request_id,
      List<String> device_ids) {
    // All listed device ids go into this single request, so one interface call covers every device
    // asked about.
    GetDeviceOnlineInoRequest request = new GetDeviceOnlineInoRequest(request_id, device_ids);
    Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfoResponseObservable =
        getRxCallService().getDeviceOnlineInfo(request);
    return new PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(
        getDeviceOnlineInfoResponseObservable, request, true) {
    }.get();
  }


}
