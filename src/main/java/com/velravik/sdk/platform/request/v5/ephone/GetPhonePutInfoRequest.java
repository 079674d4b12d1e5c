/*
 * Builds a V5 request for the "GetEPhotoPutInfo" action, passing page and page_size to the base
 * paging constructor and keeping the device id list in the body.
 */
package com.velravik.sdk.platform.request.v5.ephone;

import com.velravik.sdk.platform.base.V5BaseRequest;
import java.util.List;

public class GetPhonePutInfoRequest extends V5BaseRequest {

    public Body body;

    public GetPhonePutInfoRequest(int request_id, List<String> device_ids, int page, int page_size) {
        super("GetEPhotoPutInfo", request_id, page, page_size);
        body = new Body();
        body.device_ids = device_ids;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public List<String> device_ids;
    }
}
