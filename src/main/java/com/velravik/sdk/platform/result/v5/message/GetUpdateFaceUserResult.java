/*
 * Wraps an UpdateFaceUserResponse as a platform result. createBy is empty, so the class holds
 * nothing besides the response.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;

public class GetUpdateFaceUserResult extends PlatformApiResult<UpdateFaceUserResponse> {
    public GetUpdateFaceUserResult(UpdateFaceUserResponse response) {
        super(response);
    }

    @Override
    public void createBy(UpdateFaceUserResponse response) {
    }
}
