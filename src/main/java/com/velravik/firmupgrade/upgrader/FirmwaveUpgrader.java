/*
 * Starts a firmware upgrade for one device in one of three ways, chosen by upgradeType: an IoT
 * order naming the Wi-Fi and device versions, an order for the device to upgrade itself, or a
 * download on the phone followed by a push to the device. Status 2 is written before an order goes
 * out, and an error callback writes 4. Emitted results are ignored. The firmware to install comes
 * from what FirmwaveHelper has stored for the account, and phone-side work runs in submission
 * order on one background thread.
 */
package com.velravik.firmupgrade.upgrader;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.helper.FirmwaveHelper;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.DownloadRunnable;
import com.velravik.firmupgrade.upgrader.Phone2Dev.runnable.UpgradeRunnable;
import com.velravik.firmupgrade.util.FirmUtil;
import com.velravik.sdk.Velravik;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action1;

/**
 * Starts a firmware upgrade the way the device takes it (see DevFirmwaveInfo upgradeType). The
 * progress is kept as the device's upgrade status: 1 new version, 2 upgrading, 4 failed.
 */
public class FirmwaveUpgrader {
    /**
     * These codes go through FirmUpgradeDao, the same store that
     * UpgradeStatusHelper.getUpgradeStatus reads.
     */
    private static final int STATUS_NEED_UPGRADE = 1;
    private static final int STATUS_UPGRADING = 2;
    private static final int STATUS_FAILED = 4;
    /**
     * These match FirmwaveInfo.fwType and select which stored record FirmwaveHelper returns.
     */
    private static final int FW_TYPE_WIFI = 0;
    private static final int FW_TYPE_DEVICE = 1;

    /**
     * Phone-to-device upgrades run one after another: download, then send to the device.
     */
    private static final ExecutorService sPhone2DevExecutor = Executors.newSingleThreadExecutor();

    public static void upgrade(final Context context, String account, final String deviceId, int upgradeType, boolean isHota) {
        // The application context is kept because the Rx callbacks and executor tasks hold it and
        // can outlive the caller's screen.
        final Context appContext = context.getApplicationContext();
        switch (upgradeType) {
            case 1:
                upgradeIoT(appContext, account, deviceId);
                break;
            case 2:
                // The status is written before subscribing, so an error, even one reported at
                // once, leaves 4 as the final value.
                FirmUpgradeDao.updateDevUpgradeStatus(appContext, deviceId, STATUS_UPGRADING, System.currentTimeMillis());
                Velravik.get().getIpcRomUpgradeService()
                        .orderIpcUpdateRom(1, deviceId, 0, isHota)
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object result) {
                            }
                        }, failed(appContext, deviceId));
                break;
            case 3:
                upgradePhone2Dev(appContext, account, deviceId);
                break;
            // Any other type starts nothing and leaves the stored status as it was.
            default:
                break;
        }
    }

    /**
     * After a failure was shown: the device is back to "new version available" so it can be
     * tried again.
     */
    public static void confirmAndResetUpgradeFailed(Context context, String deviceId) {
        Context appContext = context.getApplicationContext();
        // Only status 4 is reset to 1; a device that is upgrading or idle is left alone.
        if (FirmUpgradeDao.getDevUpgradeStatus(appContext, deviceId) == STATUS_FAILED) {
            FirmUpgradeDao.updateDevUpgradeStatus(appContext, deviceId, STATUS_NEED_UPGRADE, System.currentTimeMillis());
        }
    }

    private static void upgradeIoT(Context context, String account, String deviceId) {
        DevFirmwaveInfo wifi = FirmwaveHelper.getDevFirmwaveInfoByType(context, account, deviceId, FW_TYPE_WIFI);
        DevFirmwaveInfo device = FirmwaveHelper.getDevFirmwaveInfoByType(context, account, deviceId, FW_TYPE_DEVICE);
        // Each part goes into the order only when its record exists, asks for an upgrade and has a
        // newest version. For example, Wi-Fi needing one and the device not gives
        // orderIoTUpdateRom(1, deviceId, true, wifiVersion, false, null).
        boolean updateWifi = wifi != null && wifi.isNeedUpgrade() && wifi.getNewestFirmwaveInfo() != null;
        boolean updateDevice = device != null && device.isNeedUpgrade() && device.getNewestFirmwaveInfo() != null;
        if (!updateWifi && !updateDevice) {
            // With nothing to upgrade, this returns without writing any status.
            return;
        }
        FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, STATUS_UPGRADING, System.currentTimeMillis());
        Velravik.get().getIotRomUpgradeService()
                .orderIoTUpdateRom(1, deviceId,
                        updateWifi, updateWifi ? wifi.getNewestFirmwaveInfo().getRomVersion() : null,
                        updateDevice, updateDevice ? device.getNewestFirmwaveInfo().getRomVersion() : null)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                    }
                }, failed(context, deviceId));
    }

    private static void upgradePhone2Dev(Context context, String account, String deviceId) {
        DevFirmwaveInfo device = FirmwaveHelper.getDevFirmwaveInfoByType(context, account, deviceId, FW_TYPE_DEVICE);
        FirmwaveInfo newest = device == null ? null : device.getNewestFirmwaveInfo();
        // Unlike the IoT path, missing newest firmware here is recorded as failure (4) at once.
        if (newest == null) {
            FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, STATUS_FAILED, System.currentTimeMillis());
            return;
        }
        // The local file name is built from the version and the hash, and the same hash is handed
        // to both tasks.
        String fileName = FirmUtil.generateFirmFileName(newest.getRomVersion(), newest.getRomSh256());
        sPhone2DevExecutor.execute(new DownloadRunnable(context, deviceId, newest.getRomUrl(), newest.getRomSh256(), fileName));
        // This is queued behind the download on the same single thread, so it starts only after
        // the download task has returned.
        sPhone2DevExecutor.execute(new UpgradeRunnable(context, deviceId, newest.getRomVersion(), newest.getRomSh256(), newest.getRomUrl()));
    }

    /**
     * One shared error handler: any Throwable from either service marks the device failed (4).
     */
    private static Action1<Throwable> failed(final Context context, final String deviceId) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                FirmUpgradeDao.updateDevUpgradeStatus(context, deviceId, STATUS_FAILED, System.currentTimeMillis());
            }
        };
    }
}
