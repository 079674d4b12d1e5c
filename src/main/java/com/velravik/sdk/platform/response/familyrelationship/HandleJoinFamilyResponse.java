/*
 * Response for HandleJoinFamilyRequest that declares no fields and only returns its paired request
 * class through the override.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;

public class HandleJoinFamilyResponse extends BaseResponse<HandleJoinFamilyRequest> {

    @Override
    public Class<HandleJoinFamilyRequest> getRelateRequestClass() {
        return HandleJoinFamilyRequest.class;
    }
}
