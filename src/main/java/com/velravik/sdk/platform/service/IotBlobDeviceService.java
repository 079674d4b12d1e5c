/*
 * Reads and writes a device's custom data through RxJava Observables. Both methods turn the
 * PropertyType into its type value, build a request, call a fresh IotBlobServiceInterface proxy
 * from getRxCallService, and wrap the result together with the request in a
 * PlatformObservableWrapper. Instances come only from getService, because the constructor is
 * private.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.IotBlobServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;

import rx.Observable;

public class IotBlobDeviceService extends ModuleService {
    private static final String TAG = "IotBlobDeviceService";
    private static IotBlobDeviceService mIotBlobDeviceService;

    private IotBlobDeviceService() {
    }

    /**
     * Creates the instance on first use and checks again inside the class lock, so concurrent
     * first calls create only one between them; later calls return the stored instance.
     */
    public static IotBlobDeviceService getService() {
        if (mIotBlobDeviceService == null) {
            synchronized (IotBlobDeviceService.class) {
                if (mIotBlobDeviceService == null) {
                    mIotBlobDeviceService = new IotBlobDeviceService();
                }
            }
        }
        return mIotBlobDeviceService;
    }

    /**
     * Builds a new PlatformApiRetrofit on every call, so no proxy is cached between requests.
     */
    private IotBlobServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(IotBlobServiceInterface.class).getRxCallService();
    }

    /**
     * 获取设备自定义数据
     *
     * @param property 设备类型
     */
    public Observable<GetDeviceCustomDataResult> getDeviceCustomData(final int requestId, String devId, PropertyType property) {
        // property.getTypeValue() runs first, so a null property throws NullPointerException
        // before any request exists.
        GetDeviceCustomDataRequest request = new GetDeviceCustomDataRequest(requestId, devId, property.getTypeValue());
        return new PlatformObservableWrapper<GetDeviceCustomDataResponse, GetDeviceCustomDataResult>(getRxCallService().getDeviceCustomData(request), request, true) {
        }.get();
    }

    /**
     * 设置设备自定义数据
     *
     * @param property 设备类型
     */
    public Observable<SetDeviceCustomDataResult> setDeviceCustomData(final int requestId, String devId, PropertyType property, String data) {
        // data goes into the request as given, after devId and the type value; a null property
        // fails just as in getDeviceCustomData.
        SetDeviceCustomDataRequest request = new SetDeviceCustomDataRequest(requestId, devId, property.getTypeValue(), data);
        return new PlatformObservableWrapper<SetDeviceCustomDataResponse, SetDeviceCustomDataResult>(getRxCallService().setDeviceCustomData(request), request, true) {
        }.get();
    }
}
