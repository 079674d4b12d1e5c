/*
 * Checks firmware for a list of cameras and reports each camera's upgrade state and force-update
 * flag to FirmwareListView. checkRomUpdateState keeps only devices that have setting permission
 * and are not suspended, then starts one firmware check per device. Each answer updates the
 * devUpdateState and forceUpdate maps, and both whole maps go to the view. A device whose upgrade
 * status is 2 starts a Timer that repeats the check every 4 seconds. The Timer runs until a status
 * of 0, 1, 3 or 4, or an error, calls cancelTimeCheck.
 */
package video.presenter;

import android.content.Context;

import base.module.BaseApplication;

import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import video.view.FirmwareListView;

public class FirmwareListPresenterImpl implements FirmwareListPresenter {

    private FirmwareListView firmwareListView;
    /**
     * Upgrade status per device ID, read from UpgradeStatusHelper; the view gets this whole map
     * each time, not only the changed entry.
     */
    private Map<String, Integer> devUpdateState = new HashMap<>();
    /**
     * Force-update flag per device ID; a device whose first check failed has no entry here.
     */
    private Map<String, Boolean> forceUpdate = new HashMap<>();
    /**
     * At most one polling timer exists at a time; the field is null when no poll is running.
     */
    private Timer mTimer;
    /**
     * Counts timer runs and is not reset when the timer is cancelled.
     */
    private int checktime = 0;

    public FirmwareListPresenterImpl(FirmwareListView firmwareListView) {
        this.firmwareListView = firmwareListView;
    }


    /**
     * 对有设置权限且未暂停服务的设备，通过`FirmwaveChecker.checkFirmwave()`方法检查固件版本更新情况。
     * 然后通过`UpgradeStatusHelper.getUpgradeStatus()`方法获取设备的更新状态，
     * 并将结果保存在`devUpdateState`和`forceUpdate`两个`Map`对象中。最后，如果设备处于升级状态2，
     * 则通过调用`timeCheckUpdateState()`方法启动一个定时器来定期检查更新状态。
     *
     * @param context 用于获取设备的升级状态
     * @param ipcIds  保存需要检查固件更新的设备ID列表
     */
    @Override
    public void checkRomUpdateState(final Context context, final List<String> ipcIds) {

        // A device is kept only if it has setting permission and is not suspended; both checks
        // look up the same device ID in the cache.
        var newIpcIds = new ArrayList<String>();
        for (String ipcId : ipcIds) {
            if (DeviceSharePermissionHelper.isGivenSettingsPermission(DeviceCache.getInstance()
                    .getDevice(ipcId)) && !DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(ipcId))) {
                newIpcIds.add(ipcId);
            }
        }

        // Each device gets its own check, so one failure does not hold back the others, and
        // results arrive in any order.
        for (int i = 0; i < newIpcIds.size(); i++) {
            var devid = newIpcIds.get(i);
            FirmwaveChecker.checkFirmwave(BaseApplication.mContext,
                    UserCache.getCache().getUser().getAccountName(),
                    Arrays.asList(devid),
                    UpgradeTypeUtil.getUpgradeType(devid), true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                        @Override
                        public void call(List<DevFirmwaveInfo> devFirmwaveInfos) {
                            // The status comes from UpgradeStatusHelper for this device, while the
                            // force flag comes from the newest firmware info of the first result
                            // entry.
                            var upgradeStatus = UpgradeStatusHelper.getUpgradeStatus(context, devid);
                            devUpdateState.put(devid, upgradeStatus);
                            forceUpdate.put(devid, devFirmwaveInfos.get(0).getNewestFirmwaveInfo().isForceUpdate());
                            // The view is notified each time a result arrives, whatever its order.
                            if (firmwareListView != null) {
                                firmwareListView.onGetFirmwareUpdateState(devUpdateState, forceUpdate);
                            }

                            // Status 2 starts polling for this device; any other status ends the
                            // work for it here.
                            if (upgradeStatus == 2) {
                                timeCheckUpdateState(context, devid);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The check failed: the view still gets the state stored on the phone.
                            devUpdateState.put(devid, UpgradeStatusHelper.getUpgradeStatus(context, devid));
                            if (firmwareListView != null) {
                                firmwareListView.onGetFirmwareUpdateState(devUpdateState, forceUpdate);
                            }
                        }
                    });
        }
    }

    /**
     * 用定时器定期检查设备固件升级的状态，状态结束时取消定时器。
     *
     * @param context  应用程序的上下文。
     * @param deviceId 要检查的设备id。
     */
    private void timeCheckUpdateState(final Context context, final String deviceId) {
        // While a timer exists, a later call returns without scheduling, so only the device that
        // started the timer is polled until it is cancelled.
        if (mTimer == null) {
            mTimer = new Timer();
            // The first run comes after 500 ms and then one every 4000 ms. Each run starts a new
            // check on the timer's thread and handles its result on the main thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checktime = checktime + 1;
                    FirmwaveChecker.checkFirmwave(BaseApplication.mContext,
                            UserCache.getCache().getUser().getAccountName(),
                            Arrays.asList(deviceId),
                            UpgradeTypeUtil.getUpgradeType(deviceId), true)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<DevFirmwaveInfo>>() {
                                @Override
                                public void call(List<DevFirmwaveInfo> devFirmwaveInfos) {
                                    var upgradeStatus = UpgradeStatusHelper.getUpgradeStatus(context, deviceId);
                                    devUpdateState.put(deviceId, upgradeStatus);
                                    // Here the force-update entry is filled from isNeedUpgrade of
                                    // the first result rather than from the newest firmware info.
                                    forceUpdate.put(deviceId, devFirmwaveInfos.get(0).isNeedUpgrade());
                                    if (firmwareListView != null) {
                                        firmwareListView.onGetFirmwareUpdateState(devUpdateState, forceUpdate);
                                    }

                                    // Statuses 0, 1, 3 and 4 stop the polling; status 2 or any
                                    // other value leaves the timer running for the next run.
                                    if (upgradeStatus == 3 ||
                                            upgradeStatus == 1 ||
                                            upgradeStatus == 0 ||
                                            upgradeStatus == 4) {
                                        cancelTimeCheck();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any error stops the polling, without updating the maps or
                                    // the view.
                                    cancelTimeCheck();
                                }
                            });
                }
            }, 500, 4000);
        }
    }

    /**
     * 取消定时检查升级状态的定时器。
     */
    public void cancelTimeCheck() {
        // Setting the field to null lets a later status-2 result start a new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
