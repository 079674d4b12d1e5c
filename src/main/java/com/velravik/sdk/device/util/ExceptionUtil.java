/*
 * Builds, without throwing, a DeviceSdkNullPointerException naming the class found null and the
 * calling method.
 */
package com.velravik.sdk.device.util;

/**
 * Description: 自定义异常抛出类
 */
public class ExceptionUtil {


    public static DeviceSdkNullPointerException getNullException(Class nullObjectClass, String callMethodName) {
        return new DeviceSdkNullPointerException(
                "null pointer in " + nullObjectClass.getName() + " in calling method " + callMethodName);
    }

}
