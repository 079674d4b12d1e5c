/*
 * Wraps a DeleteSystemMsgResponseV5 in the platform result type. createBy is empty, so nothing
 * beyond the response itself is held.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;

public class DeleteSystemMsgResultV5 extends PlatformApiResult<DeleteSystemMsgResponseV5> {
    public DeleteSystemMsgResultV5(DeleteSystemMsgResponseV5 response) {
        super(response);
    }

    @Override
    public void createBy(DeleteSystemMsgResponseV5 response) {
    }
}
