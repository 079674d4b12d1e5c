/*
 * Response for FamilyCreateRequest; it adds no fields and only ties itself to that request type.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;

public class FamilyCreateResponse extends BaseResponse<FamilyCreateRequest> {

    @Override
    public Class<FamilyCreateRequest> getRelateRequestClass() {
        return FamilyCreateRequest.class;
    }
}
