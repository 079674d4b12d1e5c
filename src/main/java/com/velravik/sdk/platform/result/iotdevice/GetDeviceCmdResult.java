/*
 * Turns each body entry of a GetDeviceCmdResponse into a DeviceCmdInfo keyed by device id, and
 * feeds the same entry into the DeviceCache singleton as the loop runs. For every entry the
 * command constraint is rebuilt from the id, class code and command data before the cache is
 * searched for a Device.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.iotdevice.func.constraint.IotConstraintHandler;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceCmdInfo;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The commands and product config of each device. Cached devices get both: their command
 * constraints and their product config are updated in DeviceCache.
 */
public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {
    /**
     * Keyed by device id and created empty, so a null body leaves an empty map rather than null.
     */
    private Map<String, DeviceCmdInfo> deviceCmdInfos = new HashMap<>();

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceCmdResponse response) {
        if (response.body == null) {
            return;
        }
        for (GetDeviceCmdResponse.Body body : response.body) {
            DeviceCmdInfo info = new DeviceCmdInfo();
            info.setDeviceId(body.device_id);
            info.setProductConfig(body.product_config);
            // A device id that appears twice overwrites its earlier entry, so the last body entry
            // for that id is the one kept.
            deviceCmdInfos.put(body.device_id, info);

            // Called for every entry, before the Device lookup below and whatever that lookup
            // returns.
            DeviceCache.getInstance().updateIotDeviceConstraint(body.device_id,
                    IotConstraintHandler.getIotDeviceConstranit(body.device_id, body.class_code, body.device_cmd));
            // A null Device means no cached entry for this id; the map entry and the constraint
            // update above are still made.
            Device device = DeviceCache.getInstance().getDevice(body.device_id);
            if (device != null) {
                device.setProductConfig(body.product_config);
            }
        }
    }

    public Map<String, DeviceCmdInfo> getDeviceCmdInfos() {
        return deviceCmdInfos;
    }
}
