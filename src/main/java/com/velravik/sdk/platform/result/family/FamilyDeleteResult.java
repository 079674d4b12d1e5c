/*
 * Wraps a FamilyDeleteResponse as a PlatformApiResult; createBy reads nothing from it, so the
 * class adds no fields of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;

public class FamilyDeleteResult extends PlatformApiResult<FamilyDeleteResponse> {

    public FamilyDeleteResult(FamilyDeleteResponse response) {
        super(response);
    }

    @Override
    public void createBy(FamilyDeleteResponse response) {
    }
}
