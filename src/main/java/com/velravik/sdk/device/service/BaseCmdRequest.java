package com.velravik.sdk.device.service;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * Request with no fields. checkNull here returns false, and toString prints only the class name
 * with empty braces.
 */
public class BaseCmdRequest implements CheckNullAble {

    @Override
    public boolean checkNull() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{}";
    }
}
