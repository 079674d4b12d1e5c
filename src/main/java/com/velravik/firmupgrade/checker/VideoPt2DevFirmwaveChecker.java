/*
 * Checks the given device ids through the ROM check service. For each result entity it may order a
 * remote ROM download or upgrade, saves one DevFirmwaveInfo with upgradeType 2, and reconciles the
 * locally stored upgrade status. Behaviour branches on UpgradeTypeUtil.isAtmoUpgrade. When it is
 * true, the upgrade is ordered once the remote reports NEW_ROM_DOWNLOAD_COMPLETE, and NEED_UPGRADE
 * is shown as needing an upgrade. When it is false, a download is ordered on NEED_UPGRADE, and the
 * device shows as needing an upgrade only once the download is complete. A local status stuck at 2
 * for over five minutes becomes 4.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;
import com.velravik.sdk.romupgrade.ipc.IpcRomDownloadResult;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpdateResult;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VideoPt2DevFirmwaveChecker extends FirmwaveChecker {
    
    public VideoPt2DevFirmwaveChecker() {
        super();
    }
    
    @Override
    protected Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account,
        List<String> dids,final boolean isHota) {
        return Velravik.get()
            .getRomUpgradeCheckService()
            .getRomCheck(1, dids,isHota)
            .map(new Func1<RomCheckResult, List<DevFirmwaveInfo>>() {
                @Override
                public List<DevFirmwaveInfo> call(RomCheckResult romCheckResult) {
                    List<DevFirmwaveInfo> devFirmwaveInfos = new ArrayList<>();

                    //程序逻辑
                    //当前版本服务器有最新版
                    //    1>UpgradeTypeUtil.isAtmoUpgrade为false,则调用下载(downloadRom),下载完成后显示为需要升级
                    //    2>isAtmoUpgrade为true,收到设备状态(NEW_ROM_DOWNLOAD_COMPLETE)上报后,调用服务器升级(orderIpcUpdateRom)
                    // 本地APP停留在升级中状态超时,则置为升级失败

                    if (romCheckResult.getRomCheckResult() == null){
                        //无检查结果
                        return devFirmwaveInfos;
                    }

                    // The first switch only sends remote orders, and their outcome is not awaited,
                    // so the status writes below follow this check's remote status, not the result
                    // of the order just sent.
                    for(RomCheckEntity entity : romCheckResult.getRomCheckResult()) {
                        switch(entity.deviceRomStatus) {
                            case NEED_UPGRADE:
                                if (!UpgradeTypeUtil.isAtmoUpgrade(entity.deviceId)){
                                    downloadRom(entity.deviceId,entity.deviceRomNewVer,isHota);
                                }
                                break;
                            case NEW_ROM_DOWNLOAD_COMPLETE:
                                if (UpgradeTypeUtil.isAtmoUpgrade(entity.deviceId)){
                                    upgradeRom(entity.deviceId,isHota);
                                }
                                break;
                        }
                        // isOnUpgrade is taken from the local status before this round's update,
                        // that is, the status left by earlier checks.
                        DevFirmwaveInfo devFirmwaveInfo = saveFirmwaveInfo(context,account,entity,FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) == 2);
                        if (devFirmwaveInfo != null){
                            devFirmwaveInfos.add(devFirmwaveInfo);
                        }
                        // The second switch maps the remote status to a local status per device.
                        // Each write also stores the current time, which the five-minute timeouts
                        // later compare against. Remote statuses not listed here leave the local
                        // record as it is.
                        switch(entity.deviceRomStatus) {
                            case NO_NEED:
                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                    0, System.currentTimeMillis());
                                break;
                            case NEED_UPGRADE:
                                if (UpgradeTypeUtil.isAtmoUpgrade(entity.deviceId)){
                                    //自动升级类型的，升级中超过5分钟则置为升级失败
                                    if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) == 2){
                                        long upgradeTime = FirmUpgradeDao.getDevUpgradeTime(context, entity.deviceId);
                                        if (System.currentTimeMillis()-upgradeTime>1000*60*5) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                                4, System.currentTimeMillis());
                                            LogUtil.e("Firmware","checkFirmwave switch: UpgradeStatus.UPGRADE_FAILED");
                                        }
                                    } else if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 1 &&
                                    FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 2){
                                        LogUtil.e("Firmware","checkFirmwave switch: UpgradeStatus.NEED_UPGRADE");
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                            1, System.currentTimeMillis());
                                    }
                                } else {
                                    // When isAtmoUpgrade is false, a NEED_UPGRADE report while the
                                    // local status is 2 counts as a failed upgrade at once. Any
                                    // other local status becomes 0, because the device is not
                                    // shown as needing an upgrade until the ordered download
                                    // completes.
                                    if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) == 2){
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                            4, System.currentTimeMillis());
                                    } else {
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                            0, System.currentTimeMillis());
                                    }
                                }
                                break;
                            case NEW_ROM_DOWNLOAD_COMPLETE:
                                if (UpgradeTypeUtil.isAtmoUpgrade(entity.deviceId)){
                                    // A local 2 is kept, so a device already upgrading is not
                                    // reset to 1; any other local value becomes 1.
                                    if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 2){
                                        LogUtil.e("Firmware","checkFirmwave switch: UpgradeStatus.NEED_UPGRADE_2");
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                            1, System.currentTimeMillis());
                                    }
                                } else {
                                    // When isAtmoUpgrade is false, every check in this state
                                    // writes 1 again, which also refreshes the stored time.
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                        1, System.currentTimeMillis());
                                }
                                break;
                            case UPGRADING:
                                // Entering UPGRADING from any other local status writes 2 and
                                // starts the five-minute clock. An existing 2 is not rewritten, so
                                // the clock keeps running from its first write.
                                if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 2){
                                    LogUtil.e("Firmware","checkFirmwave switch: UpgradeStatus.UPGRADING");
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                        2, System.currentTimeMillis());
                                } else if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) == 2){
                                    long upgradeTime = FirmUpgradeDao.getDevUpgradeTime(context, entity.deviceId);
                                    // Past 300000 ms the device is marked 4 even though the remote
                                    // still reports UPGRADING.
                                    if (System.currentTimeMillis()-upgradeTime>1000*60*5) {
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                            4, System.currentTimeMillis());
                                        LogUtil.e("Firmware","checkFirmwave switch: UpgradeStatus.UPGRADE_FAILED");                                   }
                                }
                                break;
                            case UPGRADE_FAILED:
                                // Skips the write when the status is already 4, so the stored time
                                // stays that of the first failure.
                                if (FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId) != 4){
                                    LogUtil.e("Firmware","checkFirmwave switch: UpgradeStatus.UPGRADE_FAILED");
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                        4, System.currentTimeMillis());
                                }
                                break;
                        }
                    }
                    return devFirmwaveInfos;
                }
            });
    }
    
    /**
     * Orders the device to download the given ROM version. The empty success and error handlers
     * discard the result, and supplying an error handler keeps RxJava from raising an
     * unhandled-error exception.
     */
    public void downloadRom(String deviceId,String newRomVertion,boolean isHota) {
        Velravik.get()
            .getIpcRomUpgradeService()
            .orderIpcDownloadRom(1, deviceId, newRomVertion,isHota)
            .subscribe(new Action1<IpcRomDownloadResult>() {
                
                @Override
                public void call(IpcRomDownloadResult ipcRomDownloadResult) {
                    
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    
                }
            });
    }

    /**
     * Orders the remote upgrade with a fixed third argument of 0; as in downloadRom, the result
     * and any error are discarded.
     */
    public void upgradeRom(String deviceId,boolean isHota){
        Velravik.get()
                .getIpcRomUpgradeService()
                .orderIpcUpdateRom(1, deviceId, 0,isHota)
                .subscribe(new Action1<IpcRomUpdateResult>() {
                    @Override
                    public void call(IpcRomUpdateResult ipcRomUpdateResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Builds the current and newest firmware descriptions (fwType 1, with forceUpdate on the
     * newest), saves the record through FirmUpgradeDao with the last argument false, and returns
     * it.
     */
    public DevFirmwaveInfo saveFirmwaveInfo(Context context, String account, RomCheckEntity entity, boolean isOnUpgrade){
        FirmwaveInfo deviceOldInfo = new FirmwaveInfo();
        deviceOldInfo.setRomVersion(entity.deviceRomCurVer);
        deviceOldInfo.setFwType(1);

        FirmwaveInfo deviceNewInfo = new FirmwaveInfo();
        deviceNewInfo.setRomChangeLog(entity.deviceRomChangeLog);
        deviceNewInfo.setRomVersion(entity.deviceRomNewVer);
        deviceNewInfo.setFwType(1);
        deviceNewInfo.setForceUpdate(entity.forceUpdate);

        DevFirmwaveInfo devFirmwaveInfo = new DevFirmwaveInfo();
        devFirmwaveInfo.setUpgradeType(2);
        devFirmwaveInfo.setDeviceId(entity.deviceId);

        // A device whose isAtmoUpgrade is false and that reports NEED_UPGRADE is saved with
        // needUpgrade false; it becomes true only once the remote status is
        // NEW_ROM_DOWNLOAD_COMPLETE.
        if (UpgradeTypeUtil.isAtmoUpgrade(entity.deviceId)){
            devFirmwaveInfo.setNeedUpgrade(entity.deviceRomStatus == RomStatus.NEED_UPGRADE);
        } else {
            devFirmwaveInfo.setNeedUpgrade(entity.deviceRomStatus == RomStatus.NEW_ROM_DOWNLOAD_COMPLETE);
        }

        devFirmwaveInfo.setCurrentFirmwaveInfo(deviceOldInfo);
        devFirmwaveInfo.setNewestFirmwaveInfo(deviceNewInfo);
        FirmUpgradeDao.saveDevFirmwaveInfo(context, account, devFirmwaveInfo, false);
        return devFirmwaveInfo;
    }
    
    
}
