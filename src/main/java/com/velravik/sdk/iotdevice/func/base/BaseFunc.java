/*
 * Base for device features: an instance is bound to one product type, then install attaches a
 * Device of that type, and every public command method builds its request from that Device. Read
 * methods fetch the device's reported data for a command code, except obtainSn, which runs a
 * command. Write methods run a command with their arguments packed as longs into the first input
 * list. Each raw platform result is wrapped in a typed result object whose handle() runs inside
 * map. install must succeed first, otherwise each command method returns an Observable that only
 * emits NotInstalledDeviceException.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeFrequencyResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeZoneResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeFrequencyResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeZoneResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 设备功能的基类
 * 抽象类,不可实例化
 *
 */

public abstract class BaseFunc {
    /**
     * The attached device. It is null until install succeeds, and its ids are read each time a
     * command method is called.
     */
    protected Device mDevice;

    /**
     * The product type a device must list to be installed; set by the constructor.
     */
    protected ProductType mProductType;

    /**
     * Subclasses pass the product type they serve, and install compares every device against this
     * value.
     */
    public BaseFunc(ProductType productType) {
        mProductType = productType;
    }

    /**
     * 安装设备到类中,同时检查设备类型,不匹配报错
     * @param device
     * @throws NotSupportFuncException
     */
    public void install(Device device) throws NotSupportFuncException {
        // Rejects a null device, a device with no product-type list, or one whose list lacks
        // mProductType. On rejection mDevice keeps its previous value, so an earlier install stays
        // in force.
        if (device == null || device.getProductTypes() == null || !device.getProductTypes().contains(mProductType)) {
            throw new NotSupportFuncException();
        }
        // Keeps the Device reference itself, so later changes to that same object show up in later
        // commands.
        mDevice = device;
    }

    /**
     * 判断设备是否已经安装,主要是判空
     */
    protected boolean isInstalled() {
        // Only checks for an attached device; the product type was already checked in install.
        return mDevice != null;
    }

