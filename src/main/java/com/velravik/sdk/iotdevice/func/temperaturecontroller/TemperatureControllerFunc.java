/*
 * Exposes reactive read and write operations for a temperature-control device held in the
 * inherited mDevice. Each obtain method asks the IoT device service for the device's reported data
 * under one command code and wraps the reply in a typed result. Each control method sends one
 * command, addressed by hub id and sub-device id, carrying a one- or two-element value list, and
 * wraps the reply the same way. Time tasks go through TimeTaskUtil, and both reading and writing
 * them store the returned list in the device's TemperatureExtendData, which addTemperatureTimeTask
 * reads first, fetching only when it holds no list, before appending and writing the whole list
 * back.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless apart from the inherited mDevice, which every method reads and which the time-task
 * methods also update through its extend data, so calls on one instance share that device and its
 * cached task list.
 */
public class TemperatureControllerFunc extends BaseFunc {

    /**
     * Binds this instance to ProductType.TEMPERATURE_CONTROL through the base constructor; no
     * device is set here, so isInstalled() decides later whether mDevice can be used.
     */
    public TemperatureControllerFunc() {
        super(ProductType.TEMPERATURE_CONTROL);
    }

    /**
     * Reads address the device by getDeviceId(), while the control methods below address it by hub
     * id plus sub-device id; the seq value is passed through unchanged to the service call.
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int seq) {
        // When the check fails, no request is made and no exception is thrown here: the caller
        // gets an Observable that reports NotInstalledDeviceException through onError, as every
        // guarded method in this class does.
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_TEMPERATURE.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                        // Runs once per emitted report, turning the raw report into the typed
                        // result for this command.
                        @Override
                        public ObtainTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainTemperatureResult obtainTemperatureResult = new ObtainTemperatureResult(getDeviceReportDataResult);
                            // handle() is called before the result is emitted, so subscribers only
                            // ever see a result on which it has already run; an exception thrown
                            // inside this map reaches the subscriber as onError under RxJava map
                            // semantics.
                            obtainTemperatureResult.handle();
                            return obtainTemperatureResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * The requested value goes in the sixth argument, the slot given List<Double> elsewhere too,
     * and the fifth slot is null; the enum-valued controls below do the reverse and fill the fifth
     * slot with List<Long>.
     */
    public Observable<ControlTemperatureResult> controlTemperature(final int seq, double value) {
        if (isInstalled()) {
            // Wraps the single setpoint in a one-element list, so a call with 24.5 sends [24.5];
            // the list is built fresh on each call, so nothing is shared between requests.
            List<Double> values = new ArrayList<Double>();
            values.add(value);
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_TEMPERATURE.getCmd(),
                            mDevice.getSubDeviceId(),
                            null,
                            values,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlTemperatureResult>() {
                        @Override
                        public ControlTemperatureResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlTemperatureResult controlTemperatureResult = new ControlTemperatureResult(iotRunCmdResult);
                            controlTemperatureResult.handle();
                            return controlTemperatureResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Same read pattern as obtainTemperature, differing only in the OBTAIN_WIND_SPEED command code
     * and the result type built from the report.
     */
    public Observable<ObtainWindSpeedResult> obtainWindSpeed(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_WIND_SPEED.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainWindSpeedResult>() {
                        @Override
                        public ObtainWindSpeedResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainWindSpeedResult obtainWindSpeedResult = new ObtainWindSpeedResult(getDeviceReportDataResult);
                            obtainWindSpeedResult.handle();
                            return obtainWindSpeedResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * The wind speed travels as one integer in the fifth, List<Long>, slot with the decimal slot
     * left null.
     */
    public Observable<ControlWindSpeedResult> controlWindSpeed(int seq, WindSpeed windSpeed) {
        if (isInstalled()) {
            List<Long> values = new ArrayList<Long>();
            // getValue() is widened to long to fit the list type; a null windSpeed throws
            // NullPointerException here, synchronously, before any Observable is returned.
            values.add((long) windSpeed.getValue());
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_WIND_SPEED.getCmd(),
                            mDevice.getSubDeviceId(),
                            values,
                            null,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlWindSpeedResult>() {
                        @Override
                        public ControlWindSpeedResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlWindSpeedResult controlWindSpeedResult = new ControlWindSpeedResult(iotRunCmdResult);
                            controlWindSpeedResult.handle();
                            return controlWindSpeedResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Reads the switch state under the controller-specific switch command rather than a generic
     * one, mapping the report to ObtainSwitchResult.
     */
    public Observable<ObtainSwitchResult> obtainSwitch(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_TEMPERATURE_CONTROLLER_SWITCH.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainSwitchResult>() {
                        @Override
                        public ObtainSwitchResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainSwitchResult obtainSwitchResult = new ObtainSwitchResult(getDeviceReportDataResult);
                            obtainSwitchResult.handle();
                            return obtainSwitchResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Sends the switch state as a single integer taken from Switch.getState(), using the
     * controller-specific switch control command.
     */
    public Observable<ControlSwitchResult> controlSwitch(int seq, Switch onOff) {
        if (isInstalled()) {
            List<Long> values = new ArrayList<Long>();
            // A null onOff throws NullPointerException at this line, outside the Observable, so
            // the caller sees it as a thrown exception rather than onError.
            values.add((long) onOff.getState());
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH.getCmd(),
                            mDevice.getSubDeviceId(),
                            values,
                            null,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlSwitchResult>() {
                        @Override
                        public ControlSwitchResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlSwitchResult cmdResult = new ControlSwitchResult(iotRunCmdResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Reads the current mode under OBTAIN_MODE_SELECTION; the matching write is controlMode.
     */
    public Observable<ObtainModeResult> obtainMode(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_MODE_SELECTION.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainModeResult>() {
                        @Override
                        public ObtainModeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainModeResult cmdResult = new ObtainModeResult(getDeviceReportDataResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Sends Mode.getValue() as a single integer under CONTROL_MODE_SELECTION, in the same
     * fifth-slot layout as the other enum controls.
     */
    public Observable<ControlModeResult> controlMode(int seq, Mode mode) {
        if (isInstalled()) {
            List<Long> values = new ArrayList<Long>();
            values.add((long) mode.getValue());
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_MODE_SELECTION.getCmd(),
                            mDevice.getSubDeviceId(),
                            values,
                            null,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlModeResult>() {
                        @Override
                        public ControlModeResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlModeResult cmdResult = new ControlModeResult(iotRunCmdResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Reads which temperature unit the device reports, under OBTAIN_TEMPERATURE_UNIT.
     */
    public Observable<ObtainTemperatureUnitResult> obtainTemperatureUnit(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_TEMPERATURE_UNIT.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainTemperatureUnitResult>() {
                        @Override
                        public ObtainTemperatureUnitResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainTemperatureUnitResult cmdResult = new ObtainTemperatureUnitResult(getDeviceReportDataResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Sends TemperatureUnit.getType() as a single integer; a null unit throws NullPointerException
     * synchronously at the cast below.
     */
    public Observable<ControlTemperatureUnitResult> controlTemperatureUnit(int seq, TemperatureUnit unit) {
        if (isInstalled()) {
            List<Long> values = new ArrayList<>();
            values.add((long) unit.getType());
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_TEMPERATURE_UNIT.getCmd(),
                            mDevice.getSubDeviceId(),
                            values,
                            null,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlTemperatureUnitResult>() {
                        @Override
                        public ControlTemperatureUnitResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlTemperatureUnitResult cmdResult = new ControlTemperatureUnitResult(iotRunCmdResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Reads the auto-mode temperatures under OBTAIN_AUTOMODE_TEMPERATURE; the write side sends two
     * values.
     */
    public Observable<ObtainAutoModeTemperatureResult> obtainAutoModeTemperature(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_AUTOMODE_TEMPERATURE.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainAutoModeTemperatureResult>() {
                        @Override
                        public ObtainAutoModeTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainAutoModeTemperatureResult cmdResult = new ObtainAutoModeTemperatureResult(getDeviceReportDataResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Sends two decimal values in the sixth slot; both parameters are boxed Double, so a null
     * argument is added to the list as a null element rather than failing here.
     */
    public Observable<ControlAutoModeTemperatureResult> controlAutoModeTemperature(int seq,
                                                                                   Double refrigeraTemperature,
                                                                                   Double heatingTemperature) {
        if (isInstalled()) {
            List<Double> values = new ArrayList<>();
            // The heating value is added first and the other value second, which is the reverse of
            // the parameter order: a call with (26.0, 18.0) sends [18.0, 26.0], so the order of
            // these two adds, not the signature, sets what is sent.
            values.add(heatingTemperature);
            values.add(refrigeraTemperature);
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_AUTOMODE_TEMPERATURE.getCmd(),
                            mDevice.getSubDeviceId(),
                            null,
                            values,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlAutoModeTemperatureResult>() {
                        // Wraps the reply for the two-value command the same way as the
                        // single-value controls.
                        @Override
                        public ControlAutoModeTemperatureResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlAutoModeTemperatureResult cmdResult
                                    = new ControlAutoModeTemperatureResult(iotRunCmdResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Reads the active scene mode under OBTAIN_SCENE_MODE.
     */
    public Observable<ObtainSceneModeResult> obtainSceneMode(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_SCENE_MODE.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainSceneModeResult>() {
                        @Override
                        public ObtainSceneModeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainSceneModeResult cmdResult = new ObtainSceneModeResult(getDeviceReportDataResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Sends SceneMode.getMode() as a single integer under CONTROL_SCENE_MODE; a null sceneMode
     * throws before any Observable exists.
     */
    public Observable<ControlSceneModeResult> controlSceneMode(int seq, SceneMode sceneMode) {
        if (isInstalled()) {
            List<Long> values = new ArrayList<>();
            values.add((long) sceneMode.getMode());
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(
                            seq,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_SCENE_MODE.getCmd(),
                            mDevice.getSubDeviceId(),
                            values,
                            null,
                            null,
                            null
                    )
                    .map(new Func1<IotRunCmdResult, ControlSceneModeResult>() {
                        @Override
                        public ControlSceneModeResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlSceneModeResult cmdResult
                                    = new ControlSceneModeResult(iotRunCmdResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Reads indoor temperature under its own command, separate from obtainTemperature; there is no
     * matching control method in this class.
     */
    public Observable<ObtainIndoorTemperatureResult> obtainIndoorTemperature(int seq) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(
                            seq,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE.getCmd()
                    )
                    .map(new Func1<GetDeviceReportDataResult, ObtainIndoorTemperatureResult>() {
                        @Override
                        public ObtainIndoorTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainIndoorTemperatureResult cmdResult = new ObtainIndoorTemperatureResult(getDeviceReportDataResult);
                            cmdResult.handle();
                            return cmdResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Fetches the schedule through TimeTaskUtil using the CONTROL_TEMPERATURE_DEFINITE_TIME code,
     * the same code the write path uses, and caches the fetched list on the device before passing
     * the result on.
     */
    public Observable<ObtainTemperatureTimeTaskResult> obtainTemperatureTimeTask(int seq) {
        if (isInstalled()) {
            // The result class is passed in so TimeTaskUtil can build the typed result; this class
            // only sees the already-built ObtainTemperatureTimeTaskResult.
            return TimeTaskUtil.obtainTimeTask(seq, mDevice.getDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(),
                    ObtainTemperatureTimeTaskResult.class)
                    .flatMap(new Func1<ObtainTemperatureTimeTaskResult, Observable<ObtainTemperatureTimeTaskResult>>() {
                        @Override
                        public Observable<ObtainTemperatureTimeTaskResult> call(ObtainTemperatureTimeTaskResult result) {
                            // The cache update runs inside the stream, so it happens only when a
                            // caller subscribes and a result arrives; a failed fetch leaves the
                            // cached list untouched.
                            DeviceExtendData extendData = mDevice.getExtendData();
                            // If the device already carries TemperatureExtendData, only its task
                            // list is replaced, keeping its other fields; otherwise, including
                            // when it carries a different extend-data type, a new
                            // TemperatureExtendData holding just the tasks replaces it.
                            if (extendData != null && extendData instanceof TemperatureExtendData) {
                                ((TemperatureExtendData) extendData).setTimeTasks(result.getTimeTasks());
                            } else {
                                TemperatureExtendData data = new TemperatureExtendData();
                                data.setTimeTasks(result.getTimeTasks());
                                mDevice.setExtendData(data);
                            }
                            // Emits the same result object unchanged; flatMap with just(result)
                            // passes it straight through.
                            return Observable.just(result);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Replaces the device's whole schedule with timeTasks in one command, addressed by both hub id
     * and device id, and then caches what the reply reports.
     */
    public Observable<ControlTemperatureTimeTaskResult> controlTemperatureTimeTask(int seq,
                                                                                   List<TemperatureTimeTask> timeTasks) {
        // There is no isInstalled() guard here, so mDevice is dereferenced immediately and must
        // already be set when this is called.
        return TimeTaskUtil.controlTimeTask(seq, mDevice.getHubDeviceId(), mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(),
                ControlTemperatureTimeTaskResult.class, timeTasks)
                .flatMap(new Func1<ControlTemperatureTimeTaskResult, Observable<ControlTemperatureTimeTaskResult>>() {
                    @Override
                    public Observable<ControlTemperatureTimeTaskResult> call(ControlTemperatureTimeTaskResult result) {
                        // The cache is filled from result.getTimeTasks(), the list carried by the
                        // reply, not from the timeTasks argument, so it follows whatever the reply
                        // reports.
                        DeviceExtendData extendData = mDevice.getExtendData();
                        // Same replace-or-create rule as in obtainTemperatureTimeTask: existing
                        // TemperatureExtendData keeps its other fields, anything else is swapped
                        // for a fresh instance.
                        if (extendData != null && extendData instanceof TemperatureExtendData) {
                            ((TemperatureExtendData) extendData).setTimeTasks(result.getTimeTasks());
                        } else {
                            TemperatureExtendData data = new TemperatureExtendData();
                            data.setTimeTasks(result.getTimeTasks());
                            mDevice.setExtendData(data);
                        }
                        return Observable.just(result);
                    }
                });
    }

    /**
     * Appends one task by reading the current list (cached or fetched), adding the task, and
     * sending the complete list back, so the write depends on that read finishing first.
     */
    public Observable<ControlTemperatureTimeTaskResult> addTemperatureTimeTask(int seq,
                                                                               final TemperatureTimeTask
                                                                                       temperatureTimeTask) {
        // The read and the write are chained with flatMap, so the control request is made only
        // after a list has been emitted, and a failed read reaches the subscriber as onError
        // without any write.
        return getLocalOrRemoteTimeTasks()
                .flatMap(new Func1<List<TemperatureTimeTask>, Observable<ControlTemperatureTimeTaskResult>>() {
                    @Override
                    public Observable<ControlTemperatureTimeTaskResult> call(List<TemperatureTimeTask> temperatureTimeTasks) {
                        // A fetch can yield a null list; it is treated as an empty schedule, so
                        // adding to a device with no tasks sends a one-element list.
                        if (temperatureTimeTasks == null) {
                            temperatureTimeTasks = new ArrayList<TemperatureTimeTask>();
                        }
                        // No duplicate check: adding the same task twice appends it twice and both
                        // are sent.
                        temperatureTimeTasks.add(temperatureTimeTask);
                        // The full list is sent, not just the new task, because
                        // controlTemperatureTimeTask replaces the device's whole schedule.
                        return controlTemperatureTimeTask(12312, temperatureTimeTasks);
                    }
                });
    }

    /**
     * Supplies the current task list, preferring the one cached on the device and fetching only
     * when there is none.
     */
    private Observable<List<TemperatureTimeTask>> getLocalOrRemoteTimeTasks() {
        if (mDevice.getExtendData() != null && mDevice.getExtendData()
                instanceof TemperatureExtendData) {
            TemperatureExtendData extendData = (TemperatureExtendData) mDevice.getExtendData();
            // A cached list that is null counts as a miss and triggers a fetch, but a cached empty
            // list counts as a hit, so an empty schedule is never re-fetched here.
            if (extendData != null && extendData.getTimeTasks() != null) {
                // Emits the cached list without any request to the device service.
                return Observable.just(extendData.getTimeTasks());
            }
        }
        // Fallback fetch; it goes through obtainTemperatureTimeTask, so it also fills the cache
        // and fails with NotInstalledDeviceException when the device is not installed.
        return obtainTemperatureTimeTask(898)
                .flatMap(new Func1<ObtainTemperatureTimeTaskResult, Observable<List<TemperatureTimeTask>>>() {
                    @Override
                    public Observable<List<TemperatureTimeTask>> call(ObtainTemperatureTimeTaskResult obtainTemperatureTimeTaskResult) {
                        // Unwraps the result to just its task list, which may be null and is
                        // handled by the caller in addTemperatureTimeTask.
                        return Observable.just(obtainTemperatureTimeTaskResult.getTimeTasks());
                    }
                });
    }
}
