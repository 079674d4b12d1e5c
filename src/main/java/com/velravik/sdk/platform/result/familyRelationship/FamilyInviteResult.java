/*
 * Gives a FamilyInviteResponse the PlatformApiResult type; createBy takes no values from it, so
 * the class keeps no state of its own.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;

public class FamilyInviteResult extends PlatformApiResult<FamilyInviteResponse> {
    public FamilyInviteResult(FamilyInviteResponse response) {
        super(response);
    }

    @Override
    public void createBy(FamilyInviteResponse response) {
    }
}
