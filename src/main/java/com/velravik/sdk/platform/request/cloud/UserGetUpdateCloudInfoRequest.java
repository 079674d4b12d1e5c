/*
 * Builds a V3 "UserGetUpdateCloudInfo" request that packs an id, order id, service id, space size,
 * time length, count and a country abbreviation into its body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

public class UserGetUpdateCloudInfoRequest extends V3BaseRequest {

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public UserGetUpdateCloudInfoRequest(int sn, String id, String order_id, int service_id,
                                         int space_size, int time_len, int num, Country country) {
        super("UserGetUpdateCloudInfo",sn);
        body = new Body();
        body.id = id;
        body.order_id = order_id;
        body.service_id = service_id;
        body.space_size = space_size;
        body.time_len = time_len;
        body.num = num;
        // Only the country is converted, through getAbbr, so a null country throws here; every
        // other argument is stored exactly as passed.
        body.country = country.getAbbr();

    }
    public Body body;

    private class Body {
        public String id;
        public String order_id;
        public int service_id;
        public int space_size;
        public int time_len;
        public int num;
        public String country;
    }
}
