/*
 * Links this reply type to GetPhonePutInfoRequest by returning that class from
 * getRelateRequestClass; no body fields are declared here.
 */
package com.velravik.sdk.platform.response.v5.ephone;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;

public class GetPhonePutInfoResponse extends BaseResponse<GetPhonePutInfoRequest> {
    @Override
    public Class<GetPhonePutInfoRequest> getRelateRequestClass() {
        return GetPhonePutInfoRequest.class;
    }
}
