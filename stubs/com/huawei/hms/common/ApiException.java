// Stand-in for HMS's ApiException (com.huawei.hms.common), which is not served here.
package com.huawei.hms.common;

/**
 * A failed HMS call with its status code.
 */
public class ApiException extends Exception {
    private final int mStatusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
