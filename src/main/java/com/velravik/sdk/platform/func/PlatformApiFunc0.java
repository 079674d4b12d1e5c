package com.velravik.sdk.platform.func;

/**
 * Runs on each raw response before its result is made.
 */
public interface PlatformApiFunc0<T> {
    /**
     * Returns void, so only side effects on the response count.
     */
    void doWithResponse(T t);
}
