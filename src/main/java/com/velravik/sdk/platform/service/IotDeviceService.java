/*
 * Provides one shared entry point for IoT device work: remote platform calls and local function
 * objects for single devices. Each remote method packs its arguments into a request object and
 * passes it to the matching call on a freshly built Retrofit proxy of IotDeviceServiceInterface.
 * It then wraps that observable, together with the request, in a PlatformObservableWrapper and
 * returns the wrapper's observable for the caller to subscribe to. The get...Func methods instead
 * create a function object and bind it to a Device, and they differ in how they report a device
 * the object rejects. The infrared list and delete calls also attach a response callback that
 * fills in the response or updates the local device cache and database.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.iotdevice.func.magnet.MagnetFunc;
import com.velravik.sdk.iotdevice.func.sensorbell.SensorBellFunc;
import com.velravik.sdk.iotdevice.func.smartcurtain.SmartCurtainFunc;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlock.SmartLockFunc;
import com.velravik.sdk.iotdevice.func.smartsocket.SmartSocketFunc;
import com.velravik.sdk.iotdevice.func.smartswitch.SmartSwitchFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.platform.api.IotDeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.QueryArgType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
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
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDataStatisticsResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class IotDeviceService extends ModuleService {
    private static final String TAG = "IotDeviceService";

    /**
     * Lazily created sole instance; only getService assigns it, and only under the class lock.
     */
    private static IotDeviceService mIotDeviceService;

    /**
     * A private constructor leaves getService as the only way to obtain an instance, so every
     * caller shares the same one.
     */
    private IotDeviceService() {
    }

    public static IotDeviceService getService(){
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the lock, stops two threads that both saw null from each building an instance.
        if (mIotDeviceService == null){
            synchronized(IotDeviceService.class) {
                if (mIotDeviceService == null){
                    mIotDeviceService = new IotDeviceService();
                }
            }
        }
        return mIotDeviceService;
    }

    /**
     * Builds a new Retrofit proxy on every call and caches nothing here, so each remote method
     * below constructs its own.
     */
    private IotDeviceServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<IotDeviceServiceInterface>(IotDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * @param device_id    设备ID
     * @param cmd          指令名
     * @param sub_dev_id   网关子设备ID
     * @param long_args    long类型参数
     * @param double_args  double类型参数
     * @param string_args  string类型参数
     * @param binary_args  二进制类型参数
     */
    public Observable<IotRunCmdResult> iotRunCmd(final int request_id, String device_id, String cmd,
                                         String sub_dev_id, List<Long> long_args, List<Double> double_args,
                                         List<String> string_args, List<byte[]> binary_args) {

        // The arguments go into the request unchanged, including the four typed argument lists,
        // any of which may be whatever the caller supplies.
        IotRunCmdRequest request = new IotRunCmdRequest(request_id, device_id, cmd, sub_dev_id, long_args, double_args, string_args, binary_args);

        // The trailing {} creates an anonymous subclass, so the two type arguments are recorded in
        // that class's generic superclass. A plain instantiation would not record them. The
        // wrapper receives both the call's observable and the request object that produced it.
        PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult> observableWrapper =
                new PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult>(
                        getRxCallService().iotRunCmd(request), request, true) {
                };
        // Callers subscribe to this observable to receive the IotRunCmdResult.
        return observableWrapper.get();
    }

    /**
     * 批量获取设备状态
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(final int request_id, String device_ids, String cmd) {

        // device_ids is a single String, not a list, so joining several ids for this batch query
        // is the caller's job before this point.
        GetDeviceReportDataRequest request = new GetDeviceReportDataRequest(request_id, device_ids, cmd);

        PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult> observableWrapper =
                new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(
                        getRxCallService().getDeviceReportData(request), request, true) {};
        return observableWrapper.get();
    }


    /**
     * If install rejects the device with NotSupportFuncException, the exception propagates and no
     * object is returned. Callers must handle it.
     */
    public SmartSocketFunc getSmartSocketFunc(Device device) throws NotSupportFuncException {
        SmartSocketFunc smartSocketFunc = new SmartSocketFunc();
        smartSocketFunc.install(device);
        return smartSocketFunc;
    }

    /**
     * Unlike the socket version, a rejected device is reported only by printing the stack trace
     * and returning null, so callers must null-check the result.
     */
    public SmartSwitchFunc getSmartSwitchFunc(Device device) {
        SmartSwitchFunc smartSwitchFunc = new SmartSwitchFunc();
        try {
            smartSwitchFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
            return null;
        }
        return smartSwitchFunc;
    }

    /**
     * There is no install step and nothing is thrown. The device goes straight into the
     * constructor, and an object is returned for any device passed in.
     */
    public GarageDoorFunc getGarageDoorFunc(Device device) {
        GarageDoorFunc garageDoorFunc = new GarageDoorFunc(device);
        return garageDoorFunc;
    }

    /**
     * Follows the same create, install and propagate pattern as getSmartSocketFunc.
     */
    public SmartLightFunc getSmartLightFunc(Device device) throws NotSupportFuncException {
        SmartLightFunc smartLightFunc = new SmartLightFunc();
        smartLightFunc.install(device);
        return smartLightFunc;
    }

    /**
     * Same pattern again. An unsupported device surfaces as NotSupportFuncException to the caller.
     */
    public SmartLockFunc getSmartLockFunc(Device device) throws NotSupportFuncException {
        SmartLockFunc smartLockFunc = new SmartLockFunc();
        smartLockFunc.install(device);
        return smartLockFunc;
    }

    /**
     * 获取智能设置的状态
     */
    public Observable<GetDeviceCmdResult> getDeviceCmd(int request_id, List<String> device_ids) {
        // Unlike getDeviceReportData, the ids here travel as a List inside the request.
        GetDeviceCmdRequest request = new GetDeviceCmdRequest(request_id, device_ids);
        PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult> wrapper =
                new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(
                        getRxCallService().getDeviceCmd(request), request, true) {
                };

        return wrapper.get();
    }

    /**
     * 查询对应的时间段的统计信息
     */
    public Observable<GetDataStatisticsResult> getDataStatistics(int request_id, String device_id, SupportControlCmd cmd_type,
                                                                 QueryArgType query_type, long time, int time_span) {
        // The enums, the time value and time_span are forwarded as given, so their meaning and
        // range are settled by the request class and the server, not by this method.
        GetDataStatisticsRequest request = new GetDataStatisticsRequest(request_id, device_id, cmd_type, query_type, time, time_span);
        PlatformObservableWrapper<GetDataStatisticsResponse, GetDataStatisticsResult> wrapper =
                new PlatformObservableWrapper<GetDataStatisticsResponse, GetDataStatisticsResult>(
                        getRxCallService().getDataStatistics(request), request, true) {
                };

        return wrapper.get();
    }


    /**
     * @param hubDeviceId   红外sdk中 网关的deviceId
     * @param subDevName    添加的名称
     * @param productType   添加设备的类型，例如空调，电视机
     */
    public Observable<InfraredHubAddDeviceResult> addInfraredSubDevice(int requestId, String hubDeviceId, String subDevName,
                                                                       ProductType productType) {
        // Only the type value of productType is sent. Passing a null productType throws
        // NullPointerException here, before any request is built or sent.
        InfraredHubAddDeviceRequest request = new InfraredHubAddDeviceRequest(requestId, hubDeviceId, subDevName, productType.getType());
        PlatformObservableWrapper<InfraredHubAddDeviceResponse, InfraredHubAddDeviceResult> observableWrapper =
                new PlatformObservableWrapper<InfraredHubAddDeviceResponse, InfraredHubAddDeviceResult>(
                        getRxCallService().addInfraredSubDevice(request), request, true) {
                };
        return observableWrapper.get();

    }

    /**
     * 获取网关下子设备信息列表
     *
     * @param hubDeviceId 红外sdk中 网关的deviceId
     */
    public Observable<InfraredHubListDevicesResult> listInfraredSubDevices(int requestId, final String hubDeviceId) {
        InfraredHubListDevicesRequest request = new InfraredHubListDevicesRequest(requestId, hubDeviceId);
        // doOnResponseBackFunc0 returns a wrapper, so the callback registration chains directly
        // onto the anonymous subclass and the assigned variable already carries it.
        PlatformObservableWrapper<InfraredHubListDevicesResponse, InfraredHubListDevicesResult> observableWrapper =
                new PlatformObservableWrapper<InfraredHubListDevicesResponse, InfraredHubListDevicesResult>(
                        getRxCallService().listInfraredSubDevices(request), request, true) {
                }.doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubListDevicesResponse>() {
                    @Override
                    public void doWithResponse(InfraredHubListDevicesResponse response) {
                        // Stamps the hub id from this call onto the response, so whatever reads
                        // the response can tell which hub the sub-device list belongs to.
                        response.hubDeviceId = hubDeviceId;
                    }
                });
        return observableWrapper.get();

    }

    /**
     * 编辑遥控器（修改遥控器的名称）
     *
     * @param hubDeviceId    次数的hubDeivceId 红外设备  对应Device 的deviceID
     * @param subDeviceId    该遥控器的subdeviceID
     * @param newDeviceName 遥控器新名称
     */
    public Observable<EditInfraredDeviceResult> editInfraredDevice(int requestId, String hubDeviceId, String subDeviceId, String newDeviceName) {
        // Both the hub id and the sub-device id go into the request, so one remote control is
        // identified by the pair, not by its sub-device id alone.
        EditInfraredDeviceRequest request = new EditInfraredDeviceRequest(requestId, hubDeviceId, subDeviceId, newDeviceName);
        PlatformObservableWrapper<EditInfraredDeviceResponse, EditInfraredDeviceResult> observableWrapper =
                new PlatformObservableWrapper<EditInfraredDeviceResponse, EditInfraredDeviceResult>(
                        getRxCallService().editInfraredSubDevice(request), request, true) {
                };
        return observableWrapper.get();
    }

    /**
     * 删除遥控器
     *
     * @param hubDeviceId    次数的hubDeivceId 红外设备  对应Device 的deviceID
     * @param subDeviceId    该遥控器的subdeviceID
     * @param subDeviceName  该遥控器的subdeviceName
     */
    public Observable<InfraredHubDelDeviceResult> deleteInfraredDevice(int request_id, String hubDeviceId,
                                                                       final String subDeviceId, String subDeviceName) {
        // subDeviceId is final because the response callback below captures it to clean up local
        // state.
        InfraredHubDelDeviceRequest request = new InfraredHubDelDeviceRequest(request_id, hubDeviceId, subDeviceId, subDeviceName);
        PlatformObservableWrapper<InfraredHubDelDeviceResponse, InfraredHubDelDeviceResult> observableWrapper =
                new PlatformObservableWrapper<InfraredHubDelDeviceResponse, InfraredHubDelDeviceResult>(
                        getRxCallService().deleteInfraredSubDevices(request), request, true) {
                }.doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubDelDeviceResponse>() {
                    @Override
                    public void doWithResponse(InfraredHubDelDeviceResponse response) {
                        // Local state is changed only when a response exists and its code is 0.
                        // Any other code, or a null response, leaves the cache and the database
                        // holding the sub-device.
                        if (response != null && response.getCode() == 0) {
                            // The sub-device is removed from the in-memory DeviceCache first and
                            // then deleted from DeviceDao, both keyed by subDeviceId, so the two
                            // stores stay in step after a successful delete.
                            DeviceCache.getInstance().removeDevice(subDeviceId);
                            DeviceDao.getInstance().deleteDevice(subDeviceId);
                        }
                    }
                });

        return observableWrapper.get();
    }



    /**
     * Same install pattern as the other throwing getters. A device the curtain object does not
     * accept raises NotSupportFuncException.
     */
    public SmartCurtainFunc getSmartCurtainFunc(Device device) throws NotSupportFuncException {
        SmartCurtainFunc smartCurtainFunc = new SmartCurtainFunc();
        smartCurtainFunc.install(device);
        return smartCurtainFunc;
    }

    /**
     * Same install-and-propagate pattern as getSmartSocketFunc.
     */
    public SensorBellFunc getSensorBellFunc(Device device) throws NotSupportFuncException {
        SensorBellFunc sensorBellFunc = new SensorBellFunc();
        sensorBellFunc.install(device);
        return sensorBellFunc;
    }

    /**
     * Same install-and-propagate pattern as getSmartSocketFunc.
     */
    public MagnetFunc getMagnetFunc(Device device) throws NotSupportFuncException {
        MagnetFunc magnetFunc = new MagnetFunc();
        magnetFunc.install(device);
        return magnetFunc;
    }

    /**
     * 热量控制器
     */
    public TemperatureControllerFunc getTemperatureControllerFunc(Device device) {
        // If install throws, the stack trace is printed and the same controllerFunc is still
        // returned. Callers therefore get an object whether or not install succeeded, unlike
        // getSmartSwitchFunc, which returns null.
        TemperatureControllerFunc controllerFunc = new TemperatureControllerFunc();
        try {
            controllerFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
        return controllerFunc;
    }
    /**
     * 设置设备位置
     * @param deviceId 设备ID，必填
     * @param points 地理位置点信息，必填,其中pointId 必填
     */
    public Observable<SetDeviceVisitPointResult> setDeviceVisitPoint(String deviceId,List<VisitPoint> points) {
        // The request id is the fixed 1002, not a caller parameter, so every call of this method
        // carries the same id.
        SetDeviceVisitPointRequest request = new SetDeviceVisitPointRequest(1002,deviceId,points);
        PlatformObservableWrapper<SetDeviceVisitPointResponse, SetDeviceVisitPointResult> wrapper =
                new PlatformObservableWrapper<SetDeviceVisitPointResponse, SetDeviceVisitPointResult>(
                        getRxCallService().setDeviceVisitPoint(request), request, true) {
                };
        return wrapper.get();
    }

    /**
     * 获取设备位置信息
     */
    public Observable<GetDeviceVisitPointResult> getDeviceVisitPoint(String deviceId) {
        // Uses the fixed request id 1003, so callers cannot tell calls apart by request id.
        GetDeviceVisitPointRequest request = new GetDeviceVisitPointRequest(1003,deviceId);
        PlatformObservableWrapper<GetDeviceVisitPointResponse, GetDeviceVisitPointResult> wrapper =
                new PlatformObservableWrapper<GetDeviceVisitPointResponse, GetDeviceVisitPointResult>(
                        getRxCallService().getDeviceVisitPoint(request), request, true) {
                };
        return wrapper.get();
    }

    /**
     * 上传设备位置快照信息
     * @param deviceId 设备ID
     * @param pointId  地理位置点
     * @param snapImageMd5 经过压缩的快照图像的摘要，必填
     * @param snapImageData 经过压缩的快照图像的数据，必填
     */
    public Observable<UploadDevicePositionSnapResult> uploadDevicePositionSnap(String deviceId, String pointId,
                                                                               String snapImageMd5,String snapImageData) {
        // Uses the fixed request id 1004. The digest and the image data are both forwarded as
        // Strings exactly as given.
        UploadDevicePositionSnapRequest request = new UploadDevicePositionSnapRequest(1004,deviceId, pointId ,snapImageMd5,snapImageData);
        PlatformObservableWrapper<UploadDevicePositionSnapResponse, UploadDevicePositionSnapResult> wrapper =
                new PlatformObservableWrapper<UploadDevicePositionSnapResponse, UploadDevicePositionSnapResult>(
                        getRxCallService().uploadDevicePositionSnap(request), request, true) {
                };
        return wrapper.get();
    }
}
