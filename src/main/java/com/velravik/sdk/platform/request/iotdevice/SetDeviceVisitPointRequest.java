/*
 * Builds a "SetDeviceVisitPoint" request that holds a device id and a list of visit points, and
 * extends the plain BaseRequest.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.ArrayList;
import java.util.List;

public class SetDeviceVisitPointRequest extends BaseRequest {

    public SetDeviceVisitPointRequest(int request_id, String deviceId, List<VisitPoint> visitPoints) {
        super("SetDeviceVisitPoint", request_id);
        body = new Body();
        body.device_id = deviceId;
        // Copies the elements into the body's own list, so visitPoints must be non-null, because
        // addAll throws NullPointerException on null.
        body.visit_point.addAll(visitPoints);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    Body body;

    class Body {
        String device_id;
        List<VisitPoint> visit_point = new ArrayList<>();
    }
}
