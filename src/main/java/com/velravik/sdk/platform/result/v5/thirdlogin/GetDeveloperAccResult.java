/*
 * Wraps a GetDeveloperAccResponse in the platform result type. createBy is empty, and nothing is
 * copied from it into fields.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;

public class GetDeveloperAccResult extends PlatformApiResult<GetDeveloperAccResponse> {
    public GetDeveloperAccResult(GetDeveloperAccResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeveloperAccResponse response) {
    }
}
