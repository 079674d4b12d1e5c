/*
 * Queries and drives a smart curtain bound to this function object. obtainCurtainState reads
 * report data by the device's own id. controlCurtainState and controlInitCurtain send run-commands
 * to the hub id, targeted at the sub-device id. Each method maps the platform result into its
 * typed result and calls handle() before emitting. When isInstalled() is false, each returns an
 * Observable that only errors with NotInstalledDeviceException, and the service is not called.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlCurtainStateResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ControlInitCurtainResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.result.ObtainCurtainStateResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 智能窗帘功能集合
 */
public class SmartCurtainFunc extends BaseFunc {

    public SmartCurtainFunc() {
        super(ProductType.SMART_CURTAIN);
    }

    /**
     * Only forwards the query. The state itself is read from the result object after its handle()
     * runs.
     */
    public Observable<ObtainCurtainStateResult> obtainCurtainState(final int requestCode) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestCode, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_CURTAIN_STATE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainCurtainStateResult>() {
                        @Override
                        public ObtainCurtainStateResult call(GetDeviceReportDataResult result) {
                            ObtainCurtainStateResult obtainCurtainStateResult = new ObtainCurtainStateResult(result);
                            obtainCurtainStateResult.handle();
                            return obtainCurtainStateResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * When the device is installed, trackState must be non-null because its code is read before
     * any request is built.
     */
    public Observable<ControlCurtainStateResult> controlCurtainState(int requestCode, int trackNo, CurtainTrack.TrackState trackState, int trackStateValue) {
        if (isInstalled()) {
            // The order is fixed as track number, state code, value. For example, track 1 with
            // CLOSE and value 0 sends [1, 2, 0].
            List<Long> args = new ArrayList<>();
            args.add(new Long(trackNo));
            args.add(new Long(trackState.getState()));
            args.add(new Long(trackStateValue));

            // Addressed to the hub id with the sub-device id, like the other control command in
            // this class.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestCode, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_CURTAIN_STATE.getCmd(), mDevice.getSubDeviceId(), args, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlCurtainStateResult>() {
                        @Override
                        public ControlCurtainStateResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlCurtainStateResult controlCurtainStateResult = new ControlCurtainStateResult(iotRunCmdResult);
                            controlCurtainStateResult.handle();
                            return controlCurtainStateResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Motor initialisation carries no arguments, so args and the three trailing parameters are
     * passed as null.
     */
    public Observable<ControlInitCurtainResult> controlInitCurtain(int requestCode) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestCode, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_MOTOR_INIT.getCmd(), mDevice.getSubDeviceId(), null, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlInitCurtainResult>() {
                        @Override
                        public ControlInitCurtainResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlInitCurtainResult controlInitCurtainResult = new ControlInitCurtainResult(iotRunCmdResult);
                            // handle() runs inside map, so the result is processed before
                            // subscribers receive it.
                            controlInitCurtainResult.handle();
                            return controlInitCurtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
