/*
 * Builds a DeleteTerminalDevice request whose body carries only the terminal device id passed to
 * the constructor. No request id is passed to the base class.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DeleteDeviceRecordRequest extends V5BaseRequest {
    Body body;

    public DeleteDeviceRecordRequest(String terminal_device_id) {
        super("DeleteTerminalDevice");
        body = new Body();
        body.terminal_device_id = terminal_device_id;
    }

    class Body {
        String terminal_device_id;

    }
}
