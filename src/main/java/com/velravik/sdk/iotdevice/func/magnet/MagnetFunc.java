/*
 * Requests the open or closed state of the door magnet bound to this function object. The base
 * constructor ties it to the door-magnet product type. obtainMagnetState queries report data by
 * the device's own id with the magnet-state command. It maps the platform result into
 * ObtainMagnetStateResult and calls handle() on it before emitting. When isInstalled() is false,
 * no request is made and the returned Observable only errors with NotInstalledDeviceException.
 */
package com.velravik.sdk.iotdevice.func.magnet;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.magnet.reault.ObtainMagnetStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import rx.Observable;
import rx.functions.Func1;

public class MagnetFunc  extends BaseFunc {

    public MagnetFunc() {
        super(ProductType.DOOR_MAGNET);
    }

    public Observable<ObtainMagnetStateResult> obtainMagnetState(int requestCode) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestCode, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_MAGNET_STATE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainMagnetStateResult>() {
                        @Override
                        public ObtainMagnetStateResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainMagnetStateResult obtainMagnetStateResult = new ObtainMagnetStateResult(getDeviceReportDataResult);
                            // Runs inside map, so the result is processed when the service emits
                            // and before subscribers receive it.
                            obtainMagnetStateResult.handle();
                            return obtainMagnetStateResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }

    }
}
