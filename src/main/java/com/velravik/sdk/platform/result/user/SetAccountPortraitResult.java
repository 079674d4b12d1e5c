/*
 * Wraps a UserSetPhotoResponse in the PlatformApiResult base. Since createBy is empty, no value is
 * copied out of the response here.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetPhotoResponse;

public class SetAccountPortraitResult extends PlatformApiResult<UserSetPhotoResponse> {
    public SetAccountPortraitResult(UserSetPhotoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserSetPhotoResponse response) {
    }
}
