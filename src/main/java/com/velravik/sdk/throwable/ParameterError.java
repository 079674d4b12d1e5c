package com.velravik.sdk.throwable;

/**
 * A request whose verifyParameters() fails.
 */
public class ParameterError extends RuntimeException {
    public ParameterError() {
        // The message is fixed and does not say which parameter failed.
        super("ParameterError");
    }
}
