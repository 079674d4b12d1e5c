/*
 * Helpers that classify and relate Device objects: ownership, hub and sub-device links, video
 * product and device types, and ordering of device lists. Ownership compares the signed-in account
 * from UserCache with a device's owner. For sub-devices it looks the hub up in DeviceCache by hub
 * id and uses the hub's owner, so results for sub-devices depend on the hub being cached.
 * DeviceComparator reuses isMyDevice to sort online devices first and owned devices next. closeAll
 * sends a close-all-connections command through the device SDK and discards its outcome.
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

public class DeviceHelper {

    /**
     * Compares the current user's account with the owner after lowercasing both, so "Bob" matches
     * "bob". For a sub-device whose hub is in DeviceCache, the hub's owner is compared instead.
     * TextUtils.equals treats two nulls as equal. The user from UserCache must be present, since
     * its account name is read without a check.
     */
    public static boolean isMyDevice(Device device) {
        if (device == null) return false;
        final String myAccount = UserCache.getCache().getUser().getAccountName();
        if (isSubDevice(device) && (getHubDevice(device) != null)) {
            return TextUtils.equals(
                    myAccount != null ? myAccount.toLowerCase() : myAccount,
                    getHubDevice(device).getOwnerAccount() != null ? getHubDevice(device).getOwnerAccount().toLowerCase() :
                            getHubDevice(device).getOwnerAccount());
        }
        return TextUtils.equals(
                myAccount != null ? myAccount.toLowerCase() : myAccount,
                device.getOwnerAccount() != null ? device.getOwnerAccount().toLowerCase() : device.getOwnerAccount());
    }

    /**
     * 获取对应的HUB设备
     */
    public static Device getHubDevice(Device device) {
        // Non-sub-devices, including null, give null; for a sub-device the result is whatever
        // DeviceCache holds for the hub id.
        if (isSubDevice(device)) {
            String hubDeviceId = device.getHubDeviceId();
            return DeviceCache.getInstance().getDevice(hubDeviceId);
        }

        return null;
    }

    /**
     * device 是否为子设备
     */
    public static boolean isSubDevice(Device device) {
        if (device == null) return false;
        // Equal ids mean not a sub-device; any difference, including a null hub id on a device
        // that has an id, marks a sub-device.
        return !TextUtils.equals(device.getHubDeviceId(), device.getDeviceId());
    }

    public static boolean isVideoDevice(Device device) {
        return device != null
                && (device.getProductTypes().contains(ProductType.IPC)
                || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)
                || device.getProductTypes().contains(ProductType.DOORBELL)
                || device.getProductTypes().contains(ProductType.NVR)
                || device.getProductTypes().contains(ProductType.DVR)
                || device.getProductTypes().contains(ProductType.DV));
    }

    public static boolean isIpc(Device device) {
        return device != null && device.getProductTypes().contains(ProductType.IPC);
    }

    public static boolean isDvrOrNvr(Device device) {
        return device != null
                && (device.getProductTypes().contains(ProductType.DVR)
                || device.getProductTypes().contains(ProductType.NVR));
    }

    /**
     * Sorts the caller's list in place, so it must be modifiable; Collections.sort is stable, so
     * equal elements keep their order.
     */
    public static void sortVideoDevice(List<Device> deviceList, Comparator<Device> comparator) {
        Collections.sort(deviceList, comparator);
    }

    /**
     * Returns a new list in input order; null or empty input gives an empty list.
     */
    public static List<String> getDeviceIdList(List<Device> devices) {
        List<String> list = new ArrayList<>();
        if (devices == null || devices.isEmpty()) return list;
        for (Device device : devices) {
            list.add(device.getDeviceId());
        }
        return list;
    }

    /**
     * 设备当前所在的绑定用户账号
     */
    public static String getDeviceOwnerAccount(Device device) {
        // The device must be non-null, since the non-owned branch reads it directly; only an owned
        // sub-device with a cached hub returns the hub's owner.
        if (isMyDevice(device)) {
            if (isSubDevice(device) && getHubDevice(device) != null) {
                return getHubDevice(device).getOwnerAccount();
            } else {
                return device.getOwnerAccount();
            }
        } else {
            return device.getOwnerAccount();
        }
    }

    public static String getDeviceOwnerAlias(Device device) {
        if (isMyDevice(device)) {
            if (isSubDevice(device) && getHubDevice(device) != null) {
                return getHubDevice(device).getOwnerAlias();
            } else {
                return device.getOwnerAlias();
            }
        } else {
            return device.getOwnerAlias();
        }
    }

    /**
     * Detects fish-eye by device type, whereas isBrinovioDevice and isFishExternal test feature
     * flags.
     */
    public static boolean isFishDevice(Device device) {
        return device != null
                && device.getDeviceType() == DeviceType.FISH_EYE_IPC;
    }

    public static boolean isBrinovioDevice(Device device) {
        return device != null
                && device.getFeatures().contains(Feature.BRINOVIO_720_FISH_EYE);
    }

    public static boolean isFishExternal(Device device) {
        return device != null
                && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
    }

    public static boolean isGarage(Device device) {
        return device != null
                && device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA;
    }

    //是否为门铃设备
    public static boolean isRing(Device device) {
        return device != null
                && device.getDeviceType() == DeviceType.RING;
    }


    /**
     * Maps IPC, doorbell, visual garage door, DVR and NVR to their ServiceType. DV, though counted
     * by isVideoDevice, and every non-video type throw IllegalArgumentException.
     */
    public static ServiceType getServiceType(ProductType productType) {
        if (productType == ProductType.IPC) {
            return ServiceType.IPCAM;
        } else if (productType == ProductType.DOORBELL) {
            return ServiceType.DOORBELL;
        } else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
            return ServiceType.GARAGE_DOOR;
        } else if (productType == ProductType.DVR || productType == ProductType.NVR) {
            return ServiceType.DVR_NVR;
        }
        throw new IllegalArgumentException("only video-class device has ServiceType");
    }

    /**
     * Fire-and-forget: both the result and an error are ignored.
     */
    public static void closeAll() {
        // The empty error action still matters: in RxJava 1 a subscribe without onError turns a
        // failed command into OnErrorNotImplementedException.
        Velravik.get().getDeviceSdk().command().closeAllConn()
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse cmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Orders online devices (ONLINE, SUSPEND or SLEEP) before the rest, then the current user's
     * devices before others, then by device id ignoring case. Example: an offline owned device
     * sorts after an online shared one, and two online owned devices "B2" and "a1" order as "a1",
     * "B2". Both devices and their ids must be non-null.
     */
    public static class DeviceComparator implements Comparator<Device> {

        @Override
        public int compare(Device lhs, Device rhs) {
            OnlineType lhsOnlineType = lhs.getOnlineType();
            OnlineType rhsOnlineType = rhs.getOnlineType();
            boolean lhsOnline = lhsOnlineType == OnlineType.ONLINE || lhsOnlineType == OnlineType.SUSPEND || lhsOnlineType == OnlineType.SLEEP;
            boolean rhsOnline = rhsOnlineType == OnlineType.ONLINE || rhsOnlineType == OnlineType.SUSPEND || rhsOnlineType == OnlineType.SLEEP;
            boolean isMyDeviceLhs = isMyDevice(lhs);
            boolean isMyDeviceRhs = isMyDevice(rhs);
            String deviceIdLhs = lhs.getDeviceId();
            String deviceIdRhs = rhs.getDeviceId();
            if (lhsOnline && !rhsOnline) {
                return -1;
            } else if (!lhsOnline && rhsOnline) {
                return 1;
            } else {
                if (isMyDeviceLhs && !isMyDeviceRhs) {
                    return -1;
                } else if (!isMyDeviceLhs && isMyDeviceRhs) {
                    return 1;
                } else {
                    return deviceIdLhs.compareToIgnoreCase(deviceIdRhs);
                }
            }
        }
    }

}
