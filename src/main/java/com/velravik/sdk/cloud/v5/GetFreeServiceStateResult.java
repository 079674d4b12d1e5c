/*
 * Reduces a GetFreeServiceStateResponse to its int state, read once in the constructor.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetFreeServiceStateResult extends PlatformApiResult<GetFreeServiceStateResponse> {
    private int state;

    public GetFreeServiceStateResult(GetFreeServiceStateResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetFreeServiceStateResponse response) {
        // A missing body gives 0, the same as a reply that explicitly says 0, so the two cannot be
        // told apart.
        state = response.body == null ? 0 : response.body.state;
    }

    public int getState() {
        return state;
    }
}
