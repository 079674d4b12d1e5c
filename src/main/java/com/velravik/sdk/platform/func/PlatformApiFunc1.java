package com.velravik.sdk.platform.func;

/**
 * Runs on each result once it is made.
 */
public interface PlatformApiFunc1<K> {
    /**
     * Returns void: it sees the finished result and cannot replace it.
     */
    void doWithResult(K k);
}
