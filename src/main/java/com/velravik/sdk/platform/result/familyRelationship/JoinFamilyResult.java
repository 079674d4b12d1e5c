/*
 * Gives a JoinFamilyResponse the PlatformApiResult type; createBy takes no values from it, so the
 * class keeps no own state.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;

public class JoinFamilyResult extends PlatformApiResult<JoinFamilyResponse> {
    public JoinFamilyResult(JoinFamilyResponse response) {
        super(response);
    }

    @Override
    public void createBy(JoinFamilyResponse response) {
    }
}
