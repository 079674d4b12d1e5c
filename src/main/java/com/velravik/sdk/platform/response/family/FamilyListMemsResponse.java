/*
 * Response for FamilyListMemsRequest; it declares no member list of its own, only the paired
 * request class.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;

public class FamilyListMemsResponse extends BaseResponse<FamilyListMemsRequest> {

    @Override
    public Class<FamilyListMemsRequest> getRelateRequestClass() {
        return FamilyListMemsRequest.class;
    }
}
