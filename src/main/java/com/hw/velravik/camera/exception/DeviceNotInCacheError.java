/*
 * Checked exception signalling a device missing from a cache, with the usual four constructors;
 * the no-argument form supplies a fixed default message.
 */
package com.hw.velravik.camera.exception;

public class DeviceNotInCacheError extends Exception {

    public DeviceNotInCacheError() {
        super("device not in cache");
    }

    public DeviceNotInCacheError(String message) {
        super(message);
    }

    public DeviceNotInCacheError(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceNotInCacheError(Throwable cause) {
        super(cause);
    }
}
