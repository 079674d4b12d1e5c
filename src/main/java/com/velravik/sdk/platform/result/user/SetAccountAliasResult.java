/*
 * Typed result for a UserSetLikeNameResponse. createBy does nothing, so callers get only what the
 * PlatformApiResult base keeps.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetLikeNameResponse;

public class SetAccountAliasResult extends PlatformApiResult<UserSetLikeNameResponse> {
    public SetAccountAliasResult(UserSetLikeNameResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserSetLikeNameResponse response) {
    }
}
