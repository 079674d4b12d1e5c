/*
 * Builds a GetCurrentRegionCode request whose body holds the caller's list of AddressInfo entries,
 * each a location and ipaddr pair; unlike most requests here, the superclass constructor also
 * receives the integers 1 and 65535.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetCurrentRegionCodeRequest extends V5BaseRequest {

    public Body body;

    public class AddressInfo {

        public String location;
        public String ipaddr;

    }

    private class Body {

        public List<AddressInfo> address_info;

    }

    public GetCurrentRegionCodeRequest(int request_id, List<AddressInfo> address_info) {
        super("GetCurrentRegionCode", request_id, 1, 65535);

        body = new Body();
        body.address_info = address_info;

    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

}
