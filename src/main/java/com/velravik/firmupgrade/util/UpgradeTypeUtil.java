/*
 * Maps a device's cached upgrade method code to an upgrade type of 1, 2 or 3, and checks whether
 * that code is 2. Both methods look the device up in DeviceCache by id, so a device not yet in the
 * cache yields 1 or false.
 */
package com.velravik.firmupgrade.util;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

public class UpgradeTypeUtil {

    /**
     * 通过设备id获取升级方式，未知设备或不支持时返回1
     */
    public static int getUpgradeType(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            int upgradeMethod = device.getUpgradeMethod();
            switch (upgradeMethod){
                case -1:
                    // Code -1 falls back to the kind of device: a video device that is not a hub
                    // gets 2 when it has the split feature, else 3; any other device gets 1.
                    if (DeviceHelper.isVideoDevice(device) && !device.getProductTypes().contains(ProductType.HUB)){
                        if(device.getFeatures()!=null && device.getFeatures().contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT)){
                            return 2;
                        }else{
                            return 3;
                        }
                    }
                    return 1;
                case 0:
                    return 3;
                // Codes 1 and 2 both give type 2, so isAtmoUpgrade is the only way to tell them
                // apart.
                case 1:
                    return 2;
                case 2:
                    return 2;
                default:
                    return 1;
            }
        }

        return 1;
    }

    /**
     * 是否通过Atmo方式升级
     */
    public static boolean isAtmoUpgrade(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            return device.getUpgradeMethod() == 2;
        }
        return false;
    }
}
