/*
 * Static checks on the permissions that have been given to the current user for a shared device,
 * as held in the device's given-permissions list. Each check passes at once for the user's own
 * devices. Otherwise the first entry whose value matches decides the result, and status 1 means
 * granted. The time getters return the granted entry's update time, 0 for the user's own device,
 * -1 when no granted entry exists, and the current time for a null device. When the list is null
 * or empty, talk and live control count as granted, and the other permissions do not.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.List;

public class DeviceSharePermissionHelper {

    /**
     * 判断是否被授予对话的权限
     */
    public static boolean isGivenTalkPermission(Device device) {
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> permissions = device.getGivenPermissions();
        if (permissions != null && permissions.size() > 0) {
            // Only the first entry with the matching value counts; a later duplicate with a
            // different status is never looked at.
            for (DevSharePermission permission : permissions) {
                if (permission.getPermissionValue() == SharePermission.LIVE_TALK.getValue()) {
                    if (permission.getStatus() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            // A missing or empty list is read as talk allowed.
            return true;
        }
    }

    public static boolean isGivenCloudWatchPermission(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);

        // A device that is not in the cache resolves to null, which the overload reports as false.
        return isGivenCloudWatchPermission(device);
    }

    public static boolean isGivenCloudWatchPermission(Device device) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> givenPermissions = device.getGivenPermissions();
        if (givenPermissions != null && givenPermissions.size() > 0) {
            for (DevSharePermission permission : givenPermissions) {
                if (permission.getPermissionValue() == SharePermission.BRIDETIA.getValue()) {
                    if (permission.getStatus() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 获取云录像权限授权时间
     */
    public static long getCloudWatchPermissionTime(Device device) {
        if (device == null) {
            // A null device gets the current time, and the user's own device gets 0.
            return System.currentTimeMillis();
        }
        if (DeviceHelper.isMyDevice(device)) {
            return 0;
        }
        List<DevSharePermission> givenPermissions = device.getGivenPermissions();
        if (givenPermissions != null && givenPermissions.size() > 0) {
            for (DevSharePermission permission : givenPermissions) {
                // Unlike the boolean check, this loop passes over matching entries whose status is
                // not 1 and keeps scanning, so a later granted duplicate can still supply the
                // time.
                if (permission.getPermissionValue() == SharePermission.BRIDETIA.getValue()
                        && permission.getStatus() == 1) {
                    return permission.getUpdateTime();
                }
            }
        }
        // -1 means no granted cloud entry was found, including when the list is null or empty.
        return -1;
    }

    public static boolean isGivenSDCloudWatchPermission(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return isGivenSDCloudWatchPermission(device);
    }

    public static boolean isGivenSDCloudWatchPermission(Device device) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> givenPermissions = device.getGivenPermissions();
        if (givenPermissions != null && givenPermissions.size() > 0) {
            for (DevSharePermission permission : givenPermissions) {
                if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()) {
                    if (permission.getStatus() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static long getSDCloudWatchPermissionTime(Device device) {
        if (device == null) {
            return System.currentTimeMillis();
        }
        if (DeviceHelper.isMyDevice(device)) {
            return 0;
        }
        List<DevSharePermission> givenPermissions = device.getGivenPermissions();
        if (givenPermissions != null && givenPermissions.size() > 0) {
            for (DevSharePermission permission : givenPermissions) {
                // Same scan as the cloud time, but for SD_CARD_RECORD; returns -1 when no granted
                // entry exists.
                if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue()
                        && permission.getStatus() == 1) {
                    return permission.getUpdateTime();
                }
            }
        }
        return -1;
    }

    /**
     * 判断是否被授予直播界面的云台控制权限
     */
    public static boolean isGivenLiveControlPermission(Device device) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> permissions = device.getGivenPermissions();
        if (permissions != null && permissions.size() > 0) {
            for (DevSharePermission permission : permissions) {
                if (permission.getPermissionValue() == SharePermission.LIVE_CONTROL.getValue()) {
                    if (permission.getStatus() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            // As with talk, a missing or empty list counts as granted.
            return true;
        }
    }

    /**
     * 判断是否被授予告警推送权限
     */
    public static boolean isGivenAlarmPushPermission(Device device) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> givenPermissions = device.getGivenPermissions();
        if (givenPermissions != null && givenPermissions.size() > 0) {
            for (DevSharePermission permission : givenPermissions) {
                if (permission.getPermissionValue() == SharePermission.ALARM_PUSH.getValue()) {
                    // Same rule as the other checks, written compactly: the first ALARM_PUSH entry
                    // decides.
                    return permission.getStatus() == 1;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isGivenAlarmPushPermission(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return isGivenAlarmPushPermission(device);
    }

    /**
     * 获取告警推送权限授权时间
     */
    public static long getAlarmPushPermissionTime(Device device) {
        if (device == null) {
            return System.currentTimeMillis();
        }
        if (DeviceHelper.isMyDevice(device)) {
            return 0;
        }
        List<DevSharePermission> givenPermissions = device.getGivenPermissions();
        if (givenPermissions != null && givenPermissions.size() > 0) {
            for (DevSharePermission permission : givenPermissions) {
                // The first ALARM_PUSH entry with status 1 supplies the time.
                if (permission.getPermissionValue() == SharePermission.ALARM_PUSH.getValue()
                        && permission.getStatus() == 1) {
                    return permission.getUpdateTime();
                }
            }
        }
        return -1;
    }

    /**
     * 获取是否被授权了设定权限
     */
    public static boolean isGivenSettingsPermission(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return isGivenSettingsPermission(device);
    }

    public static boolean isGivenSettingsPermission(Device device) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> permissions = device.getGivenPermissions();
        if (permissions != null && permissions.size() > 0) {
            for (DevSharePermission permission : permissions) {
                // DEV_SETTINGS follows the first-match rule, with a missing list counting as not
                // granted.
                if (permission.getPermissionValue() == SharePermission.DEV_SETTINGS.getValue()) {
                    if (permission.getStatus() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isGivenGarageControlPermission(Device device) {
        if (device == null) {
            return false;
        }
        if (DeviceHelper.isMyDevice(device)) {
            return true;
        }
        List<DevSharePermission> permissions = device.getGivenPermissions();
        if (permissions != null && permissions.size() > 0) {
            for (DevSharePermission permission : permissions) {
                // GARAGE_CONTROL follows the same rule, with a missing list counting as not
                // granted.
                if (permission.getPermissionValue() == SharePermission.GARAGE_CONTROL.getValue()) {
                    if (permission.getStatus() == 1) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
