/*
 * Result type for HandleInvitationRequest with no payload fields; getRelateRequestClass links it
 * to that request class.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;

public class HandleInvitationResponse extends BaseResponse<HandleInvitationRequest> {

    @Override
    public Class<HandleInvitationRequest> getRelateRequestClass() {
        return HandleInvitationRequest.class;
    }
}
