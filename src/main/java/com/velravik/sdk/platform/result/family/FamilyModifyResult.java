/*
 * Wraps a FamilyModifyResponse as a PlatformApiResult; createBy reads nothing from it, so the
 * class adds no fields of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;

public class FamilyModifyResult extends PlatformApiResult<FamilyModifyResponse> {

    public FamilyModifyResult(FamilyModifyResponse response) {
        super(response);
    }

    @Override
    public void createBy(FamilyModifyResponse response) {
    }
}
