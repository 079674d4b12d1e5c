/*
 * Response paired with SetMemberAliasRequest; it holds no extra fields and ties itself to that
 * request through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;

public class SetMemberAliasResponse extends BaseResponse<SetMemberAliasRequest> {

    @Override
    public Class<SetMemberAliasRequest> getRelateRequestClass() {
        return SetMemberAliasRequest.class;
    }
}
