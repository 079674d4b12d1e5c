/*
 * The result holds nothing itself. createBy writes each body entry's product_config into the
 * Device that DeviceCache returns for that device_id, so the values end up in the shared cache.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;

/**
 * Stores each device's product config in its cached Device.
 */
public class GetProductConfigResult extends PlatformApiResult<GetProductConfigResponse> {

    public GetProductConfigResult(GetProductConfigResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetProductConfigResponse response) {
        if (response.body == null) {
            return;
        }
        for (GetProductConfigResponse.Body body : response.body) {
            Device device = DeviceCache.getInstance().getDevice(body.device_id);
            // Entries for device ids the cache does not hold are skipped, so the config lands only
            // on devices already cached.
            if (device != null) {
                device.setProductConfig(body.product_config);
            }
        }
    }
}
