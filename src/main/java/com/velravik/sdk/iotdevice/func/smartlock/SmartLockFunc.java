/*
 * Drives a smart lock sub-device through the platform IoT service and mirrors each outcome into
 * the shared DeviceCache entry. Each public call first checks isInstalled() and otherwise emits
 * NotInstalledDeviceException. When the device is installed, the call sends a service request for
 * mDevice, wraps the reply in a result object, calls handle() on it and then writes the lock state
 * into the cached device's LockExtendData. Config lookups parse mDevice's productConfig JSON
 * first. They fall back to a remote command-info request, and the config parsed from that reply
 * also sets the cached device's lock type.
 */
package com.velravik.sdk.iotdevice.func.smartlock;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.iotdevice.func.smartlock.result.ControlLockSwitchResult;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.LockAction;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceCmdInfo;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 转发智能门锁模组返回的数据
 */
public class SmartLockFunc extends BaseFunc {


    /**
     * Binds this func to the smart lock product type held by BaseFunc.
     */
    public SmartLockFunc() {
        super(ProductType.SMART_LOCK);
    }


    /**
     * 控制门锁
     *
     * @param ctl        LockAction LOCK：锁门 UNLOCK: 开门
     */
    public Observable<ControlLockSwitchResult> controlLockSwitch(int reqId, LockAction ctl, String guardianId) {
        // The not-installed case is returned as an Observable error rather than thrown, so
        // subscribers receive it in onError.
        if (isInstalled()) {
            ArrayList<Long> valueNums = new ArrayList<>();
            // The action code is the only numeric argument and guardianId the only string
            // argument; the double list is sent empty.
            valueNums.add((long) ctl.getAction());

            ArrayList<String> valueStrs = new ArrayList<>();
            valueStrs.add(guardianId);

            ArrayList<Double> valueDoubles = new ArrayList<>();
            // The command is addressed to the hub id with the sub-device id as its target, whereas
            // the state read below uses mDevice's own device id.
            return Velravik.get().getIotDeviceService().iotRunCmd(
                    reqId,
                    mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_LOCK_SWITCH.getCmd(),
                    mDevice.getSubDeviceId(),
                    valueNums, valueDoubles, valueStrs, null)
                    .map(new Func1<IotRunCmdResult, ControlLockSwitchResult>() {
                        @Override
                        public ControlLockSwitchResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlLockSwitchResult result = new ControlLockSwitchResult(iotRunCmdResult);
                            result.handle();
                            // The cache is updated from the requested action rather than from the
                            // reply, after handle() has returned.
                            setCacheLockStatus(ctl);
                            return result;
                        }
                    });

        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取门锁状态
     */
    public Observable<ObtainLockStateResult> obtainLockState(int reqId) {
        if (isInstalled()) {
            // The state comes from the device's reported data for the obtain-lock-state command.
            return Velravik.get().getIotDeviceService().getDeviceReportData(
                    reqId,
                    mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_LOCK_STATE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainLockStateResult>() {
                        @Override
                        public ObtainLockStateResult call(GetDeviceReportDataResult result) {
                            ObtainLockStateResult res = new ObtainLockStateResult(result);
                            res.handle();
                            // The cached state is taken from the parsed reply; nothing is cached
                            // when the device is absent from DeviceCache.
                            setCacheLockStatus(res.getLockState());
                            return res;
                        }
                    });

        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 门锁配置信息
     */
    public Observable<SmartLockConfig> getSmartLockConfig() {
        if (isInstalled()) {
            // parseProductConfig returns null only for an empty string, so a malformed stored
            // config is still returned here without a remote request.
            SmartLockConfig config = parseProductConfig(mDevice.getProductConfig());
            if (config == null) {
                return getProductConfig().flatMap(new Func1<GetDeviceCmdResult, Observable<SmartLockConfig>>() {
                    @Override
                    public Observable<SmartLockConfig> call(GetDeviceCmdResult info) {
                        // The reply maps device ids to command info; this picks mDevice's entry
                        // and parses its productConfig the same way.
                        DeviceCmdInfo deviceCmdInfo = info.getDeviceCmdInfos().get(mDevice.getDeviceId());
                        SmartLockConfig config = parseProductConfig(deviceCmdInfo.getProductConfig());
                        // The fetched config is applied to the cached device's lock type before it
                        // is emitted.
                        setDeviceCacheConfig(config);
                        return Observable.just(config);
                    }
                });
            } else {
                return Observable.just(config);
            }
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置设备config到device中
     */
    private Device setDeviceCacheConfig(SmartLockConfig config) {
        // Changes nothing when the device is not in DeviceCache.
        Device device = getCachedDevice();
        if (device == null) {
            return null;
        }
        DeviceExtendData deviceExtendData = device.getExtendData();
        if (deviceExtendData == null) {
            deviceExtendData = new LockExtendData();
        }
        // The type is set only when hw_feature has a first entry: [1, 0] gives PWD_LOCK, [0] or
        // [2] gives NOPWD_LOCK, and an empty or missing list leaves the type unchanged.
        if (deviceExtendData instanceof LockExtendData && config != null && config.hw_feature != null
                && !config.hw_feature.isEmpty()) {
            if (config.hw_feature.get(0) == 1) { //有密码锁(这个字节0:无用锁，有密码可以传0，1:密码锁）
                ((LockExtendData) deviceExtendData).setSmartLockType(SmartLockType.PWD_LOCK);
            } else {
                ((LockExtendData) deviceExtendData).setSmartLockType(SmartLockType.NOPWD_LOCK);
            }
        }
        // Written back even when no type was set, so a device with no extend data gains an empty
        // LockExtendData.
        device.setExtendData(deviceExtendData);
        return device;
    }

    /**
     * 获取设备的配置信息
     */
    private Observable<GetDeviceCmdResult> getProductConfig() {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(mDevice.getDeviceId());
        return Velravik.get().getIotDeviceService().getDeviceCmd(666, deviceIds);
    }

    /**
     * 更新锁状态
     */
    private void setCacheLockStatus(LockState status) {
        Device device = getCachedDevice();
        if (device != null) {
            // A non-lock extend data object on the cached device is replaced by a fresh
            // LockExtendData, which drops its contents.
            LockExtendData deviceExtendData = getDeviceExtendData(device);
            deviceExtendData.setLockState(status);
            device.setExtendData(deviceExtendData);
        }
    }

    /**
     * 更新锁状态
     */
    private void setCacheLockStatus(LockAction action) {
        Device device = getCachedDevice();
        if (device != null) {
            LockExtendData deviceExtendData = getDeviceExtendData(device);
            // Any action other than LOCK, including UNLOCK, is cached as OPEN.
            if (action == LockAction.LOCK) {
                deviceExtendData.setLockState(LockState.CLOSE);
            } else {
                deviceExtendData.setLockState(LockState.OPEN);
            }
            device.setExtendData(deviceExtendData);
        }
    }


    /**
     * 获取设备信息
     */
    private LockExtendData getDeviceExtendData(Device device) {
        DeviceExtendData extendData = device.getExtendData();
        // The fresh object is not attached here; each caller passes it to setExtendData itself.
        return extendData == null || !(extendData instanceof LockExtendData)
                ? new LockExtendData()
                : (LockExtendData) extendData;
    }

    /**
     * 从缓存中获取设备
     */
    private Device getCachedDevice() {
        // Looks the device up by mDevice's id, so the lock cache writes in this class go to the
        // cache entry, which need not be the mDevice object.
        return DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
    }


    /**
     * Returns null only for a null or empty string; malformed JSON or a missing hw_feature array
     * is logged and still yields a non-null config holding whatever entries were read, if any.
     */
    private static SmartLockConfig parseProductConfig(String productConfig) {
        if (TextUtils.isEmpty(productConfig)) {
            return null;
        }
        SmartLockConfig config = new SmartLockConfig();
        try {
            JSONObject objectThis = new JSONObject(productConfig);
            // The product config is a JSON object keyed by the string "60619"; if that key is
            // absent, getJSONObject throws a JSONException, which the catch below handles.
            JSONObject object = objectThis.getJSONObject(ProductType.SMART_LOCK.getType());
            config.hw_feature = new ArrayList<Integer>();
            JSONArray hw_feature = object.getJSONArray("hw_feature");
            for (int i = 0; i < hw_feature.length(); i++) {
                // The cast assumes org.json parsed each array entry as an Integer.
                Integer type = (Integer) hw_feature.get(i);
                config.hw_feature.add(type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
