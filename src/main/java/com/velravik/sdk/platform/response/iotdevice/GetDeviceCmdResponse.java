/*
 * Maps the result of GetDeviceCmdRequest to a list of per-device Body records, each nesting a
 * device_cmd list of DeviceCmd entries, and names that request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;

import java.util.List;

public class GetDeviceCmdResponse extends BaseResponse<GetDeviceCmdRequest> {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String class_code;
        public String product_config;
        public List<DeviceCmd> device_cmd;
    }

    /**
     * class_code appears both here and on the owning Body, so each command keeps its own value;
     * cmd_type defaults to 0 and the arg strings to null.
     */
    public static class DeviceCmd {
        public String class_code;
        public int cmd_type;
        public String cmd_id;
        public String arg_type;
        public String arg_value;
        public String arg_value_restrict;
    }

    @Override
    public Class<GetDeviceCmdRequest> getRelateRequestClass() {
        return GetDeviceCmdRequest.class;
    }
}
