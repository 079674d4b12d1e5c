/*
 * Builds a V4 "ListHomeArea" request whose body holds only the home guid; verifyParameters always
 * returns true, so a null guid is not caught here.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class ListHomeAreaRequest extends V4BaseRequest {

    public Body body;

    public ListHomeAreaRequest(int requestId, String home_guid) {
        super("ListHomeArea", requestId);
        body = new Body();
        body.home_guid = home_guid;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String home_guid;
    }
}
