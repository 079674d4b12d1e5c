package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.DnsParseResult;

/**
 * Ends the parse stream carrying the result that was found.
 */
public class DnsParseSuccessException extends Exception {
    /**
     * The found result; final, so the constructor sets it once, and it may be null.
     */
    private final DnsParseResult mResult;

    public DnsParseSuccessException(String message, DnsParseResult result) {
        super(message);
        this.mResult = result;
    }

    public DnsParseResult getResult() {
        return mResult;
    }
}
