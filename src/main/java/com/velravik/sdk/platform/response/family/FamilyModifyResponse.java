/*
 * Response paired with FamilyModifyRequest, adding no fields and returning that request class.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;

public class FamilyModifyResponse extends BaseResponse<FamilyModifyRequest> {

    @Override
    public Class<FamilyModifyRequest> getRelateRequestClass() {
        return FamilyModifyRequest.class;
    }
}
