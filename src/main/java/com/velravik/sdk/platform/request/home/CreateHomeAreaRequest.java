/*
 * Builds a V4 "CreateHomeArea" request whose body names the target home guid and the new area's
 * name; both strings are stored in public body fields without checks.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class CreateHomeAreaRequest extends V4BaseRequest {

    public Body body;

    public CreateHomeAreaRequest(int requestId, String home_guid, String area_name) {
        super("CreateHomeArea", requestId);
        body = new Body();
        body.home_guid = home_guid;
        body.area_name = area_name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String home_guid;
        public String area_name;
    }
}
