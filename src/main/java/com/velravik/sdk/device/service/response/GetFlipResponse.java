/*
 * Bean for a device command reply holding one FlipType value, with a getter, a setter and a
 * toString.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetFlipResponse extends BaseCmdResponse {
    /**
     * Null until set; toString then prints "null" rather than failing.
     */
    FlipType flip_type;

    public FlipType getFlip_type() {
        return flip_type;
    }

    public void setFlip_type(FlipType flip_type) {
        this.flip_type = flip_type;
    }

    @Override
    public String toString() {
        return "GetFlipResponse{" +
                "flip_type=" + flip_type +
                '}';
    }
}
