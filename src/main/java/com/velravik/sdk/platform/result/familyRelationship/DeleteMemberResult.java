/*
 * Gives a DeleteMemberResponse the PlatformApiResult type; createBy takes no values from it, so
 * the class keeps no state of its own.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;

public class DeleteMemberResult extends PlatformApiResult<DeleteMemberResponse> {
    public DeleteMemberResult(DeleteMemberResponse response) {
        super(response);
    }

    @Override
    public void createBy(DeleteMemberResponse response) {
    }
}
