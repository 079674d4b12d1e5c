/*
 * Turns a share reply into UserDeviceShareResponseEntity rows, one per body entry, each telling
 * whether sharing that device worked. The constructor calls createBy right after the base class,
 * and getShareDevicesResult returns the list, which is empty rather than null when the body is
 * missing.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class UserDeviceShareResult extends PlatformApiResult<UserDeviceShareResponse> {
    private List<UserDeviceShareResponseEntity> shareDevicesResult;

    public UserDeviceShareResult(UserDeviceShareResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * One entry per device of the request; ret_code 0 is success, else ret_msg says why.
     */
    @Override
    public void createBy(UserDeviceShareResponse response) {
        // Rebuilt on every call, so a repeated createBy does not duplicate rows.
        shareDevicesResult = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (UserDeviceShareResponse.Body body : response.body) {
            UserDeviceShareResponseEntity entity = new UserDeviceShareResponseEntity();
            entity.deviceId = body.device_id;
            // Any non-zero code, such as 1 or -1, marks the device as failed; the message is
            // copied whether the device succeeded or not.
            entity.isSuccessful = body.ret_code == 0;
            entity.description = body.ret_msg;
            shareDevicesResult.add(entity);
        }
    }

    public List<UserDeviceShareResponseEntity> getShareDevicesResult() {
        return shareDevicesResult;
    }

    public static class UserDeviceShareResponseEntity {
        public String deviceId;
        public boolean isSuccessful;
        public String description;
    }
}
