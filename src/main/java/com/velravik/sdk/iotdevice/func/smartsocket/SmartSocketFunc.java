/*
 * Drives a smart socket, whose outputs are jacks plus USB ports, through the platform IoT service
 * and keeps its SocketExtendData in step with each reply. Power reads and power writes both need
 * the config parsed from mDevice's productConfig JSON, which gives the jack and USB counts and
 * name prefixes. Without that config they emit DeviceSdkNullPointerException once the request has
 * replied. Timed tasks are read and written as a whole list through TimeTaskUtil. addTimeTask
 * takes the current list from local extend data or from the device, appends one task and sends the
 * full list back. The status, power and task reads update mDevice's extend data, while the task
 * write updates the DeviceCache entry.
 */
package com.velravik.sdk.iotdevice.func.smartsocket;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.util.DeviceSdkNullPointerException;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description  转发智能插座模组返回的数据
 */
public class SmartSocketFunc extends BaseFunc {


    public static final int BYTE_DATA_LENGTH = 5;

    public SmartSocketFunc() {
        // Binds this func to the smart socket product type held by BaseFunc.
        super(ProductType.SMART_SOCKET);
    }

    /**
     * 获取智能插座开关状态
     */
    public Observable<ObtainSocketOnOffStatusResult> obtainSocketOnOffStatus(int reqId) {
        // When the device is not installed, the error is returned as an Observable error rather
        // than thrown.
        if (isInstalled()) {
            SocketProductConfig config = parseProductConfig(mDevice.getProductConfig());
            // With no usable local config, the command-info request runs first and the status read
            // starts only after it emits; its reply is not read here, and _obtainSocketOnOff
            // parses mDevice's config again.
            if (config == null) {
                return getProductConfig()
                        .flatMap(new Func1<GetDeviceCmdResult, Observable<ObtainSocketOnOffStatusResult>>() {
                            @Override
                            public Observable<ObtainSocketOnOffStatusResult> call(GetDeviceCmdResult checkDeviceResult) {
                                return _obtainSocketOnOff(reqId);
                            }
                        });
            } else {
                return _obtainSocketOnOff(reqId);
            }
        } else {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
    }

    /**
     * Shared status read: it fetches the on/off report data, then requires a parsed config, whose
     * counts fix how many sub-items the result reports; for example, 3 jacks and 2 USB ports give
     * 5.
     */
    private Observable<ObtainSocketOnOffStatusResult> _obtainSocketOnOff(int reqId) {
        return Velravik.get().getIotDeviceService()
                .getDeviceReportData(
                        reqId,
                        mDevice.getDeviceId(),
                        SupportControlCmd.CONTROL_ON_OFF.getCmd())
                .flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainSocketOnOffStatusResult>>() {
                    @Override
                    public Observable<ObtainSocketOnOffStatusResult> call(GetDeviceReportDataResult result) {
                        DeviceExtendData deviceExtendData;
                        // Parsed again once the reply arrives, so the check sees whatever
                        // productConfig mDevice holds at that point.
                        SocketProductConfig config = parseProductConfig(mDevice.getProductConfig());
                        if (config == null) {
                            return Observable.error(new DeviceSdkNullPointerException("product config not parsed"));
                        } else {
                            ObtainSocketOnOffStatusResult res = new ObtainSocketOnOffStatusResult(result);
                            res.handle();
                            // Existing SocketExtendData is reused so that fields not set below,
                            // such as time tasks, are kept; any other extend data type is
                            // replaced.
                            if (mDevice.getExtendData() != null && mDevice.getExtendData() instanceof SocketExtendData) {
                                deviceExtendData = mDevice.getExtendData();
                            } else {
                                deviceExtendData = new SocketExtendData();
                            }

                            if (config != null) {
                                // The count is set on the result before its item statuses are read
                                // further down.
                                res.setSubItemsCount(config.jackNum + config.usbNum);
                                ((SocketExtendData) deviceExtendData).setJackCount(config.jackNum);
                                ((SocketExtendData) deviceExtendData).setUsbCount(config.usbNum);
                                ((SocketExtendData) deviceExtendData).setJackPrefix(config.jackNamePrefix);
                                ((SocketExtendData) deviceExtendData).setUsbPrefix(config.usbNamePrefix);
                            }

                            ((SocketExtendData) deviceExtendData).setChiefPowerStatus(res.getMainPowerStatus());
                            ((SocketExtendData) deviceExtendData).setItemsPowerStatuses(res.getSubItemsStatus());
                            // Written to mDevice itself, not to the DeviceCache entry that
                            // controlSmartSocketTimeTask updates.
                            mDevice.setExtendData(deviceExtendData);
                            return Observable.just(res);
                        }
                    }
                });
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
     * 设置设备开关
     */
    public Observable<ControlSocketPowerResult> controlSocketPower(int reqId, int subItem, PowerStatus subItemPower) {
        // The command carries two numbers in this order: the power value, then the sub-item index;
        // the double, string and last arguments are sent as null.
        if (isInstalled()) {
            ArrayList<Long> nums = new ArrayList<>();
            nums.add((long) subItemPower.intValue());
            nums.add((long) subItem);
            // Sent to the hub with the sub-device id, using the same on/off command id that the
            // status read uses.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(reqId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_ON_OFF.getCmd(),
                            mDevice.getSubDeviceId(),
                            nums, null, null, null)
                    .flatMap(new Func1<IotRunCmdResult, Observable<ControlSocketPowerResult>>() {
                        @Override
                        public Observable<ControlSocketPowerResult> call(IotRunCmdResult iotRunCmdResult) {
                            DeviceExtendData deviceExtendData;
                            // The command has already been sent when this check runs; a missing
                            // config turns the reply into DeviceSdkNullPointerException.
                            SocketProductConfig config = parseProductConfig(mDevice.getProductConfig());
                            if (config == null) {
                                return Observable.error(new DeviceSdkNullPointerException("product config not parsed"));
                            } else {

                                ControlSocketPowerResult res = new ControlSocketPowerResult(iotRunCmdResult);
                                res.handle();
                                DeviceExtendData tempDeviceExtendData = mDevice.getExtendData();
                                // Same merge as in the status read: an existing SocketExtendData
                                // is kept, otherwise a fresh one is started.
                                if (tempDeviceExtendData != null && tempDeviceExtendData instanceof SocketExtendData) {
                                    deviceExtendData = tempDeviceExtendData;
                                } else {
                                    deviceExtendData = new SocketExtendData();
                                }

                                if (config != null) {
                                    res.setSubItemsCount(config.jackNum + config.usbNum);
                                    ((SocketExtendData) deviceExtendData).setJackCount(config.jackNum);
                                    ((SocketExtendData) deviceExtendData).setUsbCount(config.usbNum);
                                    ((SocketExtendData) deviceExtendData).setJackPrefix(config.jackNamePrefix);
                                    ((SocketExtendData) deviceExtendData).setUsbPrefix(config.usbNamePrefix);
                                }

                                ((SocketExtendData) deviceExtendData).setChiefPowerStatus(res.getMainPowerStatus());
                                ((SocketExtendData) deviceExtendData).setItemsPowerStatuses(res.getSubItemsStatus());
                                // The chief status and the whole item status list come from the
                                // command reply, so the entire list is replaced, not only the
                                // switched item.
                                mDevice.setExtendData(deviceExtendData);
                                return Observable.just(res);
                            }
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException("socket"));
        }
    }


    /**
     * 转化 config
     */
    public static SocketProductConfig parseProductConfig(String productConfig) {
        // Returns null for an empty string, for JSON that fails to parse, and for a missing socket
        // key, so callers can treat null as no usable config.
        if (TextUtils.isEmpty(productConfig)) {
            return null;
        }

        try {
            JSONObject objectThis = new JSONObject(productConfig);
            // The socket config sits under the key "60609"; if that key is absent, the config
            // parses to null.
            JSONObject object = (JSONObject) objectThis.opt(ProductType.SMART_SOCKET.getType());
            if (object == null) {
                return null;
            }
            SocketProductConfig config = new SocketProductConfig();
            // All four fields are required; getInt and getString throw JSONException for a missing
            // key, which makes the method return null.
            config.jackNum = object.getInt("jack_number");
            config.usbNum = object.getInt("usb_number");
            config.jackNamePrefix = object.getString("jack_name_prefix");
            config.usbNamePrefix = object.getString("usb_name_prefix");
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

//----------------------------------------------- 定时任务 ----------------------------------------------

    /**
     * 获取定点时间定时任务列表
     */
    public Observable<ObtainSmartSocketTimeTaskResult> obtainSmartSocketTimeTask(int reqId) {
        // Reads the definite-time task list from the device and stores it on mDevice; unlike the
        // power calls, this makes no install check.
        return TimeTaskUtil.obtainTimeTask(reqId, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME.getCmd(), ObtainSmartSocketTimeTaskResult.class)
                .flatMap(new Func1<ObtainSmartSocketTimeTaskResult, Observable<ObtainSmartSocketTimeTaskResult>>() {
                    @Override
                    public Observable<ObtainSmartSocketTimeTaskResult> call(ObtainSmartSocketTimeTaskResult obtain) {
                        SocketExtendData extendData;
                        DeviceExtendData deviceExtendData = mDevice.getExtendData();
                        if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
                            extendData = ((SocketExtendData) deviceExtendData);
                        } else {
                            extendData = new SocketExtendData();
                        }
                        // The fetched list replaces any earlier one; once it is non-null,
                        // getTimeTasksLocalOrRemote serves it from memory.
                        extendData.setTimeTasks(obtain.getTaskList());
                        mDevice.setExtendData(extendData);
                        return Observable.just(obtain);
                    }
                });
    }

    /**
     * 添加或修改
     */
    public Observable<ControlSmartSocketTimeTaskResult> controlSmartSocketTimeTask(int reqId, List<SmartSocketTimeTask> list) {
        // Sends the full list as the new task set, then stores the reply's task list on the
        // DeviceCache entry rather than on mDevice.
        return TimeTaskUtil.controlTimeTask(reqId,
                mDevice.getHubDeviceId(),
                mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME.getCmd(),
                ControlSmartSocketTimeTaskResult.class, list)
                .flatMap(new Func1<ControlSmartSocketTimeTaskResult, Observable<ControlSmartSocketTimeTaskResult>>() {
                    @Override
                    public Observable<ControlSmartSocketTimeTaskResult> call(ControlSmartSocketTimeTaskResult controlSmartSocketTimeTaskResult) {
                        // If the device is not cached, nothing is stored, but the result is still
                        // emitted.
                        Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                        if (device != null) {
                            SocketExtendData extendData;
                            DeviceExtendData deviceExtendData = device.getExtendData();
                            if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
                                extendData = ((SocketExtendData) deviceExtendData);
                            } else {
                                extendData = new SocketExtendData();
                            }
                            extendData.setTimeTasks(controlSmartSocketTimeTaskResult.getTaskList());
                            device.setExtendData(extendData);
                        }
                        return Observable.just(controlSmartSocketTimeTaskResult);
                    }
                });

    }

    /***
     * 新增定点任务
     * @param timeTask 定点任务
     */
    public Observable<ControlSmartSocketTimeTaskResult> addTimeTask(int reqId, final SmartSocketTimeTask timeTask) {
        // Reads the current list first because controlSmartSocketTimeTask replaces the whole set;
        // for example, two stored tasks plus the new one send a list of three.
        return getTimeTasksLocalOrRemote()
                .flatMap(new Func1<List<SmartSocketTimeTask>, Observable<ControlSmartSocketTimeTaskResult>>() {
                    @Override
                    public Observable<ControlSmartSocketTimeTaskResult> call(List<SmartSocketTimeTask> list) {
                        // A null list from the device is treated as having no tasks. The task is
                        // added to a copy, so the stored list is not changed before the command
                        // succeeds.
                        if (list == null) {
                            list = new ArrayList<>();
                        } else {
                            list = new ArrayList<>(list);
                        }
                        list.add(timeTask);
                        return controlSmartSocketTimeTask(1234, list);
                    }
                });
    }

    /**
     * 获取当前的定点任务
     */
    public Observable<List<SmartSocketTimeTask>> getTimeTasksLocalOrRemote() {
        // A stored non-null list is used without asking the device, even when it is empty; only a
        // missing list or non-socket extend data triggers a remote read.
        DeviceExtendData deviceExtendData = mDevice.getExtendData();
        if (deviceExtendData != null && deviceExtendData instanceof SocketExtendData) {
            List<SmartSocketTimeTask> timeTasks = ((SocketExtendData) deviceExtendData).getTimeTasks();
            if (timeTasks != null) {
                return Observable.just(timeTasks);
            }
        }
        // The remote read also stores the fetched list on mDevice through
        // obtainSmartSocketTimeTask.
        return obtainSmartSocketTimeTask(123)
                .flatMap(new Func1<ObtainSmartSocketTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
                    @Override
                    public Observable<List<SmartSocketTimeTask>> call(ObtainSmartSocketTimeTaskResult result) {
                        // This may emit null when the reply has no task list; addTimeTask treats
                        // null as an empty list.
                        return Observable.just(result.getTaskList());
                    }
                });
    }


}
