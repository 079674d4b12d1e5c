/*
 * Merges the infrared sub-devices listed under a hub into the shared DeviceCache singleton;
 * nothing is stored on the result itself. For each response entry, a cached sub-device gets its
 * alias and product type refreshed. Otherwise a new sub-device is built from the cached hub
 * device, filled in the same way and put into the cache. Entries whose sub-device and hub are both
 * missing from the cache are skipped.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class InfraredHubListDevicesResult extends PlatformApiResult<InfraredHubListDevicesResponse> {
    public InfraredHubListDevicesResult(InfraredHubListDevicesResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubListDevicesResponse response) {
        if (response != null && response.body != null && response.body.size() > 0) {
            for (InfraredHubListDevicesResponse.Body body : response.body) {
                Device infraredSubDevice = DeviceCache.getInstance().getDevice(body.sub_device_id);
                if (infraredSubDevice != null) {
                    infraredSubDevice.setAlias(body.sub_device_name);
                    List<ProductType> productTypes = new ArrayList<>();
                    // Replaces any earlier product types with a one-element list derived from
                    // class_code.
                    productTypes.add(ProductType.getProductType(body.class_code));
                    infraredSubDevice.setProductTypes(productTypes);

                } else {
                    // The hub is looked up again for every uncached sub-device; if the hub itself
                    // is not cached, nothing is created for this entry.
                    Device device = DeviceCache.getInstance().getDevice(response.hubDeviceId);
                    if (device != null) {
                        infraredSubDevice = Device.createDefaultInfraredSubDevice(device);
                        infraredSubDevice.setDeviceId(body.sub_device_id);
                        infraredSubDevice.setAlias(body.sub_device_name);
                        List<ProductType> productTypes = new ArrayList<>();
                        productTypes.add(ProductType.getProductType(body.class_code));
                        infraredSubDevice.setProductTypes(productTypes);
                        DeviceCache.getInstance().putDevice(infraredSubDevice);
                    }
                }
            }
        }
    }
}
