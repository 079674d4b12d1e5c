package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.List;

/**
 * Stores the permissions of shared devices in their cached Device.
 */
public class GetSharedPermissionResult extends PlatformApiResult<GetSharedPermissionResponse> {

    public GetSharedPermissionResult(GetSharedPermissionResponse response) {
        super(response);
    }

    /**
     * Results land on cached Device objects; nothing is stored on this result.
     */
    @Override
    public void createBy(GetSharedPermissionResponse response) {
        if (response.body == null) {
            return;
        }
        for (GetSharedPermissionResponse.Body body : response.body) {
            Device device = DeviceCache.getInstance().getDevice(body.device_id);
            // Devices missing from the cache are skipped along with their permissions.
            if (device == null) {
                continue;
            }
            // Whatever the parser returns, null included, is passed on unchanged.
            List<DevSharePermission> permissions = DevSharePermission.parseOneDevPermissionFromJsonStr(body.permission);
            // with a shared user these are the permissions given to that user, without one those given to me
            if (body.shared_user != null && !body.shared_user.isEmpty()) {
                device.updateSharedToOtherPermission(body.shared_user, permissions);
            } else {
                device.setGivenPermissions(permissions);
            }
        }
    }
}
