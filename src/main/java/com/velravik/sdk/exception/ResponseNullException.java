/*
 * Unchecked exception for a missing response. Every constructor puts DES in front of its message,
 * so a detail of "id=3" gives "Response should not be null; id=3".
 */
package com.velravik.sdk.exception;

public class ResponseNullException extends RuntimeException {

    private static final String DES = "Response should not be null; ";

    public ResponseNullException() {
        super(DES);
    }

    public ResponseNullException(String detailMessage) {
        super(DES + detailMessage);
    }

    public ResponseNullException(String detailMessage, Throwable throwable) {
        super(DES + detailMessage, throwable);
    }

    public ResponseNullException(Throwable throwable) {
        super(DES, throwable);
    }
}
