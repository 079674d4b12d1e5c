/*
 * Result type for a UserSetSignResponse, which is passed straight to the base constructor. The
 * empty createBy extracts no fields.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;

public class SetAccountSignResult extends PlatformApiResult<UserSetSignResponse> {
    public SetAccountSignResult(UserSetSignResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserSetSignResponse response) {
    }
}
