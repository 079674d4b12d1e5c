/*
 * Builds an "IotRunCmd" request that names a device, a command id and a sub-device, plus four
 * typed argument lists. The byte-array arguments are turned into Base64 strings, while the other
 * three lists are stored as given.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class IotRunCmdRequest extends V4BaseRequest {

    private Body body = new Body();

    public IotRunCmdRequest(int requestId, String deviceId, String cmdId, String subDevId
            , List<Long> arg_int32, List<Double> arg_double, List<String> arg_string, List<byte[]> arg_byte) {
        super("IotRunCmd", requestId);
        body.device_id = deviceId;
        body.cmd_id = cmdId;
        body.sub_dev_id = subDevId;
        body.arg_int32 = arg_int32;
        body.arg_double = arg_double;
        body.arg_string = arg_string;

        // A null or empty arg_byte gives an empty list rather than null, so body.arg_byte is
        // always set.
        List<String> argbyte = new ArrayList<>();
        if (arg_byte != null && !arg_byte.isEmpty()) {
            for (byte[] each : arg_byte) {
                // Base64.DEFAULT pads the output and adds line breaks. For example, the bytes
                // {1,2,3} become "AQID" followed by a newline, and the order matches the input
                // list.
                argbyte.add(Base64.encodeToString(each, Base64.DEFAULT));
            }
        }
        body.arg_byte = argbyte;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        String device_id;         //设备id
        String cmd_id;      //命令id
        String sub_dev_id;      //子设备id
        List<Long> arg_int32;
        List<Double> arg_double;
        List<String> arg_string;
        List<String> arg_byte;
    }
}
