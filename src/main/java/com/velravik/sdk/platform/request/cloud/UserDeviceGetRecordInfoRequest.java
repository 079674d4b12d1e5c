/*
 * Builds a V3 request under the action name "UserDeviceRecordInfo_v2", packing a device id,
 * channel number and time value into its body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceGetRecordInfoRequest extends V3BaseRequest {
    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Arguments are stored as given with no checks, and cur_time is kept as the full long value.
     */
    public UserDeviceGetRecordInfoRequest(int sn, String deviceId, int chan_no, long cur_time) {
        super("UserDeviceRecordInfo_v2",sn);
        body = new Body();
        body.device_id = deviceId;
        body.chan_no = chan_no;
        body.cur_time = cur_time;
    }

    private class Body {
        public String device_id;
        public int chan_no;
        public long cur_time;
    }
    public Body body;
}
