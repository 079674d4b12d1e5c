/*
 * Maps the result of GetSupportCountryRequest to a list of Body records and names that request
 * class for its base type.
 */
package com.velravik.sdk.platform.response.location;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.location.GetSupportCountryRequest;

import java.util.List;

public class GetSupportCountryResponse extends BaseResponse<GetSupportCountryRequest> {

    public List<Body> body;

    /**
     * phone_code and phone_code_lan are separate strings; is_check is an int that reads 0 when
     * unset.
     */
    public static class Body {
        public String country_code;
        public String phone_code;
        public String phone_code_lan;
        public int is_check;
    }

    @Override
    public Class<GetSupportCountryRequest> getRelateRequestClass() {
        return GetSupportCountryRequest.class;
    }
}
