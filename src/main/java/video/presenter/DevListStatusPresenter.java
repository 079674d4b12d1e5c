/*
 * Lets a device list put one camera to sleep or wake it, and query its online state, with results
 * reported to the view by list position. setDevStatus sends a status command to the device. On
 * success it tells the view, reports the matching sleep or online state to the platform through
 * setSleepStatus, and sets the new online type on the Device. checkDevOnlineStatus asks the
 * platform for one device's online type. Both public requests run on a new thread and report back
 * on the Android main thread, and each callback skips a null view.
 */
package video.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import video.view.IDevListStatusView;

public class DevListStatusPresenter implements IDevListStatusPresenter {

    /**
     * View that receives every result; it may be null, so each callback checks it before use.
     */
    private IDevListStatusView iDevListStatusView;

    public DevListStatusPresenter(IDevListStatusView iDevListStatusView) {
        this.iDevListStatusView = iDevListStatusView;
    }

    /**
     * 实现接口IDevListStatusPresenter中的setDevStatus，设置设备状态
     * @param position  位置索引值
     * @param deviceId  设备ID
     * @param status  设备状态值
     */
    @Override
    public void setDevStatus(final int position, final String deviceId, final int status) {
        // The Device is kept for the success callback, which writes the new online type onto it.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        final CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
        final SetDevStatusRequest request = new SetDevStatusRequest();
        // Ch_no is fixed at 1, and the status value is passed through unchanged.
        request.setCh_no(1);
        request.setStatus(status);
        Observable<BaseCmdResponse> result = Velravik.get().getDeviceSdk().command().setDevStatus(cmdDeviceInfo, request);
        // The command runs on a new thread and both callbacks run on the main thread, so the view
        // can be touched directly.
        result.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                if (iDevListStatusView != null) {
                    // The view is told of success before the platform report below is sent, so the
                    // UI does not wait for that second request.
                    iDevListStatusView.onStatusSuccess(position, deviceId, status);
                }

                // Status 1 maps to SLEEP and every other value maps to ONLINE. For example, status
                // 0 reports ONLINE to the platform and sets ONLINE on the device. The device is
                // updated right after the report is sent, without waiting for its result.
                if (status == 1) {
                    setSleepStatus(deviceId, OnlineType.SLEEP);
                    device.setOnlineType(OnlineType.SLEEP);
                } else {
                    setSleepStatus(deviceId, OnlineType.ONLINE);
                    device.setOnlineType(OnlineType.ONLINE);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure no platform report is sent and the device's online type stays as it
                // was.
                if (iDevListStatusView != null) {
                    iDevListStatusView.onStatusFailure(position, deviceId);
                }
            }
        });
    }

    /**
     * 实现接口IDevListStatusPresenter中的checkDevOnlineStatus方法，查看设备在线状态
     * @param position 位置索引值
     * @param deviceId 设备ID
     */
    @Override
    public void checkDevOnlineStatus(final int position, final String deviceId) {
        // The request carries a one-element list holding only this device ID; the other arguments
        // are fixed values.
        Observable<DeviceAddedOnlineResultV4> deviceAddedOnline =
                Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1001, Arrays.asList(deviceId), 1, 60);
        deviceAddedOnline.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceAddedOnlineResultV4>() {
                    @Override
                    public void call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                        // Because one ID was sent, only the first entry of the returned list is
                        // read.
                        DeviceAddedOnlineInfoV4 addOnlineInfoV4 = deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);

                        if (iDevListStatusView != null) {
                            OnlineType onlineType = addOnlineInfoV4.getOnlineType();
                            iDevListStatusView.onLineTypeStatusSuccess(position, deviceId, onlineType);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (iDevListStatusView != null) {
                            iDevListStatusView.onLineTypeStatusFailure(position, deviceId);
                        }
                    }
                });
    }

    /**
     * 向平台上报设备的休眠/在线状态
     * @param deviceID 设备ID
     * @param onlineType OnlineType 类型：SLEEP, ONLINE;
     */
    private void setSleepStatus(String deviceID, OnlineType onlineType) {
        // The platform call takes a list of bodies; here it holds one entry for this device, with
        // online set to the numeric value of the given OnlineType.
        List<SetSleepStatusRequest.Body> setSleepStatusBodies = new ArrayList<>();
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        body.online = onlineType.getNum();
        body.device_id = deviceID;
        setSleepStatusBodies.add(body);
        // Results and errors are both ignored, so setDevStatus carries on whether or not the
        // report reaches the platform.
        Velravik.get().getDeviceInfoService().setSleepStatus(1, setSleepStatusBodies)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetSleepStatusResult>() {
                    @Override
                    public void call(SetSleepStatusResult setSleepStatusResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

}
