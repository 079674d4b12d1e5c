/*
 * Mobile network record with its carrier. It is filled in through a Builder that writes into one
 * instance and hands that instance back.
 */
package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

public class MobileNetInfo extends BaseNetInfo {
    private String carrier;

    public String getCarrier() {
        return carrier;
    }

    public static class Builder {
        private final MobileNetInfo info = new MobileNetInfo();

        public Builder setCarrier(String carrier) {
            info.carrier = carrier;
            return this;
        }

        public Builder setNetType(NetType type) {
            info.type = type;
            return this;
        }

        public Builder setSSid(String ssid) {
            info.ssid = ssid;
            return this;
        }

        /**
         * Returns the same instance every time, so a setter called later still changes an object
         * already handed out. type stays null unless setNetType was called.
         */
        public MobileNetInfo builder() {
            return info;
        }
    }
}
