/*
 * Result wrapper for CheckUserDevPwdNilResponse. The constructor only hands the response to
 * PlatformApiResult, and createBy copies nothing out of it.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;

public class CheckUserDevPwdNilResult extends PlatformApiResult<CheckUserDevPwdNilResponse> {

    public CheckUserDevPwdNilResult(CheckUserDevPwdNilResponse response) {
        super(response);
    }

    @Override
    public void createBy(CheckUserDevPwdNilResponse response) {
    }
}
