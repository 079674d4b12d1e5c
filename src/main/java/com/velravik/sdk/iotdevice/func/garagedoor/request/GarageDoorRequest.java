package com.velravik.sdk.iotdevice.func.garagedoor.request;

/**
 * Garage door command sent to the device as JSON extend data.
 */
public class GarageDoorRequest {
    /**
     * These private fields have no getters and are only reached by JSON serialization, so their
     * snake_case names are the keys sent.
     */
    private String cmd;
    private int request_id;
    private Body body;

    public GarageDoorRequest(String cmd, int requestId, Body body) {
        this.cmd = cmd;
        this.request_id = requestId;
        this.body = body;
    }

    public static class Body {
        private String device_id;

        public Body(String deviceId) {
            this.device_id = deviceId;
        }
    }
}
