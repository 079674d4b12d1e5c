/*
 * Drives one smart light through the platform's IoT device service and mirrors each answer into
 * the shared DeviceCache. Each request method checks isInstalled(); when that fails, it returns an
 * Observable that errors with NotInstalledDeviceException. Brightness, power, color and theme
 * reads call getDeviceReportData with the device id, while writes call iotRunCmd with the hub id,
 * a command code and the sub-device id; time tasks go through TimeTaskUtil. Inside each mapping
 * callback, the raw platform result is wrapped in a typed result and handle() is run on it. A
 * value read from that result is then written into the LightExtendData of the cached device, so
 * cache updates happen when a result is emitted, not when the method is called.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SmartLightFunc extends BaseFunc {

    /**
     * Binds this function object to the SMART_LIGHT product type through the BaseFunc constructor.
     */
    public SmartLightFunc() {
        super(ProductType.SMART_LIGHT);
    }

    /**
     * 获取当前设备的光亮度<br/>
     * 条件：设备类型必须是智能LED灯类型才可调用
     *
     * @param reqID 请求ID，由调用者管理（大于0的数值）。 <br/>
     * 当收到回调后通过{@link ObtainLightBrightnessResult#getReqID()}可以获取到请求ID
     *
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ObtainLightBrightnessResult> obtainLightBrightness(final int reqID) {
        // When the check fails, nothing is sent, and the caller sees the exception only through
        // the returned Observable's error path, not as a throw from this call.
        if (isInstalled()) {
            // The report is looked up by the full device id with the brightness command code, the
            // same code that controlLightBrightness sends.
            return Velravik.get().getIotDeviceService().getDeviceReportData(reqID, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_BRIGHTNESS.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainLightBrightnessResult>() {
                        @Override
                        public ObtainLightBrightnessResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainLightBrightnessResult result = new ObtainLightBrightnessResult(getDeviceReportDataResult);
                            // The result is handled before its brightness is read and cached.
                            result.handle();
                            ///缓存亮度
                            setCacheDeviceBrightness(result.getCurrentBrightness());
                            return result;
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Writes brightness into the cached device's light extend data. A null value leaves the cache
     * untouched, and the update is skipped when no cached device comes back.
     */
    private void setCacheDeviceBrightness(Long currentBrightness) {
        if (currentBrightness == null) {
            return;
        }

        Device cacheDevice = getCachedDevice();
        if (null != cacheDevice) {
            LightExtendData extendData = getDeviceExtendData(cacheDevice);
            extendData.setBrightness(currentBrightness);
            // The data is stored back because getDeviceExtendData may have returned a new object
            // rather than the one already on the device.
            cacheDevice.setExtendData(extendData);
        }
    }


    /**
     * 控制当前设备的光亮度<br/>
     * 条件： 设备类型必须是智能LED灯类型才可调用
     *
     * @param reqID      请求ID，由调用者管理（大于0的数值）。 <br/>
     *                   当收到回调后通过{@link ControlLightBrightnessResult#getReqID()} 可以获取到请求ID
     * @param brightness 灯的亮度值
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ControlLightBrightnessResult> controlLightBrightness(final int reqID, long brightness) {
        if (isInstalled()) {
            // The command carries one argument, the requested brightness as given; for example, 80
            // becomes the list [80].
            ArrayList<Long> args = new ArrayList<>();
            args.add(brightness);
            // Control commands address the hub id and the sub-device id rather than the device id
            // used for reads.
            return Velravik.get().getIotDeviceService().iotRunCmd(reqID, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_BRIGHTNESS.getCmd(), mDevice.getSubDeviceId(), args, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlLightBrightnessResult>() {
                        @Override
                        public ControlLightBrightnessResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlLightBrightnessResult brightnessResult = new ControlLightBrightnessResult(iotRunCmdResult);
                            brightnessResult.handle();
                            ///////缓存光亮度
                            setCacheDeviceBrightness(brightnessResult.getCurrentBightness());
                            return brightnessResult;
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取当前设备的光电源状态<br/>
     * 条件：设备类型必须是智能LED灯列表才可调用
     *
     * @param reqID 请求ID，由调用者管理（大于0的数值）。 <br/>
     *              当收到回调后通过{@link ObtainLightPowerStatusResult#getReqID()} 可以获取到请求ID
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ObtainLightPowerStatusResult> obtainLightPowerStatus(final int reqID) {
        if (isInstalled()) {
            // Power status uses the SWITCH command code for both reading and writing.
            return Velravik.get().getIotDeviceService().getDeviceReportData(reqID, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_SWITCH.getCmd())
                    .flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainLightPowerStatusResult>>() {
                        @Override
                        public Observable<ObtainLightPowerStatusResult> call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // flatMap with Observable.just here emits the one wrapped result, just
                            // as map does in the brightness methods.
                            ObtainLightPowerStatusResult statusResult = new ObtainLightPowerStatusResult(getDeviceReportDataResult);
                            statusResult.handle();
                            //////缓存
                            setCacheDevicePowerStatus(statusResult.getPowerStatus());
                            return Observable.just(statusResult);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 控制当前设备的光电源状态<br/>
     * 条件：设备类型必须是智能LED灯列表才可调用
     *
     * @param reqID       请求ID，由调用者管理（大于0的数值）。 <br/>
     *                    当收到回调后通过{@link ControlLightPowerStatusResult#getReqID()} 可以获取到请求ID
     * @param powerStatus 灯的电源状态
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ControlLightPowerStatusResult> controlLightPowerStatus(final int reqID, PowerStatus powerStatus) {
        if (isInstalled()) {
            ArrayList<Long> args = new ArrayList<>();
            // The enum's intValue() is widened to long to form the single command argument.
            args.add((long) powerStatus.intValue());

            return Velravik.get().getIotDeviceService().iotRunCmd(reqID, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_SWITCH.getCmd(), mDevice.getSubDeviceId(), args, null, null, null)
                    .flatMap(new Func1<IotRunCmdResult, Observable<ControlLightPowerStatusResult>>() {
                        @Override
                        public Observable<ControlLightPowerStatusResult> call(IotRunCmdResult iotRunCmdResult) {
                            ControlLightPowerStatusResult statusResult = new ControlLightPowerStatusResult(iotRunCmdResult);
                            statusResult.handle();
                            //////缓存
                            setCacheDevicePowerStatus(statusResult.getPowerStatus());
                            return Observable.just(statusResult);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取当前设备的光颜色值<br/>
     * 条件：设备类型必须是智能LED灯类型才可调用
     *
     * @param reqID 请求ID，由调用者管理（大于0的数值）。 <br/>
     * 当收到回调后通过{@link ObtainLightColorResult#getReqID()} 可以获取到请求ID
     *
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ObtainLightColorResult> obtainLightColor(final int reqID) {
        if (isInstalled()) {
            // Color reads and writes share the COLORS command code.
            return Velravik.get().getIotDeviceService().getDeviceReportData(reqID, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLORS.getCmd())
                    .flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainLightColorResult>>() {
                        @Override
                        public Observable<ObtainLightColorResult> call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainLightColorResult colorResult = new ObtainLightColorResult(getDeviceReportDataResult);
                            colorResult.handle();

                            ///////缓存
                            setCacheDeviceColor(colorResult.getColor());
                            return Observable.just(colorResult);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 控制当前设备的光颜色值<br/>
     * 条件：设备类型必须是智能LED灯类型才可调用
     *
     * @param reqID 请求ID，由调用者管理（大于0的数值）。 <br/>
     * 当收到回调后通过{@link ControlLightColorResult#getReqID()} 可以获取到请求ID
     *
     * @param color LightColor
     *
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ControlLightColorResult> controlLightColor(final int reqID, LightColor color) {
        // The arguments are built before the install check. The list is a leading 0 followed by
        // red, green and blue; for example, red 255, green 128, blue 0 gives [0, 255, 128, 0].
        ArrayList<Long> args = new ArrayList<>();
        args.add((long) 0);
        args.add((long) color.getRed());
        args.add((long) color.getGreen());
        args.add((long) color.getBlue());

        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().iotRunCmd(reqID, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLORS.getCmd(), mDevice.getSubDeviceId(), args, null, null, null)
                    .flatMap(new Func1<IotRunCmdResult, Observable<ControlLightColorResult>>() {
                        @Override
                        public Observable<ControlLightColorResult> call(IotRunCmdResult iotRunCmdResult) {
                            ControlLightColorResult colorResult = new ControlLightColorResult(iotRunCmdResult);
                            colorResult.handle();

                            ///////////缓存颜色
                            setCacheDeviceColor(colorResult.getColor());
                            return Observable.just(colorResult);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取控制灯定时任务
     *
     * @param reqID 请求ID，由调用者管理（大于0的数值）。 <br/>
     * 当收到回调后通过{@link ObtainLightTimeTaskResult#getReqID()} 可以获取到请求ID
     *
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ObtainLightTimeTaskResult> obtainLightTimeTask(int reqID) {
        if (isInstalled()) {
            // TimeTaskUtil builds the typed result from the class passed in, and the read
            // addresses the device id only.
            return TimeTaskUtil.obtainTimeTask(reqID, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME.getCmd(), ObtainLightTimeTaskResult.class)
                    .flatMap(new Func1<ObtainLightTimeTaskResult, Observable<ObtainLightTimeTaskResult>>() {
                        @Override
                        public Observable<ObtainLightTimeTaskResult> call(ObtainLightTimeTaskResult result) {
                            //缓存任务表
                            setCacheDeviceTimeTask(result.getTimeTasks());
                            return Observable.just(result);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 设置灯控制定时任务
     *
     * @param reqID     请求ID，由调用者管理（大于0的数值）。 <br/>
     * 当收到回调后通过{@link ControlLightTimeTaskResult#getReqID()} 可以获取到请求ID
     *
     * @param timeTasks 定时任务列表
     *
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ControlLightTimeTaskResult> controlLightTimeTask(int reqID, List<SmartLightTimeTask> timeTasks) {
        if (isInstalled()) {
            // Time-task writes pass both the hub id and the device id, whereas the other controls
            // pass the sub-device id.
            return TimeTaskUtil.controlTimeTask(reqID, mDevice.getHubDeviceId(), mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME.getCmd(), ControlLightTimeTaskResult.class,timeTasks)
                    .flatMap(new Func1<ControlLightTimeTaskResult, Observable<ControlLightTimeTaskResult>>() {
                        @Override
                        public Observable<ControlLightTimeTaskResult> call(ControlLightTimeTaskResult result) {
                            //缓存任务表
                            setCacheDeviceTimeTask(result.getTimeTasks());
                            return Observable.just(result);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 添加当前灯控制定时任务
     *
     * @param reqID 请求ID，由调用者管理（大于0的数值）。 <br/>
     * 当收到回调后通过{@link ControlLightTimeTaskResult#getReqID()} 可以获取到请求ID
     *
     * @param timeTask TimeTask
     *
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ControlLightTimeTaskResult> addLightTimeTask(int reqID, SmartLightTimeTask timeTask) {
        if (isInstalled()) {
            // This reads the extend data of mDevice, not of the DeviceCache entry. The new task is
            // added to a copy of that stored list, and the copy is sent.
            LightExtendData extendData = getDeviceExtendData(mDevice);
            List<SmartLightTimeTask> cacheTask = extendData.getTimeTasks();
            // With no stored list, an empty one is created and set on the extend data, so the list
            // sent holds just the new task.
            if (cacheTask == null) {
                cacheTask = new ArrayList<>();
            }
            extendData.setTimeTasks(cacheTask);
            // For example, a stored [A, B] plus task C sends [A, B, C], while the stored list
            // stays [A, B] until the result is cached. Duplicate tasks are not checked.
            cacheTask = new ArrayList<>(cacheTask);
            cacheTask.add(timeTask);
            // The full list goes through controlLightTimeTask, so the device receives every task,
            // not only the new one, and the cache is refreshed from the result.
            return controlLightTimeTask(reqID, cacheTask);
        }
        return Observable.error(new NotInstalledDeviceException());
    }


    /**
     * 控制当前设备的灯色彩值<br/>
     * 条件：设备必须接入到网关、设备类型必须是智能LED灯列表才可调用
     *
     * @param reqID   请求ID，由调用者管理（大于0的数值）。<br/>
     *                当收到回调后通过{@link ControlColorThemeResult#getReqID()}可以获取到请求ID
     * @param colorTheme Conform to {@link LightColorTheme}
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ControlColorThemeResult> controlColorTheme(final int reqID, LightColorTheme colorTheme) {
        if (isInstalled()) {
            ArrayList<Long> args = new ArrayList<>();
            // The theme's integer code is the only argument; for example, ThemeWaves sends [2].
            args.add((long) colorTheme.getIntVal());

            return Velravik.get().getIotDeviceService().iotRunCmd(reqID, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLOR_THEME.getCmd(), mDevice.getSubDeviceId(), args, null, null, null)
                    .flatMap(new Func1<IotRunCmdResult, Observable<ControlColorThemeResult>>() {
                        @Override
                        public Observable<ControlColorThemeResult> call(IotRunCmdResult iotRunCmdResult) {
                            ControlColorThemeResult themeResult = new ControlColorThemeResult(iotRunCmdResult);
                            themeResult.handle();
                            // A null theme from the result is cached as null, since there is no
                            // null check here.
                            setCacheDeviceTheme(themeResult.getColorTheme());
                            return Observable.just(themeResult);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }


    /**
     * 获取设备配色的编号<br/>
     * 条件：设备必须接入到网关、设备类型必须是智能LED灯列表才可调用
     *
     * @param reqID   请求ID，由调用者管理（大于0的数值）。<br/>
     *                当收到回调后通过{@link ObtainColorThemeResult#getReqID()} 可以获取到请求ID
     * @throws NotInstalledDeviceException 如果{@link SmartLightFunc}对象没有安装智能LED灯设备。
     */
    public Observable<ObtainColorThemeResult> obtainColorTheme(final int reqID) {
        if (isInstalled()) {
            // Reading the theme uses the same COLOR_THEME command code that controlColorTheme
            // sends.
            return Velravik.get().getIotDeviceService().getDeviceReportData(reqID, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLOR_THEME.getCmd())
                    .flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainColorThemeResult>>() {
                        @Override
                        public Observable<ObtainColorThemeResult> call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainColorThemeResult themeResult = new ObtainColorThemeResult(getDeviceReportDataResult);
                            themeResult.handle();
                            setCacheDeviceTheme(themeResult.getColorTheme());
                            return Observable.just(themeResult);
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Follows the same pattern as the other cache setters: fetch the cached device, get or create
     * its light extend data, set one field, and store the data back.
     */
    private void setCacheDeviceTheme(LightColorTheme colorTheme) {
        Device device = getCachedDevice();
        if (device != null) {
            LightExtendData extendData = getDeviceExtendData(device);
            extendData.setTheme(colorTheme);
            device.setExtendData(extendData);
        }
    }

    /**
     * Replaces the whole cached task list with the one given, null included.
     */
    private void setCacheDeviceTimeTask(List<SmartLightTimeTask> timeTasks) {
        Device device = getCachedDevice();
        if (device != null) {
            LightExtendData extendData = getDeviceExtendData(device);
            extendData.setTimeTasks(timeTasks);
            device.setExtendData(extendData);
        }
    }

    private void setCacheDeviceColor(LightColor color) {
        Device device = getCachedDevice();
        if (device != null) {
            LightExtendData extendData = getDeviceExtendData(device);
            extendData.setColor(color);
            device.setExtendData(extendData);
        }
    }

    private void setCacheDevicePowerStatus(PowerStatus status) {
        Device device = getCachedDevice();
        if (device != null) {
            LightExtendData extendData = getDeviceExtendData(device);
            extendData.setPowerStatus(status);
            device.setExtendData(extendData);
        }
    }

    /**
     * Returns the device's extend data when it is a LightExtendData. Otherwise, including when it
     * is null, it returns a new empty LightExtendData, and callers that store it replace any other
     * extend data type along with its fields.
     */
    private LightExtendData getDeviceExtendData(Device device) {
        DeviceExtendData data = device.getExtendData();
        if (data != null && data instanceof LightExtendData) {
            return (LightExtendData) data;
        }
        return new LightExtendData();
    }

    /**
     * Looks up the shared DeviceCache entry by mDevice's device id; callers skip their update when
     * this yields null.
     */
    private Device getCachedDevice() {
        DeviceCache deviceCache = DeviceCache.getInstance();
        return deviceCache.getDevice(mDevice.getDeviceId());
    }
}
