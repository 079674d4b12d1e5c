/*
 * Gives SetDeviceAreaResponse a PlatformApiResult type. The createBy override does nothing, so no
 * fields are filled here.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceAreaResponse;

public class SetDeviceAreaResult extends PlatformApiResult<SetDeviceAreaResponse> {

    public SetDeviceAreaResult(SetDeviceAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDeviceAreaResponse response) {
    }
}
