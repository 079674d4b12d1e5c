/*
 * Builds a price query for a service, with its time length, space size, country and quantity.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

public class GetUserServicePricesInfoRequest extends V3BaseRequest {

    public Body body;

    public GetUserServicePricesInfoRequest(int requestId, int serviceId, int timeLen, int spaceSize,
                                           Country country, int num) {
        super("GetUserServicesPriceInfo", requestId);
        body = new Body();
        // The integer arguments are copied unchecked, so zero or negative values are sent as
        // given.
        body.service_id = serviceId;
        body.time_len = timeLen;
        body.space_size = spaceSize;
        // The country is sent as its abbreviation string; a null country throws
        // NullPointerException.
        body.country = country.getAbbr();
        body.num = num;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public int service_id;
        public int time_len;
        public int space_size;
        public String country;
        public int num;

    }
}
