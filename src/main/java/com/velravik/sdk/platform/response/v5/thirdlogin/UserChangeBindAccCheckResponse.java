/*
 * Binds this reply type to UserChangeBindAccCheckRequest by returning it from
 * getRelateRequestClass, and declares no fields of its own.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccCheckRequest;

public class UserChangeBindAccCheckResponse extends BaseResponse<UserChangeBindAccCheckRequest> {
    @Override
    public Class<UserChangeBindAccCheckRequest> getRelateRequestClass() {
        return UserChangeBindAccCheckRequest.class;
    }
}
