/*
 * Reads and sets the ring state of a sensor doorbell. obtainRingStatus queries report data by the
 * device's own id. controlRingStatus instead sends a run-command to the hub id, targeted at the
 * sub-device id, with the RingStatus code as its only argument. Both map the raw platform result
 * into a typed result and call handle() before emitting. Both return an erroring Observable with
 * NotInstalledDeviceException, without contacting the service, when the device is not installed.
 */
package com.velravik.sdk.iotdevice.func.sensorbell;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ControlRingStatusResult;
import com.velravik.sdk.iotdevice.func.sensorbell.result.ObtainRingStatusResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SensorBellFunc extends BaseFunc {

    public SensorBellFunc() {
        super(ProductType.SENSOR_BELL);
    }

    public Observable<ObtainRingStatusResult> obtainRingStatus(int requestCode) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestCode, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SENSOR_DOOR_BELL.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainRingStatusResult>() {
                        @Override
                        public ObtainRingStatusResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainRingStatusResult obtainRingStatusResult = new ObtainRingStatusResult(getDeviceReportDataResult);
                            obtainRingStatusResult.handle();
                            return obtainRingStatusResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * When the device is installed, a null ringStatus throws NullPointerException right here
     * rather than reaching the caller through the Observable.
     */
    public Observable<ControlRingStatusResult> controlRingStatus(int requestCode, RingStatus ringStatus) {
        if (isInstalled()) {
            List<Long> args = new ArrayList<>();
            // The int code is widened to long because the command takes a List<Long>, so OPEN
            // sends [1] and CLOSE sends [0].
            args.add((long) ringStatus.getStatusValue());

            // Control commands go to the hub id and name the sub-device as target, unlike the
            // query, which uses getDeviceId. The three trailing parameters are passed as null.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestCode, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SENSOR_DOOR_BELL.getCmd(), mDevice.getSubDeviceId(), args, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlRingStatusResult>() {
                        @Override
                        public ControlRingStatusResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlRingStatusResult controlRingStatusResult = new ControlRingStatusResult(iotRunCmdResult);
                            // handle() is applied before emission, so subscribers receive an
                            // already processed result.
                            controlRingStatusResult.handle();
                            return controlRingStatusResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
