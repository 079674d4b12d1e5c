/*
 * Builds a V3 "UserOrderCloudAdd" request whose body carries cloud_info_id, service_id,
 * p_order_id, space and time values, a count and a country abbreviation taken from the Country
 * argument.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

public class UserOrderCloudAddRequest extends V3BaseRequest {
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public UserOrderCloudAddRequest(int sn,String cloud_info_id, int service_id, String p_order_id,
                                    int space_size, int time_len, int num, Country country) {
        super("UserOrderCloudAdd",sn);
        body = new Body();
        body.cloud_info_id = cloud_info_id;
        body.service_id = service_id;
        body.p_order_id = p_order_id;
        body.space_size = space_size;
        body.time_len = time_len;
        body.num = num;
        // Country must be non-null because getAbbr is called on it; the other arguments are stored
        // with no range or null checks.
        body.country = country.getAbbr();
    }

    public Body body;

    private class Body {
        public String cloud_info_id;
        public int service_id;
        public String p_order_id;
        public int space_size;
        public int time_len;
        public int num;
        public String country;
    }
}
