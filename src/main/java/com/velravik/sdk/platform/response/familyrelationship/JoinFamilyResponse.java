/*
 * Response for JoinFamilyRequest; it adds no fields of its own and simply names the request type
 * it answers.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;

public class JoinFamilyResponse extends BaseResponse<JoinFamilyRequest> {

    @Override
    public Class<JoinFamilyRequest> getRelateRequestClass() {
        return JoinFamilyRequest.class;
    }
}
