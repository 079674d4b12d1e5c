package com.velravik.sdk.iotdevice.func.base;

/**
 * A function was called before a device was installed into it.
 */
public class NotInstalledDeviceException extends Exception {

    /**
     * Checked, so callers must handle it; the message is optional.
     */
    public NotInstalledDeviceException() {
    }

    public NotInstalledDeviceException(String message) {
        super(message);
    }
}
