package com.velravik.sdk.cloud.v5;

/**
 * JSON body of the Braintree client token call (see ClientTokenHelper.fetch).
 */
public class ClientTokenRequest {
    /**
     * There are no getters: these fields are read only when the object is serialized.
     */
    private final String token;
    private final int sandbox;

    public ClientTokenRequest(String token, int sandbox) {
        this.token = token;
        this.sandbox = sandbox;
    }
}
