/*
 * Response for CountryCodeRequest whose body is a list of regions, each with a name, region code,
 * flag URL, phone code and an integer is_default marker.
 */
package com.velravik.sdk.platform.response.countrycode;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import java.util.List;

public class CountryCodeResponse extends BaseResponse<CountryCodeRequest> {
    public List<Body> body;

    @Override
    public Class<CountryCodeRequest> getRelateRequestClass() {
        return CountryCodeRequest.class;
    }

    /**
     * Body is a non-static inner class, unlike the static nested bodies in the cloud responses, so
     * each instance is tied to an enclosing CountryCodeResponse.
     */
    public class Body {
        public String region_name;
        public String region_code;
        public String flag_url;
        public String phone_code;
        public int is_default;
    }
}