    /**
     * 获取SN
     */
    public Observable<ObtainSnResult> obtainSn(int requestId) {
        // The install check happens when the method is called, not when the Observable is
        // subscribed, so a later install does not revive an error Observable already returned.
        if (isInstalled()) {
            // Runs OBTAIN_SN on the hub with the sub-device id and no input data. handle() runs
            // inside map, so any exception it throws reaches the subscriber as an error.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.OBTAIN_SN.getCmd(), mDevice.getSubDeviceId(), null, null, null, null)
                    .map(new Func1<IotRunCmdResult, ObtainSnResult>() {
                        @Override
                        public ObtainSnResult call(IotRunCmdResult iotRunCmdResult) {
                            ObtainSnResult obtainResult = new ObtainSnResult(iotRunCmdResult);
                            //数据解析
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            // Returning an error Observable instead of throwing lets callers treat a missing
            // device the same way as a failed request.
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取休眠主机NightMode夜视模式开关
     */
    public Observable<ObtainNightModeSwitchResult> obtainNightModeSwitch(int requestId) {
        if (isInstalled()) {

            // Report reads use the device id, whereas command runs address the hub id plus the
            // sub-device id.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_NIGHT_MODE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainNightModeSwitchResult>() {
                        @Override
                        public ObtainNightModeSwitchResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // Each read result is built from the raw GetDeviceReportDataResult,
                            // and handle() is called before it is returned, so subscribers receive
                            // an already-handled object.
                            ObtainNightModeSwitchResult obtainResult = new ObtainNightModeSwitchResult(getDeviceReportDataResult);
                            //数据解析
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置休眠主机NightMode夜视模式开关
     */
    public Observable<ControlNightModeSwitchResult> controlNightModeSwitch(int requestId, NightModeSwitch nightModeSwitch) {
        if (isInstalled()) {
            // The switch value becomes the single entry of indata1. A null nightModeSwitch throws
            // here at call time rather than through the Observable.
            ArrayList<Long> indata1List = new ArrayList<Long>();
            indata1List.add((long) nightModeSwitch.getValue());
            // Runs CONTROL_NIGHT_MODE through the hub, targeting the sub-device. The Observable
            // emits the handled ControlNightModeSwitchResult or the service's error.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_NIGHT_MODE.getCmd(),
                            mDevice.getSubDeviceId(), indata1List, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlNightModeSwitchResult>() {
                        @Override
                        public ControlNightModeSwitchResult call(IotRunCmdResult iotRunCmdResult) {
                            // Write results wrap the raw IotRunCmdResult the same way and are
                            // handled before emission.
                            ControlNightModeSwitchResult controlResult = new ControlNightModeSwitchResult(iotRunCmdResult);
                            controlResult.handle();
                            return controlResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取休眠主机TimeSeasonMode时令开关
     */
    public Observable<ObtainTimeSeasonResult> obtainTimeSeason(int requestId) {
        if (isInstalled()) {
            // Reads the report data stored under SET_TIME_SEASON, the same code controlTimeSeason
            // runs with.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.SET_TIME_SEASON.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainTimeSeasonResult>() {
                        @Override
                        public ObtainTimeSeasonResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainTimeSeasonResult obtainResult = new ObtainTimeSeasonResult(getDeviceReportDataResult);
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置休眠主机TimeSeasonMode时令开关
     */
    public Observable<ControlTimeSeasonResult> controlTimeSeason(int requestId, TimeSeason timeSeason) {
        if (isInstalled()) {
            ArrayList<Long> indata1List = new ArrayList<Long>();
            // The season value is widened to long as the only indata1 entry; the other three input
            // slots stay null.
            indata1List.add((long) timeSeason.getValue());
            // Same request shape as the other writes: hub id, command code, sub-device id,
            // indata1, and three null input slots.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.SET_TIME_SEASON.getCmd(),
                            mDevice.getSubDeviceId(), indata1List, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlTimeSeasonResult>() {
                        @Override
                        public ControlTimeSeasonResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlTimeSeasonResult controlResult = new ControlTimeSeasonResult(iotRunCmdResult);
                            controlResult.handle();
                            return controlResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取休眠主机NightModeTime夜视模式时间
     */
    public Observable<ObtainNightModeTimeResult> obtainNightModeTime(int requestId) {
        if (isInstalled()) {
            // Uses the read code OBTAIN_NIGHT_MODE_TIME with the device id. The start and end
            // written by controlNightModeTime go out under a different, control code.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_NIGHT_MODE_TIME.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainNightModeTimeResult>() {
                        @Override
                        public ObtainNightModeTimeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainNightModeTimeResult obtainResult = new ObtainNightModeTimeResult(getDeviceReportDataResult);
                            //数据解析
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置休眠主机NightModeTime夜视模式时间
     */
    public Observable<ControlNightModeTimeResult> controlNightModeTime(int requestId, int mStart, int mEnd) {
        if (isInstalled()) {

            // indata1 holds mStart then mEnd, in that order. For example, mStart 1200 and mEnd 300
            // give [1200, 300], each widened from int with no range check.
            ArrayList<Long> indata1List = new ArrayList<Long>();
            indata1List.add((long) mStart);
            indata1List.add((long) mEnd);

            // Sends CONTROL_NIGHT_MODE_TIME; reading the value back goes through report data with
            // OBTAIN_NIGHT_MODE_TIME instead.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_NIGHT_MODE_TIME.getCmd(),
                            mDevice.getSubDeviceId(), indata1List, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlNightModeTimeResult>() {
                        @Override
                        public ControlNightModeTimeResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlNightModeTimeResult controlResult = new ControlNightModeTimeResult(iotRunCmdResult);
                            controlResult.handle();
                            return controlResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取休眠主机NightModeFrequency夜视模式触发间隔时间
     */
    public Observable<ObtainNightModeFrequencyResult> obtainNightModeFrequency(int requestId) {
        if (isInstalled()) {

            // Frequency is read from report data by device id. An uninstalled function still gets
            // an error Observable rather than null.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_NIGHT_MODE_FREQUENCY.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainNightModeFrequencyResult>() {
                        @Override
                        public ObtainNightModeFrequencyResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainNightModeFrequencyResult obtainResult = new ObtainNightModeFrequencyResult(getDeviceReportDataResult);
                            //数据解析
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置休眠主机NightModeFrequency夜视模式触发间隔时间
     */
    public Observable<ControlNightModeFrequencyResult> controlNightModeFrequency(int requestId, int mAlarmFrequency) {
        if (isInstalled()) {

            ArrayList<Long> indata1List = new ArrayList<Long>();
            // The interval is sent as one long. A negative int stays negative after widening,
            // since no bound is checked.
            indata1List.add((long) mAlarmFrequency);

            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_NIGHT_MODE_FREQUENCY.getCmd(),
                            mDevice.getSubDeviceId(), indata1List, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlNightModeFrequencyResult>() {
                        @Override
                        public ControlNightModeFrequencyResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlNightModeFrequencyResult controlResult = new ControlNightModeFrequencyResult(iotRunCmdResult);
                            controlResult.handle();
                            return controlResult;
                        }
                    });

        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取设备当前时间
     */
    public Observable<ObtainIotTimeResult> obtainIotTime(int requestId) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.SET_DEVICE_TIME.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainIotTimeResult>() {
                        @Override
                        public ObtainIotTimeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainIotTimeResult obtainResult = new ObtainIotTimeResult(getDeviceReportDataResult);
                            //数据解析
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置设备当前时间
     */
    public Observable<SetIotTimeResult> setIotTime(int requestId, int mYsTime) {
        if (isInstalled()) {
            ArrayList<Long> indata1List = new ArrayList<Long>();
            // mYsTime is the only indata1 entry, widened from int to long.
            indata1List.add((long) mYsTime);

            // The map step runs only when the command call emits, so a failed request never builds
            // a SetIotTimeResult and the service's error surfaces instead.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.SET_DEVICE_TIME.getCmd(),
                            mDevice.getSubDeviceId(), indata1List, null, null, null)
                    .map(new Func1<IotRunCmdResult, SetIotTimeResult>() {
                        @Override
                        public SetIotTimeResult call(IotRunCmdResult iotRunCmdResult) {
                            SetIotTimeResult controlResult = new SetIotTimeResult(iotRunCmdResult);
                            controlResult.handle();
                            return controlResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取设备时区
     */
    public Observable<ObtainIotTimeZoneResult> obtainIotTimeZone(int requestId) {
        if (isInstalled()) {
            // Reads the time zone by device id; requestId is the only argument needed, since the
            // command code is fixed.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.SET_DEVICE_TIME_ZONE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainIotTimeZoneResult>() {
                        @Override
                        public ObtainIotTimeZoneResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainIotTimeZoneResult obtainResult = new ObtainIotTimeZoneResult(getDeviceReportDataResult);
                            //数据解析
                            obtainResult.handle();
                            return obtainResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置设备时区
     */
    public Observable<SetIotTimeZoneResult> setIotTimeZone(int requestId, int mYsTimeZone) {
        if (isInstalled()) {
            ArrayList<Long> indata1List = new ArrayList<Long>();
            // mYsTimeZone goes in as the sole indata1 entry and is passed through unchecked.
            indata1List.add((long) mYsTimeZone);

            // Runs SET_DEVICE_TIME_ZONE on the hub for this sub-device;
            // SetIotTimeZoneResult.handle() runs inside map before emission.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId, mDevice.getHubDeviceId(), SupportControlCmd.SET_DEVICE_TIME_ZONE.getCmd(),
                            mDevice.getSubDeviceId(), indata1List, null, null, null)
                    .map(new Func1<IotRunCmdResult, SetIotTimeZoneResult>() {
                        @Override
                        public SetIotTimeZoneResult call(IotRunCmdResult iotRunCmdResult) {
                            SetIotTimeZoneResult controlResult = new SetIotTimeZoneResult(iotRunCmdResult);
                            //数据解析
                            controlResult.handle();
                            return controlResult;
                        }
                    });
        } else {
            // Same NotInstalledDeviceException path as every other command method here; nothing is
            // sent when no device is attached.
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
