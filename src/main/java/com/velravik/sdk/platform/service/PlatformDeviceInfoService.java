/*
 * Wraps the platform's device-info HTTP endpoints as RxJava Observables. Each public method builds
 * a Retrofit-backed service for one interface class and packs its arguments into a request object.
 * It then calls the matching interface method and passes that call, together with the same
 * request, to a PlatformObservableWrapper whose get() supplies the returned Observable. The V3
 * methods use DeviceInfoInterfaceV3, and the V4 and unsuffixed device-info methods use
 * DeviceInfoInterface. The area, Wi-Fi and product-config methods use the v5 DeviceInfoInterface,
 * and the photo-upload query uses EPhotoServiceInterface. The class declares no fields, and each
 * method builds and drops its own factory, service and request, so the calls do not depend on one
 * another's order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.DeviceInfoInterface;
import com.velravik.sdk.platform.api.DeviceInfoInterfaceV3;
import com.velravik.sdk.platform.api.v5.EPhotoServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceAreaRequest;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.device.SetDeviceAreaRequest;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceAddedOnlineRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceBaseInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceDetailInfoRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v3.DeviceFeatureRequestV3;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceRomCheckRequestV4;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceAddedOnlineResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceBaseInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceAddedOnlineResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceBaseInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceDetailInfoResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v3.DeviceFeatureResultV3;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceDetailInfoResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceFeatureResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceRomCheckResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceAreaResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceAreaResult;
import com.velravik.sdk.platform.result.v5.ephone.GetPhonePutInfoResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Extends ModuleService, and only getInstance can create instances because the constructor is
 * private.
 */
public class PlatformDeviceInfoService extends ModuleService {

  /**
   * Each call returns a new instance rather than a cached one, so two calls never give the same
   * object. That costs nothing beyond an allocation here, since this class declares no fields.
   */
  public static PlatformDeviceInfoService getInstance() {
    return new PlatformDeviceInfoService();
  }

  /**
   * Private, so that outside code gets instances only through getInstance.
   */
  private PlatformDeviceInfoService() {
  }

  /**
   * 通过设备ID获取设备的添加与在线状态
   */
  public Observable<DeviceAddedOnlineResultV3> getDeviceAddedOnlineV3(int reqId, List<String>
      deviceIds, int pageNo, int pageSize) {
    // A new factory is built on every call, bound to the V3 interface. The interface class chosen
    // here decides which endpoint set serves the request. getDeviceAddedOnline below uses the same
    // arguments against DeviceInfoInterface.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
    // getRxCallService is reached through a wildcard-typed factory, so the cast is needed. It
    // throws ClassCastException if the factory is bound to a different interface class than the
    // one cast to.
    DeviceInfoInterfaceV3 deviceInfoInterface = (DeviceInfoInterfaceV3) factory.getRxCallService();
    // reqId, the id list and the paging values pass through unchanged. Nothing here checks for
    // null, an empty list or a non-positive page number, so any such rule lies with the request
    // class or the server.
    DeviceAddedOnlineRequestV3 request = new DeviceAddedOnlineRequestV3(reqId, deviceIds, pageNo,
        pageSize);

    // The empty braces make an anonymous subclass, so the response and result type arguments stay
    // in its generic superclass at runtime instead of being erased. The same request object goes
    // both into the interface call and into the wrapper. The third argument is true here, as in
    // every method except getProductConfigSync.
    return new PlatformObservableWrapper<DeviceAddedOnlineResponseV3, DeviceAddedOnlineResultV3>(
        deviceInfoInterface.getDeviceAddedOnline(request), request, true) {
    }.get();

  }

