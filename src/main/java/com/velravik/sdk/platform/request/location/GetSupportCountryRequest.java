package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetSupportCountryRequest extends V3BaseRequest {

    public Body body;

    /**
     * The base constructor takes page before page size, in this constructor's parameter order.
     */
    public GetSupportCountryRequest(int reqId, int page, int pageSize) {
        super("GetCountryCodes", reqId, page, pageSize);
        body = new Body();
        // The body always carries ipaddr as an empty string instead of null.
        body.ipaddr = "";
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String ipaddr;
    }
}
