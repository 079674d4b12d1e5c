/*
 * Gives a SetMemberAliasResponse the PlatformApiResult type; createBy takes no values from it, so
 * the class keeps no state of its own.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;

public class SetMemberAliasResult extends PlatformApiResult<SetMemberAliasResponse> {
    public SetMemberAliasResult(SetMemberAliasResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetMemberAliasResponse response) {
    }
}
