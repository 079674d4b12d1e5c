/*
 * Builds a V4 "RemoveHomeArea" request whose body identifies the area by both its home guid and
 * its area guid; neither value is checked by verifyParameters.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class RemoveHomeAreaRequest extends V4BaseRequest {

    public Body body;

    public RemoveHomeAreaRequest(int requestId, String home_guid, String area_guid) {
        super("RemoveHomeArea", requestId);
        body = new Body();
        body.home_guid = home_guid;
        body.area_guid = area_guid;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String home_guid;
        public String area_guid;
    }
}
