/*
 * Abstract base for firmware checks: the static checkFirmwave overloads pick a concrete checker by
 * device type, 1 for IotFirmwaveChecker, 2 for VideoPt2DevFirmwaveChecker and 3 for
 * VideoPhone2DevFirmwaveChecker, then return that checker's Observable of DevFirmwaveInfo lists.
 * Subclasses implement the protected checkFirmwave, which queries the ROM check service and
 * records results through FirmUpgradeDao.
 */
package com.velravik.firmupgrade.checker;

import android.content.Context;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.notify.NewVersionNotificatier;

import java.util.List;

import rx.Observable;

public abstract class FirmwaveChecker {
    
    public FirmwaveChecker() {
        
    }
    
    protected abstract Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account,
        List<String> dids,boolean isHota);
    
    /**
     * Behaves like the overload that takes isHota, with isHota fixed to false.
     */
    public static Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account,
        List<String> dids, int deviceType) {
        FirmwaveChecker checker = null;
        switch (deviceType) {
            case 1:
                checker = new IotFirmwaveChecker();
                break;
            case 2:
                checker = new VideoPt2DevFirmwaveChecker();
                break;
            case 3:
                checker = new VideoPhone2DevFirmwaveChecker();
                break;
            default:
                break;
        }
        if(checker!=null) {
            return checker.checkFirmwave(context, account, dids,false);
        }
        // Any other device type gives an Observable that fails with NullPointerException on
        // subscription rather than throwing here.
        return Observable.error(new NullPointerException());
    }
    
    public static Observable<List<DevFirmwaveInfo>> checkFirmwave(Context context, String account,
        List<String> dids, int deviceType,boolean isHota) {
        FirmwaveChecker checker = null;
        switch (deviceType) {
            case 1:
                checker = new IotFirmwaveChecker();
                break;
            case 2:
                checker = new VideoPt2DevFirmwaveChecker();
                break;
            case 3:
                checker = new VideoPhone2DevFirmwaveChecker();
                break;
            default:
                break;
        }
        if(checker!=null) {
            return checker.checkFirmwave(context, account, dids,isHota);
        }
        return Observable.error(new NullPointerException());
    }
    
    public void sendNewVersionBroadCast(String did) {
        NewVersionNotificatier.broadcastNewVersion(did);
    }
    
}
