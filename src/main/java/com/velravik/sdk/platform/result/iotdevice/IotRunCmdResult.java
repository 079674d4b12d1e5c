/*
 * Unpacks the reply to an IoT command: createBy reads the first response body into typed argument
 * lists and a command result code, and the getters expose them, with getByteArgs decoding the byte
 * arguments from Base64.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class IotRunCmdResult extends PlatformApiResult<IotRunCmdResponse> {
    private List<Long> mLongArgs;
    private List<Double> mDoubleArgs;
    private List<String> mStringArgs;
    private List<String> mByteStringArgs;
    /**
     * Stays 0, the int default, when createBy finds no body, so a 0 alone does not show that a
     * reply arrived.
     */
    private int mCmdResult;

    public IotRunCmdResult(IotRunCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(IotRunCmdResponse response) {
        // Only body index 0 is read and any further bodies are ignored; response.body must be
        // non-null.
        if (response != null && response.body.size() > 0) {
            IotRunCmdResponse.Body arg = response.body.get(0);
            mLongArgs = arg.arg_int32;
            mDoubleArgs = arg.arg_double;
            mStringArgs = arg.arg_string;
            mByteStringArgs = arg.arg_byte;
            mCmdResult = arg.cmd_result;
        }
    }

    public List<Long> getLongArgs() {
        return mLongArgs;
    }

    public List<Double> getDoubleArgs() {
        return mDoubleArgs;
    }

    public List<String> getStringArgs() {
        return mStringArgs;
    }

    public List<byte[]> getByteArgs() {
        // Never returns null: missing or empty byte arguments give an empty list. Null entries are
        // skipped, so the result can be shorter than the raw list; for example, [null, "AQI="]
        // gives one array.
        List<byte[]> byteArgs = new ArrayList<>();
        if (mByteStringArgs != null && !mByteStringArgs.isEmpty()) {
            for (String byteStr : mByteStringArgs) {
                if (byteStr == null) {
                    continue;
                }
                byte[] bytes = Base64.decode(byteStr, Base64.DEFAULT);
                byteArgs.add(bytes);
            }
        }
        return byteArgs;
    }

    public int getCmdResult() {
        return mCmdResult;
    }
}
