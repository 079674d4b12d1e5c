/*
 * Wraps a FamilySearchResponse as a PlatformApiResult; createBy reads nothing from it, so the
 * class adds no fields of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;

public class FamilySearchResult extends PlatformApiResult<FamilySearchResponse> {

    public FamilySearchResult(FamilySearchResponse response) {
        super(response);
    }

    @Override
    public void createBy(FamilySearchResponse response) {
    }
}
