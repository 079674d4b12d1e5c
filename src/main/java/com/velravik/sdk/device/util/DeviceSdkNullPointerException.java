/*
 * A NullPointerException subtype that carries only the given message text.
 */
package com.velravik.sdk.device.util;

public class DeviceSdkNullPointerException extends NullPointerException {
    public DeviceSdkNullPointerException(String s) {
        super(s);
    }
}
