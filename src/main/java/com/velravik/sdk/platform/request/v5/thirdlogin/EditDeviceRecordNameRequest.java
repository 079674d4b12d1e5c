/*
 * Builds a request for the "EditTerminalDeviceName" operation that carries a terminal device id
 * and its new name.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class EditDeviceRecordNameRequest extends V5BaseRequest {

    public Body body;

    public EditDeviceRecordNameRequest(String terminal_device_id, String terminal_device_name) {
        // Unlike most requests here, this calls the single-argument base constructor, so no
        // request id is passed.
        super("EditTerminalDeviceName");
        body = new Body();
        body.terminal_device_id = terminal_device_id;
        body.terminal_device_name = terminal_device_name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String terminal_device_id;
        public String terminal_device_name;
    }
}
