/*
 * Supplies the constraints of one function class on one device, trying the cache first.
 * getIotDeviceConstranintByFunc emits the DeviceCache entry if it is non-null. Otherwise it
 * subscribes to a server fetch, ignores that fetch's result and reads DeviceCache again. The
 * second read therefore only finds data if the fetch stored it in the cache.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class IotDeviceConstraintUtil {
    public static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintByFunc(
            final String deviceId, Class<? extends BaseFunc> clz) {
        // Observable.just reads the cache when this method is called, not at subscription. concat
        // subscribes to the server stream only after the cached value has been emitted and
        // rejected. takeFirst stops at the first non-null map, and if both values are null the
        // stream completes without emitting.
        return Observable.concat(
                Observable.just(DeviceCache.getInstance().getIotDeviceConstraint(deviceId, clz)),
                getIotDeviceConstranintFromServer(deviceId, clz))
                .takeFirst(new Func1<HashMap<SupportControlCmd, IotDeviceConstraint>, Boolean>() {
                    @Override
                    public Boolean call(HashMap<SupportControlCmd, IotDeviceConstraint> supportControlCmdIotDeviceConstraintHashMap) {
                        if (supportControlCmdIotDeviceConstraintHashMap != null) {
                            return true;
                        }
                        return false;
                    }
                })
                ;
    }

    private static Observable<HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranintFromServer(
            final String deviceId, final Class<? extends BaseFunc> clz) {
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        // Requests commands for a list holding only this device, with a first argument of 1. The
        // mapped value is a fresh cache read taken when the response arrives.
        return Velravik.get().getIotDeviceService().getDeviceCmd(1, deviceIdList)
                .map(new Func1<GetDeviceCmdResult, HashMap<SupportControlCmd, IotDeviceConstraint>>() {
                    @Override
                    public HashMap<SupportControlCmd, IotDeviceConstraint> call(
                            GetDeviceCmdResult getDeviceCmdResult) {
                        return DeviceCache.getInstance().getIotDeviceConstraint(deviceId, clz);
                    }
                });
    }
}
