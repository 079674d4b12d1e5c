/*
 * Gives a RomUpdateResponseV4 the PlatformApiResult type; createBy extracts no values, so this
 * class declares no data of its own.
 */
package com.velravik.sdk.platform.result.romupdate;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;

public class RomUpdateResultV4 extends PlatformApiResult<RomUpdateResponseV4> {

    public RomUpdateResultV4(RomUpdateResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(RomUpdateResponseV4 response) {
    }
}
