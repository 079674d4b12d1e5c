package com.velravik.sdk.iotdevice.func.constraint;

/**
 * Allowed values of an argument: a range or an enumeration.
 */
public interface ArgValue {
}
