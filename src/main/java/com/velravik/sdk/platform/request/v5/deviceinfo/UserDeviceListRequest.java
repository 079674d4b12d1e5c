/*
 * Builds a "MyAllDeviceList" request; page and recordsPerPage go only to the base class.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceListRequest extends V5BaseRequest {

    public Body body;
    public UserDeviceListRequest(int request_id, int page, int recordsPerPage) {
        super("MyAllDeviceList", request_id, page, recordsPerPage);
        body = new Body();
        // The body always asks for size 65535 from offset 0, whatever page and recordsPerPage are.
        body.size = 65535;
        body.offset = 0;
    }

    /**
     * Accepts every instance without checking any field.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int size;
        public int offset;
    }
}
