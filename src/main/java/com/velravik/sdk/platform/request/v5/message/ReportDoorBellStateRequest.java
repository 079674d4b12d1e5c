/*
 * Builds a "ReportDoorBellState" request naming a device, a push id and a user, with the doorbell
 * action stored as its number.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;

public class ReportDoorBellStateRequest extends V5BaseRequest {

    public Body body;

    public ReportDoorBellStateRequest(int request, String devId, String pushId, String userId, DoorbellAction action) {
        super("ReportDoorBellState", request);
        body = new Body();
        body.device_id = devId;
        body.push_id = pushId;
        body.user_id = userId;
        // action must not be null, since getNum() is read from it; the constructor's first
        // parameter is the request id.
        body.state = action.getNum();
    }

    class Body {
        String device_id;
        String user_id;
        String push_id;
        int state;
    }
}
