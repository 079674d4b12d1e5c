/*
 * Builds device entries by hand and feeds them to DeviceCache as the platform's list would. The
 * test expects the class codes and feature codes to set the device type and product types, and the
 * signed-in account to decide which devices count as the user's. It also expects
 * removeDeleteDevice to keep only the listed devices, and a sub-device of an uncached hub to keep
 * its own owner and alias.
 */
package com.velravik.sdk.platform.cache;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.utils.device.DeviceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The device list as the platform sends it becomes the app's devices: type and products by owner. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCacheTest {

    @After
    public void uninstall() {
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /**
     * Sets only these fields; all others keep the DeviceInfo defaults.
     */
    private static UserDeviceListResponse.DeviceInfo info(String id, String owner, String classCode, String features) {
        UserDeviceListResponse.DeviceInfo d = new UserDeviceListResponse.DeviceInfo();
        d.device_id = id;
        d.owner_name = owner;
        d.class_code = classCode;
        d.device_feature = features;
        return d;
    }

    @Test
    public void deviceTypeFollowsProductsFeaturesAndOwner() {
        // The account saved here is what each device's owner is compared with.
        UserCache.getCache().saveUser("t", "me@example.org", "p", "u", true, false, null, null, null);
        DeviceCache cache = DeviceCache.getInstance();
        // The owner differs from the signed-in account only in case.
        UserDeviceListResponse.DeviceInfo hub = info("hub1", "ME@example.org", "60611,60000", null);
        cache.updateDevice(hub);
        cache.updateDevice(info("shared1", "other@example.org", "60611,60000", "4139"));
        cache.updateDevice(info("nvr1", "me@example.org", "60001", "4142,4112"));

        assertEquals(DeviceType.IPC_HUB, cache.getDevice("hub1").getDeviceType());
        assertEquals(Arrays.asList(ProductType.IPC, ProductType.HUB), cache.getDevice("hub1").getProductTypes());
        assertEquals(DeviceType.FISH_EYE_IPC, cache.getDevice("shared1").getDeviceType());
        assertEquals(Collections.singletonList(ProductType.IPC), cache.getDevice("shared1").getProductTypes());
        assertEquals(DeviceType.NVR_NO_MIX_MULTI_CHANNEL, cache.getDevice("nvr1").getDeviceType());
        // Two devices count as the user's, hub1 and nvr1, so the owner check is expected to ignore
        // case; shared1 belongs to another account.
        assertEquals(2, cache.getAllMyDevices().size());

        // Given a list holding only the hub, the cache is expected to drop every device missing
        // from it, leaving hub1 alone.
        cache.removeDeleteDevice(Collections.singletonList(hub));
        assertEquals(1, cache.getAllDevices().size());
        assertEquals("hub1", cache.getAllDevices().get(0).getDeviceId());
    }

    @Test
    public void mySubDeviceWithoutCachedHubKeepsItsOwnOwner() {
        UserCache.getCache().saveUser("t", "me@example.org", "p", "u", true, false, null, null, null);
        UserDeviceListResponse.DeviceInfo sub = info("sub1", "me@example.org", "60601", null);
        // No device with this hub id is in the cache.
        sub.hub_id = "hub9";
        sub.owner_like_name = "Me";
        DeviceCache.getInstance().updateDevice(sub);

        Device device = DeviceCache.getInstance().getDevice("sub1");
        // With no cached hub to take the owner from, the owner and alias are expected to come from
        // the sub-device itself.
        assertEquals("me@example.org", DeviceHelper.getDeviceOwnerAccount(device));
        assertEquals("Me", DeviceHelper.getDeviceOwnerAlias(device));
    }
}
