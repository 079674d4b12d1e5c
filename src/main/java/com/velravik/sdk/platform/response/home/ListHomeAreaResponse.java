/*
 * Holds the result of ListHomeAreaRequest as a list of area records and names that request class
 * for its base type.
 */
package com.velravik.sdk.platform.response.home;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.home.ListHomeAreaRequest;
import java.util.List;

public class ListHomeAreaResponse extends BaseResponse<ListHomeAreaRequest> {
    public List<Body> body;

    @Override
    public Class<ListHomeAreaRequest> getRelateRequestClass() {
        return ListHomeAreaRequest.class;
    }

    /**
     * An inner, non-static class; is_default is an int that reads 0 when unset, and each entry
     * carries both home_guid and area_guid.
     */
    public class Body {
        public String home_guid;
        public String area_guid;
        public String area_name;
        public int is_default;
    }
}
