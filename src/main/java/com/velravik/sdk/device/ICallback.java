/*
 * Declares a registry of type-T callbacks keyed by device id, with add, remove, count, membership
 * and clear operations.
 */
package com.velravik.sdk.device;

public interface ICallback<T> {
    void register(String devId, T callback);

    void unregister(String devId, T callback);

    void unregisterAll(String devId);

    int getCallbacksCount(String devId);

    void unregisterEveryThing();

    boolean containCallback(String devId, T callback);
}