  /**
   * 通过设备ID获取设备的添加与在线状态
   */
  public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int reqId, List<String>
      deviceIds, int pageNo, int pageSize) {
    // Same steps as getDeviceAddedOnlineV3. The two variants differ only in the interface class
    // and the request, response and result types, which are all V4 here.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterface.class);
    DeviceInfoInterface deviceInfoInterface = (DeviceInfoInterface) factory.getRxCallService();
    DeviceAddedOnlineRequestV4 request = new DeviceAddedOnlineRequestV4(reqId, deviceIds, pageNo,
        pageSize);

    return new PlatformObservableWrapper<DeviceAddedOnlineResponseV4, DeviceAddedOnlineResultV4>(
        deviceInfoInterface.getDeviceAddedOnline(request), request, true) {
    }.get();

  }

  /**
   * 获取设备基础信息
   */
  public Observable<DeviceBaseInfoResultV3> getDeviceBaseInfoV3(int reqId, List<String>
      deviceIds) {
    // No paging arguments: the whole id list is placed in a single request object.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
    DeviceInfoInterfaceV3 deviceInfoInterface = (DeviceInfoInterfaceV3) factory.getRxCallService();
    DeviceBaseInfoRequestV3 request = new DeviceBaseInfoRequestV3(reqId, deviceIds);

    return new PlatformObservableWrapper<DeviceBaseInfoResponseV3, DeviceBaseInfoResultV3>(
        deviceInfoInterface.getDeviceBaseInfo(request), request, true) {
    }.get();

  }

  /**
   * 获取设备基础信息
   */
  public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfo(int reqId, List<String>
      deviceIds) {
    // V4 twin of getDeviceBaseInfoV3, bound to DeviceInfoInterface instead of
    // DeviceInfoInterfaceV3.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterface.class);
    DeviceInfoInterface deviceInfoInterface = (DeviceInfoInterface) factory.getRxCallService();
    DeviceBaseInfoRequestV4 request = new DeviceBaseInfoRequestV4(reqId, deviceIds);

    return new PlatformObservableWrapper<DeviceBaseInfoResponseV4, DeviceBaseInfoResultV4>(
        deviceInfoInterface.getDeviceBaseInfo(request), request, true) {
    }.get();

  }

  /**
   * 获取设备详细信息。
   */
  public Observable<DeviceDetailInfoResultV3> getDeviceDetailInfoV3(int reqId, String deviceId) {
    // Detail info takes a single deviceId rather than a list, so a caller with several devices
    // needs one call per device.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
    DeviceInfoInterfaceV3 deviceInfoInterface = (DeviceInfoInterfaceV3) factory.getRxCallService();
    DeviceDetailInfoRequestV3 request = new DeviceDetailInfoRequestV3(reqId, deviceId);

    return new PlatformObservableWrapper<DeviceDetailInfoResponseV3, DeviceDetailInfoResultV3>(
        deviceInfoInterface.getDeviceDetailInfo(request), request, true) {
    }.get();

  }

  /**
   * 获取设备详细信息。
   */
  public Observable<DeviceDetailInfoResultV4> getDeviceDetailInfoV4(int reqId, String deviceId) {
    // V4 twin of getDeviceDetailInfoV3; only the interface class and the V4 types differ.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterface.class);
    DeviceInfoInterface deviceInfoInterface = (DeviceInfoInterface) factory.getRxCallService();
    DeviceDetailInfoRequestV4 request = new DeviceDetailInfoRequestV4(reqId, deviceId);

    return new PlatformObservableWrapper<DeviceDetailInfoResponseV4, DeviceDetailInfoResultV4>(
        deviceInfoInterface.getDeviceDetailInfo(request), request, true) {
    }.get();

  }

  /**
   * 根据设备id获取设备能力
   */
  public Observable<DeviceFeatureResultV3> getDeviceFeatureV3(int reqId, List<String>
      deviceIds) {
    // Feature lookup for a list of ids against the V3 endpoint set, without paging.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterfaceV3.class);
    DeviceInfoInterfaceV3 deviceInfoInterface = (DeviceInfoInterfaceV3) factory.getRxCallService();
    DeviceFeatureRequestV3 request = new DeviceFeatureRequestV3(reqId, deviceIds);

    return new PlatformObservableWrapper<DeviceFeatureResponseV3, DeviceFeatureResultV3>(
        deviceInfoInterface.getDeviceFeature(request), request, true) {
    }.get();

  }

  /**
   * 根据设备id获取设备能力
   */
  public Observable<DeviceFeatureResultV4> getDeviceFeatureV4(int reqId, List<String>
      deviceIds) {
    // V4 twin of getDeviceFeatureV3, with the same id list passed unchanged into the V4 request.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterface.class);
    DeviceInfoInterface deviceInfoInterface = (DeviceInfoInterface) factory.getRxCallService();
    DeviceFeatureRequestV4 request = new DeviceFeatureRequestV4(reqId, deviceIds);

    return new PlatformObservableWrapper<DeviceFeatureResponseV4, DeviceFeatureResultV4>(
        deviceInfoInterface.getDeviceFeature(request), request, true) {
    }.get();

  }

  /**
   * 检查设备是否有新的固件可以更新。
   */
  public Observable<DeviceRomCheckResultV4> checkDeviceRomV4(int reqId, List<String> deviceIds) {
    // Only a V4 form of the firmware check exists in this class; there is no V3 variant alongside
    // it.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(DeviceInfoInterface.class);
    DeviceInfoInterface deviceInfoInterface = (DeviceInfoInterface) factory.getRxCallService();
    DeviceRomCheckRequestV4 request = new DeviceRomCheckRequestV4(reqId, deviceIds);

    return new PlatformObservableWrapper<DeviceRomCheckResponseV4, DeviceRomCheckResultV4>(
        deviceInfoInterface.checkDeviceRom(request), request, true) {
    }.get();

  }

  /**
   * 查询设备的EPhoto上传信息 上传开关
   * @param deviceIds 查询的设备列表
   * @return 设备的EPhoto上传信息 上传开关
   */
  public Observable<GetPhonePutInfoResult> getPhonePutInfo(int reqId, List<String> deviceIds,
      int pageNo, int pageSize) {
    // Uses EPhotoServiceInterface from the v5 api package rather than a device-info interface. The
    // public name getPhonePutInfo maps onto the interface method getEPhotoPutInfo.
    PlatformApiRetrofit<?> serviceFactory = new PlatformApiRetrofit<>(EPhotoServiceInterface.class);
    EPhotoServiceInterface interfaces = (EPhotoServiceInterface) serviceFactory.getRxCallService();
    GetPhonePutInfoRequest request = new GetPhonePutInfoRequest(reqId, deviceIds, pageNo, pageSize);
    // Paged like the added-online and Wi-Fi queries: pageNo and pageSize travel in the request
    // unchanged.
    return new PlatformObservableWrapper<GetPhonePutInfoResponse, GetPhonePutInfoResult>(
        interfaces.getEPhotoPutInfo(request), request, true) {
    }.get();
  }

  /**
   * 获取WIFI密码
   *
   * @param requestId 请求ID
   * @param deviceIds 设备IDs
   */
  public Observable<GetDeviceWifiResult> getDeviceWifiPassV5(int requestId, List<String>
      deviceIds, int pageNo, int pageSize) {
    // The v5 DeviceInfoInterface is written with its full package name because the simple name
    // DeviceInfoInterface already refers to the imported non-v5 interface. Two single-type imports
    // of the same simple name would not compile.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class);
    // The cast target must also be the fully qualified v5 type; the short name would mean the
    // other interface and fail the cast at runtime.
    com.velravik.sdk.platform.api.v5.DeviceInfoInterface interfaces =
        (com.velravik.sdk.platform.api.v5.DeviceInfoInterface) factory
        .getRxCallService();
    // requestId plays the same part that reqId plays in the other methods.
    GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(requestId, deviceIds, pageNo,
        pageSize);
    return new PlatformObservableWrapper<GetDeviceWifiPassResponse, GetDeviceWifiResult>(
        interfaces.getDeviceWifiPass(request), request, true) {
    }.get();
  }

  /**
   * 得到device的地理位置信息
   */
  public Observable<GetDeviceAreaResult> getDeviceArea(int reqId, List<String> deviceIds) {
    // Same v5 interface as getDeviceWifiPassV5, again named in full because of the import clash.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class);
    com.velravik.sdk.platform.api.v5.DeviceInfoInterface deviceInfoInterface =
        (com.velravik.sdk.platform.api.v5.DeviceInfoInterface) factory.getRxCallService();
    // Reading and writing areas take different inputs: this request takes a list of device ids,
    // while setDeviceArea takes a map.
    GetDeviceAreaRequest request = new GetDeviceAreaRequest(reqId, deviceIds);
    return new PlatformObservableWrapper<GetDeviceAreaResponse, GetDeviceAreaResult>(
        deviceInfoInterface.getDeviceArea(request), request, true) {
    }.get();
  }

  /**
   * 设置device的地理位置信息
   */
  public Observable<SetDeviceAreaResult> setDeviceArea(int reqId, Map<String, String> areaMap) {
    // Built like getDeviceArea, against the same v5 interface, and it also gets a fresh factory
    // per call.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class);
    com.velravik.sdk.platform.api.v5.DeviceInfoInterface deviceInfoInterface =
        (com.velravik.sdk.platform.api.v5.DeviceInfoInterface) factory.getRxCallService();
    // areaMap is handed to the request as is. What its keys and values hold is set by
    // SetDeviceAreaRequest and the server, not by this method.
    SetDeviceAreaRequest request = new SetDeviceAreaRequest(reqId, areaMap);
    return new PlatformObservableWrapper<SetDeviceAreaResponse, SetDeviceAreaResult>(
        deviceInfoInterface.setDeviceArea(request), request, true) {
    }.get();
  }

  /**
   * 调用接口获取产品配置。
   *
   * @param requestId 请求ID
   * @param deviceIds 设备IDs
   */
  public Observable<GetProductConfigResult> getProductConfig(int requestId, List<String>
      deviceIds) {
    // getProductConfig and getProductConfigSync build identical factories, services and requests.
    // Any change to how the request is formed has to be made in both methods to keep them in step.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class);
    com.velravik.sdk.platform.api.v5.DeviceInfoInterface interfaces =
        (com.velravik.sdk.platform.api.v5.DeviceInfoInterface) factory
            .getRxCallService();
    // No paging: the full id list goes into one request object.
    GetProductConfigRequest request = new GetProductConfigRequest(requestId, deviceIds);
    return new PlatformObservableWrapper<GetProductConfigResponse, GetProductConfigResult>(
        interfaces.getProductConfig(request), request, true) {
    }.get();
  }

  /**
   * 调用接口获取产品配置。与getProductConfig相同，但包装器的第三个参数为false。
   *
   * @param requestId 请求ID
   * @param deviceIds 设备IDs
   */
  public Observable<GetProductConfigResult> getProductConfigSync(int requestId,
      List<String> deviceIds) {
    // Everything up to the wrapper matches getProductConfig line for line.
    PlatformApiRetrofit<?> factory = new PlatformApiRetrofit<>(
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class);
    com.velravik.sdk.platform.api.v5.DeviceInfoInterface interfaces =
        (com.velravik.sdk.platform.api.v5.DeviceInfoInterface) factory
            .getRxCallService();
    GetProductConfigRequest request = new GetProductConfigRequest(requestId, deviceIds);
    // The return type is still an Observable, so callers subscribe to it exactly as they do for
    // getProductConfig. Whatever the false flag changes happens inside PlatformObservableWrapper,
    // not in this class.
    return new PlatformObservableWrapper<GetProductConfigResponse, GetProductConfigResult>(
        interfaces.getProductConfig(request), request, false) {
    }.get();
  }

}
