/*
 * Gives a HandleInvitationResponse the PlatformApiResult type; createBy takes no values from it,
 * so the class keeps no state of its own at all.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;

public class HandleInvitationResult extends PlatformApiResult<HandleInvitationResponse> {
    public HandleInvitationResult(HandleInvitationResponse response) {
        super(response);
    }

    @Override
    public void createBy(HandleInvitationResponse response) {
    }
}
