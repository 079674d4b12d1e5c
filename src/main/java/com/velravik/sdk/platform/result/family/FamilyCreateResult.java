/*
 * Wraps a FamilyCreateResponse as a PlatformApiResult; createBy reads nothing from it, so the
 * class adds no fields of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;

public class FamilyCreateResult extends PlatformApiResult<FamilyCreateResponse> {

    public FamilyCreateResult(FamilyCreateResponse response) {
        super(response);
    }

    @Override
    public void createBy(FamilyCreateResponse response) {
    }
}
