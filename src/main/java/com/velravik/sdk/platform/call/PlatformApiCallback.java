/*
 * Receives a call's outcome: onSuccess gets the result of type K, and onFailure gets the error.
 */
package com.velravik.sdk.platform.call;

public interface PlatformApiCallback<K> {
    void onSuccess(K k);

    void onFailure(Throwable throwable);
}
