/*
 * Builds a SetProductConfig request keyed by a product code instead of a device id, with the
 * product configuration passed as one string and stored unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetProductConfigRequest extends V5BaseRequest {

    Body body;

    class Body {
        String product_code;
        String product_config;
    }

    public SetProductConfigRequest(int request_id, String product_code, String product_config) {
        super("SetProductConfig", request_id);
        body = new Body();
        body.product_code = product_code;
        body.product_config = product_config;
    }
}
