/*
 * Result type for FamilyDeleteRequest that declares nothing beyond the base response and its
 * request class.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;

public class FamilyDeleteResponse extends BaseResponse<FamilyDeleteRequest> {

    @Override
    public Class<FamilyDeleteRequest> getRelateRequestClass() {
        return FamilyDeleteRequest.class;
    }
}
