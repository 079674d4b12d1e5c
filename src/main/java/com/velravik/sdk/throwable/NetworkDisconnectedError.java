package com.velravik.sdk.throwable;

/**
 * Thrown when a request is made while no network is connected.
 */
public class NetworkDisconnectedError extends RuntimeException {
    public NetworkDisconnectedError() {
        // The message is only the class name; it carries no further detail.
        super("NetworkDisconnectedError");
    }
}
