package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;

import java.util.List;

/**
 * Holds the result of IotRunCmdRequest as a list of Body records, each with an int cmd_result and
 * four typed argument lists.
 */
public class IotRunCmdResponse extends BaseResponse<IotRunCmdRequest> {

    public List<Body> body;

    /**
     * arg_int32 is typed as Long; the lists are null when absent and cmd_result reads 0 when
     * unset.
     */
    public static class Body {
        public int cmd_result;
        public List<Long> arg_int32;
        public List<Double> arg_double;
        public List<String> arg_string;
        public List<String> arg_byte;
    }

    @Override
    public Class<IotRunCmdRequest> getRelateRequestClass() {
        return IotRunCmdRequest.class;
    }
}
