/*
 * Returns the area_guid produced by CreateHomeAreaRequest inside a single Body object and names
 * that request class.
 */
package com.velravik.sdk.platform.response.home;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.home.CreateHomeAreaRequest;

public class CreateHomeAreaResponse extends BaseResponse<CreateHomeAreaRequest> {
    public Body body;

    @Override
    public Class<CreateHomeAreaRequest> getRelateRequestClass() {
        return CreateHomeAreaRequest.class;
    }

    /**
     * Declared without static, so each Body instance is bound to an enclosing response.
     */
    public class Body {
        public String area_guid;
    }
}
