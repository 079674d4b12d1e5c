package com.velravik.sdk.config;

/**
 * The client config asset is missing or malformed.
 */
public class DanaConfigVerifyError extends Exception {
    /**
     * This is a checked exception, so callers must handle a bad config asset.
     */
    public DanaConfigVerifyError(String message) {
        super(message);
    }
}
