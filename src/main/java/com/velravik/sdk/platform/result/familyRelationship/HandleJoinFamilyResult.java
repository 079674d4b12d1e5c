/*
 * Gives a HandleJoinFamilyResponse the PlatformApiResult type; createBy takes no values from it,
 * so the class keeps no state of its own at all.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;

public class HandleJoinFamilyResult extends PlatformApiResult<HandleJoinFamilyResponse> {
    public HandleJoinFamilyResult(HandleJoinFamilyResponse response) {
        super(response);
    }

    @Override
    public void createBy(HandleJoinFamilyResponse response) {
    }
}
