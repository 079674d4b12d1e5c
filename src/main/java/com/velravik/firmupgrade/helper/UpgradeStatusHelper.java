/*
 * Reads the upgrade status code that FirmwaveUpgrader writes through the same DAO, keyed by device
 * id alone.
 */
package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;

public class UpgradeStatusHelper {

    /**
     * 0 none, 1 new version ready, 2 upgrading, 4 failed.
     */
    public static int getUpgradeStatus(Context context, String deviceId) {
        return FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
    }
}
