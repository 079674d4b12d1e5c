package com.velravik.sdk.throwable;

/**
 * A reply whose HTTP status is not 2xx.
 */
public class HttpError extends RuntimeException {
    /**
     * The HTTP status of the failed reply, such as 404 or 500.
     */
    private int mHttpCode;

    public HttpError(int httpCode, String message) {
        super(message);
        this.mHttpCode = httpCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }
}
