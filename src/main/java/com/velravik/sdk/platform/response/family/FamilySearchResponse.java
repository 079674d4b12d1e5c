/*
 * Result of FamilySearchRequest; it holds no payload fields and only names its request type.
 */
package com.velravik.sdk.platform.response.family;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;

public class FamilySearchResponse extends BaseResponse<FamilySearchRequest> {

    @Override
    public Class<FamilySearchRequest> getRelateRequestClass() {
        return FamilySearchRequest.class;
    }
}
