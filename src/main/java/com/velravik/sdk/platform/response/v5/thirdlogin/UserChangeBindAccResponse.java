/*
 * Pairs this reply type with UserChangeBindAccRequest through getRelateRequestClass; the class
 * holds no body fields.
 */
package com.velravik.sdk.platform.response.v5.thirdlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccRequest;

public class UserChangeBindAccResponse extends BaseResponse<UserChangeBindAccRequest> {
    @Override
    public Class<UserChangeBindAccRequest> getRelateRequestClass() {
        return UserChangeBindAccRequest.class;
    }
}
