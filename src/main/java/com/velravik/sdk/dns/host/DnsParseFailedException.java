package com.velravik.sdk.dns.host;

/**
 * Ends the parse stream when no dns host answered.
 */
public class DnsParseFailedException extends Exception {
    /**
     * The message is passed to Exception unchanged; no cause is kept.
     */
    public DnsParseFailedException(String message) {
        super(message);
    }
}
