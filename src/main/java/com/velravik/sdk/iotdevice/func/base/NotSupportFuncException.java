package com.velravik.sdk.iotdevice.func.base;

/**
 * The device does not have the product type a function needs.
 */
public class NotSupportFuncException extends Exception {
}
