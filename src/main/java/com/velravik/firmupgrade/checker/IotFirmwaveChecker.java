/*
 * Queries the ROM check service for the given device ids and turns each result entity into two
 * DevFirmwaveInfo records, one for the device firmware (fwType 1) and one for the wifi firmware
 * (fwType 0). Each record is saved through FirmUpgradeDao as it is built, and one upgrade status
 * per device is then written from the two ROM statuses. The emitted list holds the records in
 * device-then-wifi order, so its size is twice the entity count.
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

public class IotFirmwaveChecker extends FirmwaveChecker {
    
    public IotFirmwaveChecker() {
        super();
    }
    
    @Override
    protected Observable<List<DevFirmwaveInfo>> checkFirmwave(final Context context, final String account,
        List<String> dids,boolean isHota) {
        // The DAO writes happen inside map, so they run once for each emitted RomCheckResult, on
        // whatever thread delivers it.
        return Velravik.get()
            .getRomUpgradeCheckService()
            .getRomCheck(1, dids,isHota)
            .map(new Func1<RomCheckResult, List<DevFirmwaveInfo>>() {
                @Override
                public List<DevFirmwaveInfo> call(RomCheckResult romCheckResult) {
                    List<DevFirmwaveInfo> list = new ArrayList<>();
                    // A null result or an empty entity list skips every DAO write and emits an
                    // empty list.
                    if(romCheckResult!=null&&romCheckResult.getRomCheckResult().size()>0) {
                        for(RomCheckEntity entity:romCheckResult.getRomCheckResult()) {
                            FirmwaveInfo deviceOldInfo = new FirmwaveInfo();
                            deviceOldInfo.setRomVersion(entity.deviceRomCurVer);
                            deviceOldInfo.setFwType(1);
    
                            FirmwaveInfo deviceNewInfo = new FirmwaveInfo();
                            deviceNewInfo.setRomChangeLog(entity.deviceRomChangeLog);
                            deviceNewInfo.setRomVersion(entity.deviceRomNewVer);
                            deviceNewInfo.setFwType(1);
                            // Only the device record's newest version carries forceUpdate; the
                            // wifi record's newest version leaves it unset.
                            deviceNewInfo.setForceUpdate(entity.forceUpdate);
    
                            boolean needDeviceUpgrade = entity.deviceRomStatus == RomStatus.NEED_UPGRADE;
    
                            DevFirmwaveInfo devFirmwaveInfo = new DevFirmwaveInfo();
                            devFirmwaveInfo.setUpgradeType(1);
                            devFirmwaveInfo.setDeviceId(entity.deviceId);
                            devFirmwaveInfo.setNeedUpgrade(needDeviceUpgrade);
                            devFirmwaveInfo.setCurrentFirmwaveInfo(deviceOldInfo);
                            devFirmwaveInfo.setNewestFirmwaveInfo(deviceNewInfo);
                            devFirmwaveInfo.setNeedUpgrade(entity.deviceRomStatus == RomStatus.NEED_UPGRADE);
    
                            // Saved with the last argument false, as is the wifi record below.
                            FirmUpgradeDao.saveDevFirmwaveInfo(context, account, devFirmwaveInfo, false);
                            
    
                            FirmwaveInfo wifiOldInfo = new FirmwaveInfo();
                            wifiOldInfo.setRomVersion(entity.wifiRomCurVer);
                            wifiOldInfo.setFwType(0);
    
                            FirmwaveInfo wifiNewInfo = new FirmwaveInfo();
                            wifiNewInfo.setRomChangeLog(entity.wifiRomChangeLog);
                            wifiNewInfo.setRomVersion(entity.wifiRomNewVer);
                            wifiNewInfo.setFwType(0);
    
                            // The wifi record also uses upgradeType 1, so only fwType tells it
                            // apart from the device record.
                            DevFirmwaveInfo wifiFirmwaveInfo = new DevFirmwaveInfo();
                            wifiFirmwaveInfo.setUpgradeType(1);
                            wifiFirmwaveInfo.setDeviceId(entity.deviceId);
                            wifiFirmwaveInfo.setCurrentFirmwaveInfo(wifiOldInfo);
                            wifiFirmwaveInfo.setNewestFirmwaveInfo(wifiNewInfo);
                            wifiFirmwaveInfo.setNeedUpgrade(entity.wifiRomStatus == RomStatus.NEED_UPGRADE);
    
                            FirmUpgradeDao.saveDevFirmwaveInfo(context, account, wifiFirmwaveInfo, false);
                            
    
                            list.add(devFirmwaveInfo);
                            list.add(wifiFirmwaveInfo);
                            
                            // One status per device combines both ROM statuses, tested in this
                            // order: both NO_NEED gives 0, then either NEED_UPGRADE gives 1,
                            // either UPGRADING gives 2, either UPGRADE_FAILED gives 4. Earlier
                            // branches win, e.g. device NEED_UPGRADE with wifi UPGRADING writes 1,
                            // and device NO_NEED with wifi UPGRADING writes 2. Each write stamps
                            // the current time.
                            if (entity.deviceRomStatus==RomStatus.NO_NEED&&entity.wifiRomStatus==RomStatus.NO_NEED) {
                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                    0, System.currentTimeMillis());
                                
                                
                            }else if (entity.deviceRomStatus==RomStatus.NEED_UPGRADE||
                                entity.wifiRomStatus==RomStatus.NEED_UPGRADE) {
                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                    1, System.currentTimeMillis());
                                
                            }else if (entity.deviceRomStatus==RomStatus.UPGRADING
                                    ||entity.wifiRomStatus==RomStatus.UPGRADING) {
                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                    2, System.currentTimeMillis());
                                
                            }else if (entity.deviceRomStatus==RomStatus.UPGRADE_FAILED
                                    ||entity.wifiRomStatus==RomStatus.UPGRADE_FAILED) {
                                // Combinations that match no branch, such as NO_NEED paired with a
                                // status not tested here, leave the stored status and its time
                                // unchanged.
                                FirmUpgradeDao.updateDevUpgradeStatus(context, entity.deviceId,
                                    4, System.currentTimeMillis());
                            }
                            
                        }
                        
                       
                    }
                    
                    // Entries are added whatever their status; needUpgrade is what marks the ones
                    // with a newer ROM.
                    return list;
                }
            });
        
    }
    
}
