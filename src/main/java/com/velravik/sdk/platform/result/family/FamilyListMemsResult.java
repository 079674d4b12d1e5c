/*
 * Wraps a FamilyListMemsResponse as a PlatformApiResult; createBy reads nothing from it, so the
 * class adds no fields of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;

public class FamilyListMemsResult extends PlatformApiResult<FamilyListMemsResponse> {

    public FamilyListMemsResult(FamilyListMemsResponse response) {
        super(response);
    }

    @Override
    public void createBy(FamilyListMemsResponse response) {
    }
}
