package com.velravik.sdk.iotdevice.func.garagedoor.result;

/**
 * Reply of the device to a garage door command, parsed from its JSON extend data.
 */
public class BaseGarageDoorResult {
    /**
     * Filled from parsed JSON, so field names must match the reply keys. Only requestId has a
     * setter.
     */
    private String cmd;
    private int request_id;
    private int code;
    private String msg;

    public String getCmd() {
        return cmd;
    }

    public int getRequestId() {
        return request_id;
    }

    public void setRequestId(int requestId) {
        this.request_id = requestId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
