package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

public class FirmwaveHelper {

    /**
     * The stored firmware state of one part (fwType 1 device, 0 Wi-Fi) as last checked for this
     * account, or null when nothing is stored.
     */
    public static DevFirmwaveInfo getDevFirmwaveInfoByType(Context context, String account, String deviceId, int firmType) {
        // FirmwaveUpgrader decides from this result whether to order an upgrade at all; null means
        // no upgrade for that part.
        return FirmUpgradeDao.queryDevFirmwaveInfoByType(context, account, deviceId, firmType);
    }
}
