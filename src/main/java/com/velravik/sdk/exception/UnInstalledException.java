package com.velravik.sdk.exception;

/**
 * The SDK is used before Velravik.install().
 */
public class UnInstalledException extends RuntimeException {
    /**
     * Unchecked, so any SDK call can throw it without declaring it.
     */
    public UnInstalledException() {
        super("Velravik is not installed!");
    }
}
