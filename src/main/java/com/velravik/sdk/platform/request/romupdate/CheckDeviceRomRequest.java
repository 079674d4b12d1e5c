/*
 * Builds a paged "DeviceRomCheckV2" request that passes the page index and size to the base and
 * sends the device id list as device_ids; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.romupdate;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

public class CheckDeviceRomRequest extends V3BaseRequest {
    public Body body = new Body();
    public CheckDeviceRomRequest(int requestId, List<String> deviceIdList, int pageIndex, int pageSize) {
        super("DeviceRomCheckV2", requestId, pageIndex, pageSize);
        int size = deviceIdList != null ? deviceIdList.size() : 0;
        // A null list is stored as null.
        body.device_ids = deviceIdList;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public List<String> device_ids;
    }

}
