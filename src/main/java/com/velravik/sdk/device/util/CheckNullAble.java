package com.velravik.sdk.device.util;

/**
 * Implemented by objects that can report a missing required value before use.
 */
public interface CheckNullAble {
    /**
     * @return true when a required value is missing
     */
    boolean checkNull();
}
