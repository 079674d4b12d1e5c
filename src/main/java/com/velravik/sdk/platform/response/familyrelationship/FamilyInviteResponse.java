/*
 * Response paired with FamilyInviteRequest; it carries nothing beyond the base response and names
 * that request type.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;

public class FamilyInviteResponse extends BaseResponse<FamilyInviteRequest> {

    @Override
    public Class<FamilyInviteRequest> getRelateRequestClass() {
        return FamilyInviteRequest.class;
    }
}
