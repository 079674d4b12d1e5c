/*
 * Builds a paged V3 "UserDeviceRecordList" request for one device channel, adjusting the start
 * time according to whether the device is the user's own and what cloud-viewing share it has.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

public class UserDeviceRecordListRequest extends V3BaseRequest {
    public Body body;

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String device_id;
        public int chan_no;
        public long data_time;
    }

    public UserDeviceRecordListRequest(int sn, String deviceId, int chan_no, long cur_time, int page, int count) {
        super("UserDeviceRecordList", sn, page, count);
        body = new Body();
        body.device_id = deviceId;
        body.chan_no = chan_no;
        // Owned devices keep cur_time as passed; other devices are checked against their share
        // permission.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(!DeviceHelper.isMyDevice(device)){
            if(DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)){
                long sharedFormTime = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                // Clamps the time to the share start: cur_time 1000 with a share time of 5000
                // becomes 5000, while cur_time 8000 stays 8000.
                if(sharedFormTime > cur_time){
                    cur_time = sharedFormTime;
                }
            }else{
                // Without that permission, the time becomes 10 ms after the current clock.
                cur_time = System.currentTimeMillis() + 10;
            }
        }
        body.data_time = cur_time;
    }


}
