/*
 * Passes a GetPosInfoResponse to the base class and, through its empty createBy, takes no fields
 * of its own from it.
 */
package com.velravik.sdk.platform.result.v5.client;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;

public class GetPosInfoResult extends PlatformApiResult<GetPosInfoResponse> {
    public GetPosInfoResult(GetPosInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPosInfoResponse response) {
    }
}
