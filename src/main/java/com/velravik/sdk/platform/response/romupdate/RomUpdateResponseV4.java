/*
 * Declares the V4 ROM update reply, whose only override hands back RomUpdateRequestV4.class so its
 * request type is known at runtime.
 */
package com.velravik.sdk.platform.response.romupdate;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.romupdate.RomUpdateRequestV4;

public class RomUpdateResponseV4 extends BaseResponse<RomUpdateRequestV4> {

    @Override
    public Class<RomUpdateRequestV4> getRelateRequestClass() {
        return RomUpdateRequestV4.class;
    }
}
