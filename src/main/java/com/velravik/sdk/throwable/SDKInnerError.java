package com.velravik.sdk.throwable;

/**
 * A failure inside the SDK itself.
 */
public class SDKInnerError extends RuntimeException {
    /**
     * The message says what failed; there is no cause or code.
     */
    public SDKInnerError(String message) {
        super(message);
    }
}
