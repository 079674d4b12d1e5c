/*
 * Wraps a SetDevMsgStatusResponse as a platform result. createBy is empty, so the class keeps no
 * state of its own.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;

public class SetDevMsgStatusResult extends PlatformApiResult<SetDevMsgStatusResponse> {
    public SetDevMsgStatusResult(SetDevMsgStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDevMsgStatusResponse response) {
    }
}
