/*
 * Two static null tests with opposite results: checkNotNull is true for non-null, checkNull is
 * true for null.
 */
package com.velravik.sdk.device.util;

/**
 * Description: 参数检查工具类
 */
public class CheckUtil {

    public static boolean checkNotNull(Object object) {
        if (object == null) {
            return false;
        }
        return true;
    }

    public static boolean checkNull(Object obj) {
        if (obj == null) {
            return true;
        }
        return false;
    }
}
