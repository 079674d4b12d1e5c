/*
 * Checks the given device ids through the ROM check service and builds one DevFirmwaveInfo per
 * result entity, with upgradeType 3, saved through FirmUpgradeDao with the last argument true. It
 * then reconciles the locally stored upgrade status with the remote ROM status, including a
 * five-minute timeout that turns a local status stuck at 2 into 4.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class VideoPhone2DevFirmwaveChecker extends FirmwaveChecker {
    
    public VideoPhone2DevFirmwaveChecker() {
        super();
    }
    
    @Override
    protected Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account,
        List<String> dids,boolean isHota) {
        return Velravik.get()
            .getRomUpgradeCheckService()
            .getRomCheck(1, dids,isHota)
            .map(new Func1<RomCheckResult, List<DevFirmwaveInfo>>() {
                @Override
                public List<DevFirmwaveInfo> call(RomCheckResult romCheckResult) {
                    List<DevFirmwaveInfo> list = new ArrayList<>();
                    // A null result or an empty entity list emits an empty list without touching
                    // the DAO.
                    if(romCheckResult!=null&&romCheckResult.getRomCheckResult().size()>0) {
                        for(RomCheckEntity entity:romCheckResult.getRomCheckResult()) {
                            FirmwaveInfo deviceOldInfo = new FirmwaveInfo();
                            deviceOldInfo.setRomVersion(entity.deviceRomCurVer);
                            deviceOldInfo.setFwType(1);
    
                            FirmwaveInfo deviceNewInfo = new FirmwaveInfo();
                            deviceNewInfo.setRomChangeLog(entity.deviceRomChangeLog);
                            deviceNewInfo.setRomVersion(entity.deviceRomNewVer);
                            deviceNewInfo.setFwType(1);
                            deviceNewInfo.setForceUpdate(entity.forceUpdate);
    
                            boolean needDeviceUpgrade = false;
                            // Only when an upgrade is needed does the newest version get a
                            // checksum, copied from entity.romMd5, and a download URL; otherwise
                            // both stay unset.
                            if (entity.deviceRomStatus == RomStatus.NEED_UPGRADE) {
                                needDeviceUpgrade = true;
                                deviceNewInfo.setRomSha256(entity.romMd5);
                                deviceNewInfo.setRomUrl(entity.downUrl);
                            }
    
                            DevFirmwaveInfo devFirmwaveInfo = new DevFirmwaveInfo();
                            devFirmwaveInfo.setUpgradeType(3);
                            devFirmwaveInfo.setDeviceId(entity.deviceId);
                            devFirmwaveInfo.setNeedUpgrade(needDeviceUpgrade);
                            devFirmwaveInfo.setCurrentFirmwaveInfo(deviceOldInfo);
                            devFirmwaveInfo.setNewestFirmwaveInfo(deviceNewInfo);

                            FirmUpgradeDao.saveDevFirmwaveInfo(context, account, devFirmwaveInfo, true);
    
                            list.add(devFirmwaveInfo);
                            // Remote statuses other than NO_NEED and NEED_UPGRADE, such as
                            // UPGRADING or UPGRADE_FAILED, leave the local status untouched.
                            switch(entity.deviceRomStatus) {
                                case NO_NEED:
                                    FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                        0, System.currentTimeMillis());
                                    break;
                                case NEED_UPGRADE:
                                    /*本地升级状态为正在升级  达到一定时间 客户端改为升级失败*/
                                    int status = FirmUpgradeDao.getDevUpgradeStatus(context, entity.deviceId);
                                    // Only a local 0 is raised to 1; a local 1 or 4 is kept along
                                    // with its stored time.
                                    if (status==0) {
                                        FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                            1, System.currentTimeMillis());
                                    }
                                    if (status==2) {
                                        long upgradeTime = FirmUpgradeDao.getDevUpgradeTime(context, entity.deviceId);
                                        // The timeout is 1000*60*5 = 300000 ms: with the stored
                                        // time at T, a check at T plus 6 minutes (360000 ms
                                        // elapsed) writes 4, while a check at T plus 4 minutes
                                        // leaves status 2.
                                        if (System.currentTimeMillis()-upgradeTime>1000*60*5) {
                                            FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                                4, System.currentTimeMillis());
                                        }
                                    }
                                    break;
                            }
                            
                        }
                    }
                    return list;
                }
            });
        
    }

}
